/*
 * Serves account, login, membership and purchase requests from the route layer: setRequest matches
 * the request's method string and hands it to one private handler. Each handler reads named
 * parameters from the request and calls AccountPao, AccountLogoutPao, PayPao, AccountManager,
 * WebAgreementManager or NetworkManager. Action handlers answer with setResponse, and query
 * handlers answer with replyString or replyBoolean. A success response only reports that the call
 * was made; its outcome is not checked. A method string with no matching case gets no response
 * from this class.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.app.Activity;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.bean.PurchaseDataBean;
import com.jalnoren.managers.WebAgreementManager;
import com.jalnoren.plugins.pao.AccountLogoutPao;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.plugins.pao.PayPao;
import com.ralbetec.jalnoren.baseservice.impl.AccountManager;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

/**
 * 描述：账号信息
 */
public class AccountBouteTable extends BBRouteTable {

    public AccountBouteTable(String tableName){
        super(tableName);
    }

    @Override
    public void setRequest(BBRouteRequest request) {
        // The base class takes the request before the switch, and the handlers below then read
        // their parameters by name through the inherited getters.
        super.setRequest(request);
        // Matching is exact on the method string. Similar names lead to different actions:
        // 'showLogin' opens the member login but 'login' opens the game login, and 'loginOut'
        // clears user data while 'showLogout' only shows a dialog.
        switch (request.method){
            //显示登录界面
            case "showLogin":
                showMemberLogin();
                break;
            //显示购买界面
            case "showPay":
                showPay();
                break;
            //获取用户信息
            case "getUserInfo":
                replyUserInfo();
                break;
            //获取Header信息
            case "getHeaderInfo":
                replyHeaderInfo();
                break;
            //请示登出
            case "showLogout":
                showLogout();
                break;
            //显示隐私协议
            case "showPrivacyAgreement":
                showPrivacyAgreement();
                break;
            //显示用户协议
            case "showUserAgreement":
                showUserAgreement();
                break;
            //是否为会员
            case "isMembers":
                replyIsPaid();
                break;
            //是否已登录
            case "isLogin":
                replyIsLogin();
                break;
            case "getSkuDetails":
                fetchSkuDetails();
                break;
            case "thirdPay":
                thirdPay();
                break;
            case "restorePurchase":
                restorePurchase();
                break;
            case "checkIsPaid":
                getAccount();
                break;
            case "isRegularMembers":
                replyIsRegularMembers();
                break;
            case "isRegularMembersOverdue":
                replyIsRegularMembersOverdue();
                break;
            case "isSuperRegularMembers":
                replyIsSuperRegularMembers();
                break;
            case "isSuperRegularMembersOverdue":
                replyIsSuperRegularMembersOverdue();
                break;
            case "login":
                showGameLogin();
                break;
            case "checkUser":
                checkUser();
                break;
            case "getLoginInfo":
                replyLoginInfo();
                break;
            case "sysInAppOrder":
                sysInAppOrder();
                break;
            case "loginOut":
                logout();
                break;
            case "setUnionVip":
                setUnionVip();
                break;
        }
    }

