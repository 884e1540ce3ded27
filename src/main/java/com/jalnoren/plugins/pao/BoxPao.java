/*
 * Static front for the Box plugin. Without the plugin, the local box reads as unavailable and
 * cannot be opened.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IBox;

/**
 * 描述：本地盒子插件门面。插件缺席时不支持本地盒子，不打开
 */
public class BoxPao extends BasePao {
    public static final String MODULE_NAME = "Box";

    private static final String PLUGIN_NAME = "Box";

    private static IBox getPlugin() {
        return getPlugin(PLUGIN_NAME);
    }

    public static boolean isOpenLocalBox() {
        IBox plugin = getPlugin();
        return plugin != null && plugin.isOpenLocalBox();
    }

    /** @return 是否已打开 */
    public static boolean openLocalBox() {
        IBox plugin = getPlugin();
        // Opens only when the plugin exists and reports the box enabled. The return value tells
        // the caller whether openLocalBox was actually called.
        if (plugin == null || !plugin.isOpenLocalBox()) return false;
        plugin.openLocalBox();
        return true;
    }
}
