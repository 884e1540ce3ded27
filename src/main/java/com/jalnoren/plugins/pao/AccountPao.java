/*
 * Static front for the account plugin. Each call looks the plugin up by name through BasePao, then
 * forwards to it when it is present. Without the plugin, queries answer false, 0 or EMPTY_ACCOUNT
 * and commands do nothing. The one exception is thirdPay, which tells the game the payment failed.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IAccount;

/**
 * 描述：账号插件门面，插件缺席时视为未登录、无资料
 */
public class AccountPao extends BasePao {

    private static final String PLUGIN_NAME = "Account";

    /**
     * Nothing is kept here; every call asks PluginUtil again.
     */
    private static IAccount getPlugin() {
        return getPlugin(PLUGIN_NAME);
    }

    /** 宝宝生日（秒级时间戳），未知为 0 */
    public static long getBirthday() {
        IAccount plugin = getPlugin();
        // 0 here matches the plugin's own value for an unset birthday.
        return plugin == null ? 0 : plugin.getBirthday();
    }

    /** 是否已付费（会员）：插件缺席时答未付费（付费检查保持有效） */
    public static boolean isPaid() {
        IAccount plugin = getPlugin();
        return plugin != null && plugin.isPaid();
    }

    /** 无账号信息时的回答 */
    public static final String EMPTY_ACCOUNT = "{}";

    public static boolean isRegularMembers() {
        IAccount plugin = getPlugin();
        // The four membership checks all answer false without a plugin. An absent plugin therefore
        // looks like a non-member with nothing overdue.
        return plugin != null && plugin.isRegularMembers();
    }

    public static boolean isRegularMembersOverdue() {
        IAccount plugin = getPlugin();
        return plugin != null && plugin.isRegularMembersOverdue();
    }

    public static boolean isSuperRegularMembers() {
        IAccount plugin = getPlugin();
        return plugin != null && plugin.isSuperRegularMembers();
    }

    public static boolean isSuperRegularMembersOverdue() {
        IAccount plugin = getPlugin();
        return plugin != null && plugin.isSuperRegularMembersOverdue();
    }

    public static void checkIsPaid(String productId) {
        IAccount plugin = getPlugin();
        // Without the plugin this and the other commands are dropped silently, and no callback
        // reaches the caller.
        if (plugin != null) plugin.checkIsPaid(productId);
    }

    /** 账号信息（JSON），插件缺席时为空对象 */
    public static String getAccount() {
        IAccount plugin = getPlugin();
        // Returns the text {} rather than null when the plugin is absent, so callers can still
        // parse an empty JSON object.
        return plugin == null ? EMPTY_ACCOUNT : plugin.getAccount();
    }

    public static void getSkuDetails() {
        IAccount plugin = getPlugin();
        if (plugin != null) plugin.getSkuDetails();
    }

    /** 第三方支付：插件缺席时不付款，向游戏回付费失败 */
    public static void thirdPay(String productId, String dis, String money) {
        IAccount plugin = getPlugin();
        if (plugin == null) {
            // Unlike the other commands, a missing plugin is reported here. The game receives a
            // FAIL pay callback carrying the reason text and the product id.
            com.jalnoren.game.callback.PayGameCallback.INSTANCE.callPay(
                    com.jalnoren.game.callback.PayGameCallback.FAIL, "no account plugin", productId);
            return;
        }
        plugin.thirdPay(productId, dis, money);
    }

    public static void restorePurchase() {
        IAccount plugin = getPlugin();
        if (plugin != null) plugin.restorePurchase();
    }

    public static void sysInAppOrder(String json) {
        IAccount plugin = getPlugin();
        if (plugin != null) plugin.sysInAppOrder(json);
    }

    public static void setIsUnionVip(boolean isUnionVip) {
        IAccount plugin = getPlugin();
        if (plugin != null) plugin.setIsUnionVip(isUnionVip);
    }

    public static void checkUser() {
        IAccount plugin = getPlugin();
        if (plugin != null) plugin.checkUser();
    }

    public static void showGameLogin() {
        IAccount plugin = getPlugin();
        if (plugin != null) plugin.showGameLogin();
    }

    public static void showMemberLogin() {
        IAccount plugin = getPlugin();
        if (plugin != null) plugin.showMemberLogin();
    }

    public static boolean isInJointMembersActivity() {
        IAccount plugin = getPlugin();
        // Answers false when the plugin is absent, and also when the plugin keeps the interface
        // default.
        return plugin != null && plugin.isInJointMembersActivity();
    }
}
