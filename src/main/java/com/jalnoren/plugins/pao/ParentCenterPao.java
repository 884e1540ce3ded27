package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IParentCenter;

/**
 * 描述：家长中心插件门面。插件缺席时流量保护为开（不放行流量下载），反馈与家长中心不打开
 */
public class ParentCenterPao extends BasePao {

    private static final String PLUGIN_NAME = "ParentCenter";

    /** 流量保护：开 */
    public static final int TRAFFIC_PROTECTION_ON = 1;

    private static IParentCenter getPlugin() {
        return getPlugin(PLUGIN_NAME);
    }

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
        if (plugin == null) return false;
        plugin.showParentCenter();
        return true;
    }
}
