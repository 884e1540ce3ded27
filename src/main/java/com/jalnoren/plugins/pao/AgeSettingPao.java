/*
 * Static facade for the "AgeSetting" plugin, looked up through PluginUtil on every call rather
 * than through BasePao. When the plugin is missing, each method returns a fixed fallback.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IAgeSetting;
import com.jalnoren.utils.PluginUtil;

/**
 * 宿主APP 接口
 * 适龄提示二级菜单 门面类
 */
public class AgeSettingPao {

    public static boolean isLowAge() {
        IAgeSetting iAgeSetting = PluginUtil.INSTANCE.getPlugin("AgeSetting");
        if (iAgeSetting != null) {
            return iAgeSetting.isLowAge();
        }
        // Without the plugin the user is not treated as low age, and getAgeTime below reports 0.
        return false;
    }

    public static Long getAgeTime() {
        IAgeSetting iAgeSetting = PluginUtil.INSTANCE.getPlugin("AgeSetting");
        if (iAgeSetting != null) {
            return iAgeSetting.getAgeTime();
        }
        return 0L;
    }

    public static boolean toAgeSettingActivity() {
        IAgeSetting iAgeSetting = PluginUtil.INSTANCE.getPlugin("AgeSetting");
        if (iAgeSetting != null) {
            return iAgeSetting.toAgeSettingActivity();
        }
        // Unlike the other fallbacks, a missing plugin reports true here.
        return true;
    }
}
