/*
 * Forwards back-press handling and the launch of the nine-logo activity to the plugin named
 * NineLogo.
 */
package com.jalnoren.plugins.pao;

import android.app.Activity;

import com.jalnoren.plugins.interfaces.INineLogo;

/**
 * 九宫格 Logo 插件门面
 */
public class NineLogoPao extends BasePao {

    private static final String PLUGIN_NAME = "NineLogo";

    /** 插件缺席时返回键交给宿主 */
    public static boolean isBackPressed() {
        INineLogo plugin = getPlugin(PLUGIN_NAME);
        // True is returned without consulting anything when no plugin is registered.
        if (plugin == null) return true;
        return plugin.isBackPressed();
    }

    public static void startNineLogoActivity(Activity activity) {
        INineLogo plugin = getPlugin(PLUGIN_NAME);
        // Without a plugin, the activity argument is ignored and nothing is started.
        if (plugin == null) return;
        plugin.startNineLogoActivity(activity);
    }
}
