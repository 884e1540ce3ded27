/*
 * Serves the business-related route requests. setRequest first hands the request to the base
 * table, then picks a handler by its method name. Each handler reads its parameters through
 * inherited accessors such as getString, optInt and optBoolean, then calls into the platform,
 * run-time, ad, update, purchase or parent-center helpers. It ends with one response: a link-parse
 * or parameter error when a required value is missing, a success marker after an action, or a
 * typed reply carrying a queried value. Two handlers reply with no helper call, and two others
 * post events on RxBus instead of calling a helper.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.app.Activity;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.bean.CommonActionRxBean;
import com.jalnoren.managers.AppRunTimeManager;
import com.jalnoren.managers.RecommendNetManager;
import com.jalnoren.managers.WebAgreementManager;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.plugins.pao.JalnorenUpdatePao;
import com.jalnoren.plugins.pao.GoogleDownloadSoundPao;
import com.jalnoren.plugins.pao.GooglePlayPurchasesPao;
import com.jalnoren.plugins.pao.ParentCenterPao;
import com.jalnoren.plugins.pao.RestPao;
import com.jalnoren.plugins.pao.RewardedVideoPao;
import com.jalnoren.plugins.pao.ShutdownPao;
import com.jalnoren.plugins.pao.ToponPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.RxBus;
import com.jalnoren.utils.SpUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 描    述：路由分发--业务相关接口
 */
public class BusinessRouteTable extends BBRouteTable {

    public BusinessRouteTable(String targetUrl) {
        super(targetUrl);
    }

    /**
     * Runs the base setRequest before the switch, and the handlers read their parameters after
     * that. Matching is on the exact, case-sensitive method string, and several route names differ
     * from their handlers: "thirdPay" goes to payProduct, "subsClick" to clickSubscribe and
     * "isPlayInspireVideo" to isInspireVideoPlayable. A method name that is not listed reaches the
     * default branch, so no handler runs and this class sets no response.
     */
    @Override
    public void setRequest(BBRouteRequest request) {
        super.setRequest(request);
        switch (request.method) {
            case "getTrafficProtectionState":

                getTrafficProtectionState();
                break;
            case "getTrafficMegabit":
                getTrafficMegabit();
                break;
            case "setLittleFriendAppear":
                setLittleFriendAppear();
                break;
            case "startToRecordAppRunTime":
                startToRecordAppRunTime2();
                break;
            case "stopToRecordAppRunTime":
                stopToRecordAppRunTime2();
                break;
            case "getSingleRunTime":
                getSingleRunTime2();
                break;
            case "getSingleDayRunTime":
                getSingleDayRunTime2();
                break;
            case "isOpenLocalBox":
                isOpenLocalBox();
                break;
            case "openLocalBox":
                openLocalBox();
                break;
            case "openWebNavigator":
                openWebNavigator();
                break;
            case "showRest":
                showRest();
                break;
            case "showVerify":
                showVerify();
                break;
            case "showParentCenter":
                showParentCenter();
                break;
            case "getAge4Umeng":
                getAge4Umeng();
                break;
            case "getAppAge":
                getAppAge();
                break;
            case "getLangGroup":
                getLangGroup();
                break;
            case "requestAdList":
                requestAdList();
                break;
            case "getADData":
                getAdData();
                break;
            case "handleLocalData":
                handleLocalData();
                break;
            case "getDefaultData":
                getDefaultData();
                break;
            case "getSoundPath":
                getGameSoundPath();
                break;
            case "isInspireOpen":
                isInspireOpen();
                break;
            case "exitgameanalytics":
                exitGameAnalytics();
                break;
            case "incentiveVideoPreload":
                incentiveVideoPreload();
                break;
            case "isPlayInspireVideo":
                isInspireVideoPlayable();
                break;
            case "allowInspireVideo":
                allowInspireVideo();
                break;
            case "rejectedInspireVideo":
                rejectInspireVideo();
                break;
            case "showInspireVideo":
                showInspireVideo();
                break;
            case "stopIncentiveVideoSound":
                stopRewardedVideoSound();
                break;
            case "getAppUpdateStatus":
                getAppUpdateStatus();
                break;
            case "getAppUpdateDownloadStatus":
                getAppUpdateDownloadStatus();
                break;
            case "handleAppUpdate":
                handleAppUpdate();
                break;
            case "showWebPrivacyAgreement":
                showWebPrivacyAgreement();
                break;
            case "showWebUserAgreement":
                showWebUserAgreement();
                break;
            case "getSkuDetails":
                getSkuDetails();
                break;
            case "thirdPay":
                payProduct();
                break;
            case "checkIsPaid":
                checkIsPaid();
                break;
            case "restorePurchase":
                restorePurchase();
                break;
            case "webViewGoBack":
                webViewGoBack();
                break;
            case "openFeedback":
                openFeedback();
                break;
            case "subsClick":
                clickSubscribe();
                break;
            default:
                break;
        }
    }

