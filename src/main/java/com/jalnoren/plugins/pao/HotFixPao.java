/*
 * Exposes the hot-fix plugin's patch path and update request, looked up by PLUGIN_NAME on each
 * call; with no plugin the path is an empty string and the request is skipped.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IHotFix;

/**
 * 热更新门面：插件缺席时没有补丁
 */
public class HotFixPao extends BasePao {

    private static final String PLUGIN_NAME = "HotFix";

    /** 补丁路径，无插件时为空串 */
    public static String getGamePatchPath() {
        IHotFix plugin = getPlugin(PLUGIN_NAME);
        return plugin != null ? plugin.getGamePatchPath() : "";
    }

    /** 请求热更新信息，无插件时不做事 */
    public static void startRequestServiceHotFixInfo() {
        IHotFix plugin = getPlugin(PLUGIN_NAME);
        if (plugin != null) {
            plugin.startRequestServiceHotFixInfo();
        }
    }
}
