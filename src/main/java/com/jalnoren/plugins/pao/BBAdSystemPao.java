package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IBBAdSystem;

/**
 * 国内版自媒体广告系统门面：插件缺席时不处理，取数据返回空串、不在网页广告页
 */
public class BBAdSystemPao extends BasePao {
    public static final String MODULE_NAME = "BBAdSystem";

    private static IBBAdSystem plugin() {
        return getPlugin(MODULE_NAME);
    }

    public static String getADData(String position) {
        IBBAdSystem plugin = plugin();
        return plugin != null ? plugin.getADData(position) : "";
    }

    public static void onHandleData(String data, String position) {
        IBBAdSystem plugin = plugin();
        if (plugin != null) plugin.onHandleData(data, position);
    }

    public static void onHandleAlgorithmData(String data) {
        IBBAdSystem plugin = plugin();
        if (plugin != null) plugin.onHandleAlgorithmData(data);
    }

    public static void handleLocalAlgorithmData() {
        IBBAdSystem plugin = plugin();
        if (plugin != null) plugin.handleLocalAlgorithmData();
    }

    public static void handleLocalData(String position) {
        IBBAdSystem plugin = plugin();
        if (plugin != null) plugin.handleLocalData(position);
    }

    public static void writeShowTime(String key, String updateTime, String showNum, String mediaType) {
        IBBAdSystem plugin = plugin();
        if (plugin != null) plugin.writeShowTime(key, updateTime, showNum, mediaType);
    }

    public static void writeLocalApkShowNum(String position, String appKey, String adType) {
        IBBAdSystem plugin = plugin();
        if (plugin != null) plugin.writeLocalApkShowNum(position, appKey, adType);
    }

    public static void requestParentCenterAd() {
        IBBAdSystem plugin = plugin();
        if (plugin != null) plugin.requestParentCenterAd();
    }

    public static boolean isInWebAdActivity() {
        IBBAdSystem plugin = plugin();
        return plugin != null && plugin.isInWebAdActivity();
    }
}
