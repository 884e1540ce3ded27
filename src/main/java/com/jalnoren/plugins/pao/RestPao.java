package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IRest;

/**
 * 描述：休息提醒插件门面。插件缺席时不显示，不在休息
 */
public class RestPao extends BasePao {

    private static final String PLUGIN_NAME = "Rest";

    private static IRest getPlugin() {
        return getPlugin(PLUGIN_NAME);
    }

    public static void showRest() {
        IRest plugin = getPlugin();
        if (plugin != null) plugin.showRest();
    }

    public static boolean isInRest() {
        IRest plugin = getPlugin();
        return plugin != null && plugin.isInRest();
    }
}
