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

    /** 是否已付费：购买插件尚不在构建中，答未付费（付费检查保持有效） */
    public static boolean isPaid() {
        return false;
    }

    /** 当前是否在联合会员界面，插件缺席时为否 */
    public static boolean isInJointMembersActivity() {
        IAccount plugin = getPlugin();
        return plugin != null && plugin.isInJointMembersActivity();
    }
}