    /**
     * 获取流量保护状态
     */
    public void getTrafficProtectionState() {
        // Public like getTrafficMegabit, so both can also be called directly. The int from
        // ParentCenterPao is returned unchanged as the reply.
        replyInt(ParentCenterPao.getTrafficProtectionState());
    }

    public void getTrafficMegabit() {
        replyLong(RecommendNetManager.getTrafficMegabit());
    }

    /**
     * 设置小朋友时间
     */
    private void setLittleFriendAppear() {
        // -1 marks a missing or unparsable time, so a caller that sends -1 on purpose is also
        // rejected with a link-parse error. Any other int, including 0 or a negative value, is
        // accepted.
        int time = optInt("time", -1);
        if (time == -1) {
            setResponse(BBRouteConstant.linkParseErrorResponse());
            return;
        }
        // The time is only written to preferences under this key, and the reply carries success
        // without a value.
        SpUtil.putInt("QQ_WAIT_SHOW_TIME", time);
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 开始计时，统计应用使用时长
     */
    private void startToRecordAppRunTime2() {
        String sign = getString("sign");
        // An empty or missing sign gets the parameter error, not the link-parse error that most
        // other handlers here use.
        if (TextUtils.isEmpty(sign)) {
            setResponse(BBRouteConstant.paramErrorResponse());
            return;
        }
        AppRunTimeManager.get().startToRecordAppRunTime(sign);
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 停止计时，统计应用使用时长
     */
    private void stopToRecordAppRunTime2() {
        // Takes no sign and replies success every time, whether or not a recording was started
        // through the start route.
        AppRunTimeManager.get().stopToRecordAppRunTime();
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 单次运行时间
     */
    private void getSingleRunTime2() {
        // Reads from the same AppRunTimeManager singleton that the start and stop routes drive,
        // and replies with the long as returned.
        replyLong(AppRunTimeManager.get().getSingleRunTime());
    }

    /*
     * 单日运行时间
     */
    private void getSingleDayRunTime2() {
        replyLong(AppRunTimeManager.get().getSingleDayRunTime());
    }

    /**
     * 是否支持 Local Box
     */
    private void isOpenLocalBox() {
        replyBoolean(PlatformSystem.isOpenLocalBox());
    }

    /**
     * 打开 Local Box
     */
    private void openLocalBox() {
        PlatformSystem.openLocalBox();
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 打开 WebNavigator
     */
    private void openWebNavigator() {
        // No request parameters are read; the call always uses the fixed arguments "" and 0.
        PlatformSystem.openWebNavigator("", 0);
        setResponse(BBRouteConstant.successResponse());
    }

    private void showRest() {
        RestPao.showRest();
        setResponse(BBRouteConstant.successResponse());
    }

    private void showVerify() {
        // Both values are required. A kind of -1 (absent) or an empty place returns a link-parse
        // error before PlatformSystem is reached.
        int kind = optInt("kind", -1);
        String place = getString("place");
        if (kind == -1 || TextUtils.isEmpty(place)) {
            setResponse(BBRouteConstant.linkParseErrorResponse());
            return;
        }
        PlatformSystem.showVerify(kind, place);
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 跳转到家长中心
     */
    private void showParentCenter() {
        PlatformSystem.showParentCenter();
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 获取用于 umeng 的年龄信息
     */
    private void getAge4Umeng() {
        replyString(PlatformSystem.getAge4Umeng());
    }

    /**
     * 获取用户的年龄信息
     */
    private void getAppAge() {
        replyString(PlatformSystem.getAppAge());
    }

    /**
     * 获取系统语言
     */
    private void getLangGroup() {
        replyString(PlatformSystem.getLangGroup());
    }

    /**
     * 请求广告列表
     */
    private void requestAdList() {
        String type = getString("type");
        // An empty type short-circuits with a link-parse error. Otherwise the request is only
        // forwarded, and no ad list comes back in this reply.
        if (TextUtils.isEmpty(type)) {
            setResponse(BBRouteConstant.linkParseErrorResponse());
            return;
        }
        PlatformSystem.requestAdList(type);
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 获取广告数据
     */
    private void getAdData() {
        String kind = getString("kind");
        if (TextUtils.isEmpty(kind)) {
            setResponse(BBRouteConstant.linkParseErrorResponse());
            return;
        }
        // Unlike requestAdList, this one returns the ad data string for the given kind as its
        // reply.
        replyString(PlatformSystem.getADData(kind));
    }

    private void handleLocalData() {
        String type = getString("type");
        // type is required in the same way as in requestAdList. The reply only acknowledges that
        // the request was forwarded.
        if (TextUtils.isEmpty(type)) {
            setResponse(BBRouteConstant.linkParseErrorResponse());
            return;
        }
        PlatformSystem.handleLocalData(type);
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 获取配置的默认数据
     */
    private void getDefaultData() {
        String kind = getString("kind");
        if (TextUtils.isEmpty(kind)) {
            setResponse(BBRouteConstant.linkParseErrorResponse());
            return;
        }
        // The PlatformSystem result goes through respond rather than replyString, so the reply
        // takes whatever form respond builds from that value.
        respond(PlatformSystem.getDefaultData(kind));
    }

    /**
     * 获取游戏声音路径
     */
    private void getGameSoundPath() {
        replyString(GoogleDownloadSoundPao.gameGetSoundPath());
    }

    /**
     * 查询激励视频是否开启
     */
    private void isInspireOpen() {
        // Rewarded video counts as open only when all three checks pass: AdManagerPao enables it,
        // the build is not a domestic-channel international app, and the no-ads purchase check
        // isAllow returns false. Example: the ad switch is on and the channel is normal, but
        // isAllow is true, so isNoAd is false and the reply is false.
        boolean isInspireOpen = AdManagerPao.isInspireOpen();
        boolean isDomesticChannel = !ApkUtil.isDomesticChannelInternationalApp();//是否为非国内渠道国际版
        boolean isNoAd = !GooglePlayPurchasesPao.INSTANCE.isAllow();// 验证是否购买了免广告
        boolean isInspire = isInspireOpen && isDomesticChannel && isNoAd;
        BBLogUtil.d("isInspireOpen isInspireOpen:" + isInspireOpen + " isDomesticChannelInternationalApp:" + isDomesticChannel
                + " isNoAd:" + isNoAd + " isOpen:" + isInspire);
        replyBoolean(isInspire);
    }

    /**
     * 退出游戏
     */
    private void exitGameAnalytics() {
        // Only type and var1 are checked. var2 and var3 are forwarded as read, even when empty.
        int type = optInt("type", -1);
        String var1 = getString("var1");
        String var2 = getString("var2");
        String var3 = getString("var3");
        if (type == -1 || TextUtils.isEmpty(var1)) {
            setResponse(BBRouteConstant.linkParseErrorResponse());
            return;
        }
        ShutdownPao.setExitGameAnalysis(type, var1, var2, var3);
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 预加载激励视频
     */
    private void incentiveVideoPreload() {
        // Preloading always goes through ToponPao, unlike the play and show routes, which branch
        // on the international build.
        ToponPao.rewardedVideoPreload();
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 查询激励视频是否可播放
     */
    private void isInspireVideoPlayable() {
        // International builds ask RewardedVideoPao and all others ask ToponPao. showInspireVideo
        // and stopRewardedVideoSound branch on the same ApkUtil check.
        if (ApkUtil.isInternationalApp()) {
            replyBoolean(RewardedVideoPao.isPlayRewardedVideo());
        } else {
            replyBoolean(ToponPao.isRvLoaded());
        }
    }

    /**
     * Only acknowledges the call: no state changes, and the caller just receives success.
     */
    private void allowInspireVideo() {
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * Same as allowInspireVideo; a rejection changes nothing here.
     */
    private void rejectInspireVideo() {
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 播放激励视频
     */
    private void showInspireVideo() {
        // Both validation flags default to true and matter only on the ToponPao path; the
        // international path ignores them.
        boolean isOpenNetworkValidation = optBoolean("isOpenNetworkValidation", true);
        boolean isOpenTrafficValidation = optBoolean("isOpenTrafficValidation", true);
        if (ApkUtil.isInternationalApp()) {
            RewardedVideoPao.playRewardedVideo();
        } else {
            ToponPao.showRv(isOpenNetworkValidation, isOpenTrafficValidation);
        }
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 停止激励视频的声音
     */
    private void stopRewardedVideoSound() {
        // International builds skip the call but still reply success.
        if (!ApkUtil.isInternationalApp()) {
            ToponPao.stopRewardedVideoSound();
        }
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 查看是否有更新
     */
    private void getAppUpdateStatus() {
        boolean isUpdate = JalnorenUpdatePao.INSTANCE.isUpdate();
        boolean isForce = JalnorenUpdatePao.INSTANCE.isForceUpdate();
        // Turns the two flags into a code. No update gives "0" whatever isForce says, an optional
        // update gives "1" and a forced update gives "2". For example, isUpdate=true and
        // isForce=true reply "2". The code is sent as a string, not an int.
        int status = 0;
        if (isUpdate) {
            if (isForce) {
                status = 2;
            } else {
                status = 1;
            }
        } else {
            status = 0;
        }
        replyString("" + status);
    }

    // 获取App更新下载的状态
    private void getAppUpdateDownloadStatus() {
        // The download status is turned into text by string concatenation before it is replied.
        replyString("" + JalnorenUpdatePao.INSTANCE.getUpdateDownloadStatus());
    }

    /**
     * 处理更新
     */
    private void handleAppUpdate() {
        JalnorenUpdatePao.INSTANCE.handleAppUpdate();
        // Success is set as soon as handleAppUpdate returns; it does not report the update's
        // outcome.
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 跳转webView-隐私协议
     */
    private void showWebPrivacyAgreement() {
        // isVertical defaults to false, so the horizontal page opens when the flag is absent. The
        // page is started from the activity that App reports as current.
        boolean isV = optBoolean("isVertical", false);
        Activity activity = App.get().getCurAct();
        if (isV) {
            WebAgreementManager.toPrivacyAgreementV(activity);
        } else {
            WebAgreementManager.toPrivacyAgreementH(activity);
        }
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 跳转webView-用户协议
     */
    private void showWebUserAgreement() {
        // Same orientation rule and activity source as the privacy page.
        boolean isV = optBoolean("isVertical", false);
        Activity activity = App.get().getCurAct();
        if (isV) {
            WebAgreementManager.toUserAgreementV(activity);
        } else {
            WebAgreementManager.toUserAgreementH(activity);
        }
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 获取 SKU 详情
     */
    private void getSkuDetails() {
        String skuList2 = getString("skuList");
        // skuList arrives as a JSON array string, e.g. ["a","b"], which becomes a two-element
        // List<String>. The TypeToken carries the element type, which a plain List class would
        // lose to erasure.
        Type type = new TypeToken<List<String>>() {
        }.getType();
        List<String> skuLists = new Gson().fromJson(skuList2, type);
        GooglePlayPurchasesPao.INSTANCE.getSkuDetails(skuLists);
        // Success only acknowledges that the query was started; the SKU details are not part of
        // this reply.
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 支付
     */
    private void payProduct() {
        String productId2 = getString("productId");
        // productId is forwarded without any check, and the second argument is always null.
        GooglePlayPurchasesPao.INSTANCE.pay(productId2, null);
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 检查商品是否已经购买
     */
    private void checkIsPaid() {
        String productId2 = getString("productId");
        // Replies the boolean from checkIsPaid for the given productId directly.
        replyBoolean(GooglePlayPurchasesPao.INSTANCE.checkIsPaid(productId2));
    }

    /**
     * 恢复购买
     */
    private void restorePurchase() {
        GooglePlayPurchasesPao.INSTANCE.restorePurchase();
        setResponse(BBRouteConstant.successResponse());
    }

    private void webViewGoBack() {
        // Posts the plain string event GOBACK_ACTION on RxBus; moving back is left to whatever
        // subscribes to it.
        RxBus.get().post("GOBACK_ACTION");
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 意见反馈
     */
    private void openFeedback() {
        // The "data" parameter is passed to ParentCenterPao as read, without a check.
        ParentCenterPao.openFeedback(getString("data"));
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 订阅点击通知
     */
    public void clickSubscribe() {
        // The plan name falls back to "unknown" and the plan id to null, so the posted bean may
        // carry a null id.
        String payPlansName = optString("payPlansName", "unknown");
        String payPlansId = optString("payPlansId", null);

        CommonActionRxBean rxBean = new CommonActionRxBean();
        // The bean is tagged with action code 3841 and carries the two plan values as string
        // entries. It is posted under CommonActionRxBean.TAG before success is replied.
        rxBean.setAction(3841);
        rxBean.setStringValue("plansName", payPlansName);
        rxBean.setStringValue("plansID", payPlansId);
        RxBus.get().post(CommonActionRxBean.TAG, rxBean);
        setResponse(BBRouteConstant.successResponse());
    }
}