    /**
     * 设置是否为 UnionVip 用户
     */
    private void setUnionVip(){
        // A missing isVip counts as false, so a call without parameters sets the union VIP flag to
        // false.
        boolean isUnionVip = optBoolean("isVip", false);
        AccountPao.setIsUnionVip(isUnionVip);
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 清除用户数据
     */
    private void logout() {
        // User data is cleared directly, with no confirmation step, unlike the dialog shown by
        // showLogout.
        AccountManager.get().clearUserData();
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 登录信息
     */
    private void replyLoginInfo() {
        // The JSON string from AccountManager becomes the reply unchanged.
        replyString(AccountManager.get().getLoginInfoJson());
    }

    /**
     * 校验用户
     */
    private void checkUser() {
        AccountPao.checkUser();
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 显示登录界面
     */
    private void showGameLogin(){
        AccountPao.showGameLogin();
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 显示登录Dialog
     */
    private void showMemberLogin(){
        AccountPao.showMemberLogin();
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 显示登出Dialog
     * client text1 String 提示内容1
     * client text2 String 提示内容2
     */
    private void showLogout() {
        // Both texts go to the dialog without any check, so missing or empty values are not
        // rejected here.
        String text1 = getString("text1");
        String text2 = getString("text2");
        AccountLogoutPao.showLogoutDialog(text1,text2);
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 购买界面
     * client payPlansId String 购买计划ID
     * client payPlansPrice String 支付金额
     * client paySuccessTip String 支付成功提示语
     * client payPlansName String[可选] 购买计划名称
     */
    private void showPay(){
        String payPlansId = getString("payPlansId");
        String payPlansPrice = getString("payPlansPrice");
        String paySuccessTip = getString("paySuccessTip");
        String payPlansName = getString("payPlansName");
        // payPlansName is left out of this check because it is optional. If any of the other three
        // is empty, the handler returns a parameter error and starts no payment.
        if (TextUtils.isEmpty(payPlansId) || TextUtils.isEmpty(payPlansPrice) || TextUtils.isEmpty(paySuccessTip)) {
            setResponse(BBRouteConstant.paramErrorResponse());
            return;
        }
        // The argument order differs from the read order: the name comes first, then id, price and
        // tip, followed by two fixed values that this route always passes.
        PurchaseDataBean dataBean = new PurchaseDataBean(
                payPlansName,
                payPlansId,
                payPlansPrice,
                paySuccessTip,
                "0",
                "APP"
        );
        // The payment is started against whichever activity App reports as current.
        PayPao.toPay(App.get().getCurAct(),dataBean);
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 查询商品信息
     */
    private void fetchSkuDetails(){
        AccountPao.getSkuDetails();
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 第三方或补单接口
     * client productId String 产品ID
     * client dis String
     * client money String
     */
    private void thirdPay(){
        String productId = getString("productId");
        // A missing productId gives the link-parse error, not the parameter error used by showPay
        // and sysInAppOrder. dis and money are optional and may reach thirdPay empty.
        if (TextUtils.isEmpty(productId)) {
            setResponse(BBRouteConstant.linkParseErrorResponse());
            return;
        }
        String dis = getString("dis");
        String money = getString("money");
        AccountPao.thirdPay(productId,dis,money);
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 恢复购买
     */
    private void restorePurchase(){
        AccountPao.restorePurchase();
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 查询单个商品是否已购买，并返回账号信息
     */
    private void getAccount(){
        String productId = getString("productId");
        // The same link-parse error as thirdPay is used when productId is missing.
        if (TextUtils.isEmpty(productId)) {
            setResponse(BBRouteConstant.linkParseErrorResponse());
            return;
        }
        // checkIsPaid is issued before the account string is read, and the reply is that account
        // string rather than a paid flag.
        AccountPao.checkIsPaid(productId);
        replyString(AccountPao.getAccount());
    }

    /**
     * 是否为常规会员
     */
    private void replyIsRegularMembers(){
        // Each membership query, this one and the three below, replies with the boolean from
        // AccountPao without any parameter reads.
        replyBoolean(AccountPao.isRegularMembers());
    }

    /**
     * 是否为常规会员-过期
     */
    private void replyIsRegularMembersOverdue(){
        replyBoolean(AccountPao.isRegularMembersOverdue());
    }

    /**
     * 是否为超级常规会员
     */
    private void replyIsSuperRegularMembers(){
        replyBoolean(AccountPao.isSuperRegularMembers());
    }

    /**
     * 是否为超级常规会员-过期
     */
    private void replyIsSuperRegularMembersOverdue(){
        replyBoolean(AccountPao.isSuperRegularMembersOverdue());
    }

    /**
     * 是否为会员
     */
    private void replyIsPaid(){
        replyBoolean(AccountPao.isPaid());
    }

    /**
     * 显示隐私协议页面
     */
    private void showPrivacyAgreement(){
        // The page is horizontal when isVertical is absent. The reply is the boolean returned by
        // whichever WebAgreementManager call is chosen.
        boolean isVertical = optBoolean("isVertical", false);
        Activity curAct = App.get().getCurAct();
        if (isVertical) {
            replyBoolean(WebAgreementManager.toPrivacyAgreementV(curAct));
        }else {
            replyBoolean(WebAgreementManager.toPrivacyAgreementH(curAct));
        }
    }

    /**
     * 显示用户协议页面
     */
    private void showUserAgreement(){
        // Follows the same orientation rule as the privacy page, using the user-agreement
        // variants.
        boolean isVertical = optBoolean("isVertical", false);
        Activity curAct = App.get().getCurAct();
        if (isVertical) {
            replyBoolean(WebAgreementManager.toUserAgreementV(curAct));
        }else {
            replyBoolean(WebAgreementManager.toUserAgreementH(curAct));
        }
    }

    /**
     * 是否已登录
     */
    private void replyIsLogin(){
        replyBoolean(AccountManager.get().isLogin());
    }

    /**
     * 同步应用内订单
     */
    private void sysInAppOrder(){
        String inAppOrderJson = getString("data");
        // The order data under 'data' is forwarded as a raw string. Only emptiness is checked
        // here, not whether it is valid JSON.
        if (TextUtils.isEmpty(inAppOrderJson)) {
            setResponse(BBRouteConstant.paramErrorResponse());
            return;
        }

        AccountPao.sysInAppOrder(inAppOrderJson);
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 获取用户信息
     */
    private void replyUserInfo(){
        replyString(AccountManager.get().getUserInfoJson());
    }

    /**
     * 获取头部信息
     */
    private void replyHeaderInfo(){
        // getHeaderInfo receives null here, and its string result becomes the reply.
        replyString(NetworkManager.getInstance().getHeaderInfo(null));
    }
}
