package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IAccount;

/**
 * 描述：账号插件门面，插件缺席时视为未登录、无资料
 */
public class AccountPao extends BasePao {

    private static final String PLUGIN_NAME = "Account";

    private static IAccount getPlugin() {
        return getPlugin(PLUGIN_NAME);
    }

    /** 宝宝生日（秒级时间戳），未知为 0 */
    public static long getBirthday() {
        IAccount plugin = getPlugin();
        return plugin == null ? 0 : plugin.getBirthday();
    }
}
