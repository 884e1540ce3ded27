package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IBBAdSystem;

/**
 * 描述：本公司广告系统插件门面。插件缺席时无广告数据（空串），请求与处理不做事
 */
public class BBAdSystemPao extends BasePao {

    private static final String PLUGIN_NAME = "BBAdSystem";

    private static IBBAdSystem getPlugin() {
        return getPlugin(PLUGIN_NAME);
    }

    public static void requestAdList(String type) {
        IBBAdSystem plugin = getPlugin();
        if (plugin != null) plugin.requestAdList(type);
    }

    public static String getADData(String position) {
        IBBAdSystem plugin = getPlugin();
        return plugin == null ? "" : plugin.getADData(position);
    }

    public static void handleLocalData(String position) {
        IBBAdSystem plugin = getPlugin();
        if (plugin != null) plugin.handleLocalData(position);
    }

    public static void handleLocalAlgorithmData() {
        IBBAdSystem plugin = getPlugin();
        if (plugin != null) plugin.handleLocalAlgorithmData();
    }

    public static void requestParentCenterAd() {
        IBBAdSystem plugin = getPlugin();
        if (plugin != null) plugin.requestParentCenterAd();
    }

    public static boolean isInWebAdActivity() {
        IBBAdSystem plugin = getPlugin();
        return plugin != null && plugin.isInWebAdActivity();
    }
}
