/*
 * Static facade that forwards logout calls to the plugin registered as "AccountLogout". The plugin
 * is looked up through getPlugin on every call, and each method does nothing when it is missing.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IAccountLogout;

/**
 * 宿主APP
 * 账户退出用的门面入口
 */
public class AccountLogoutPao extends BasePao {

    public static void showLogoutWithVerify() {
        IAccountLogout plugin = getPlugin("AccountLogout");
        if (plugin == null) return;
        plugin.showLogoutWithVerify();
    }

    public static void showLogoutDialog(String title, String text) {
        IAccountLogout plugin = getPlugin("AccountLogout");
        if (plugin == null) return;
        plugin.showLogoutDialog(title, text);
    }
}
