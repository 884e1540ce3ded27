/*
 * Fronts the parent center plugin for WebView state, traffic-protection state, feedback and
 * opening the center, each resolved by PLUGIN_NAME per call.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IParentCenter;

/**
 * 家长中心门面：插件缺席时不在家长中心网页
 */
public class ParentCenterPao extends BasePao {

    public static final String PLUGIN_NAME = "ParentCenter";

    private static IParentCenter getPlugin() {
        return getPlugin(PLUGIN_NAME);
    }

    public static boolean isInWebViewActivity() {
        IParentCenter plugin = getPlugin();
        return plugin != null && plugin.isInWebViewActivity();
    }

    /** 流量保护：开 */
    public static final int TRAFFIC_PROTECTION_ON = 1;


    public static int getTrafficProtectionState() {
        IParentCenter plugin = getPlugin();
        return plugin == null ? TRAFFIC_PROTECTION_ON : plugin.getTrafficProtectionState();
    }

    public static void openFeedback(String data) {
        IParentCenter plugin = getPlugin();
        if (plugin != null) plugin.openFeedback(data);
    }

    /** @return 是否已打开 */
    public static boolean showParentCenter() {
        IParentCenter plugin = getPlugin();
        // The result reports only whether a plugin was there to call; the plugin's
        // showParentCenter returns nothing, so true does not confirm that the page appeared.
        if (plugin == null) return false;
        plugin.showParentCenter();
        return true;
    }
}
