/*
 * Reports whether a rest period is active and shows the rest screen through the plugin named Rest;
 * without it isInRest is false and showRest does nothing.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IRest;

/**
 * 休息提醒门面：插件缺席时不在休息中
 */
public class RestPao extends BasePao {

    public static final String PLUGIN_NAME = "Rest";

    private static IRest getPlugin() {
        return getPlugin(PLUGIN_NAME);
    }

    public static boolean isInRest() {
        IRest plugin = getPlugin();
        return plugin != null && plugin.isInRest();
    }

    public static void showRest() {
        IRest plugin = getPlugin();
        if (plugin != null) plugin.showRest();
    }
}
