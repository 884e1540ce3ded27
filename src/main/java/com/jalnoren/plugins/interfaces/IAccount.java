/*
 * Declares the account plugin's contract. It has queries for payment and membership state, plus
 * commands for purchases, order sync, user checks and login screens. The commands return nothing
 * to the caller.
 */
package com.jalnoren.plugins.interfaces;

/**
 * 描述：账号插件接口
 */
public interface IAccount {

    /** 宝宝生日（秒级时间戳），未设置为 0 */
    long getBirthday();

    /** 当前是否在联合会员界面 */
    default boolean isInJointMembersActivity() {
        // Because of this default, a plugin that does not override it always answers false.
        return false;
    }
    /** 是否为会员（已付费） */
    boolean isPaid();

    /** 是否为常规会员 */
    boolean isRegularMembers();

    /** 常规会员是否已过期 */
    boolean isRegularMembersOverdue();

    /** 是否为超级常规会员 */
    boolean isSuperRegularMembers();

    /** 超级常规会员是否已过期 */
    boolean isSuperRegularMembersOverdue();

    /** 查询商品是否已购买（结果更新账号信息） */
    void checkIsPaid(String productId);

    /** 账号信息（JSON） */
    String getAccount();

    /** 查询可购商品 */
    void getSkuDetails();

    /** 第三方支付或补单 */
    void thirdPay(String productId, String dis, String money);

    /** 恢复购买 */
    void restorePurchase();

    /** 同步应用内订单 */
    void sysInAppOrder(String json);

    /** 设置是否为联合会员 */
    void setIsUnionVip(boolean isUnionVip);

    /** 校验用户 */
    void checkUser();

    /** 显示游戏登录界面 */
    void showGameLogin();

    /** 显示会员登录 */
    void showMemberLogin();
}
