package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IGoogleAd;

/**
 * 谷歌自有广告插件门面；插件缺席时无数据、不记录
 */
public class GoogleAdPao extends BasePao {

    private static final String PLUGIN_NAME = "GoogleAd";

    public static String getADData(String adPosition) {
        IGoogleAd plugin = getPlugin(PLUGIN_NAME);
        return plugin == null ? null : plugin.getADData(adPosition);
    }

    public static String getSeqId(String appKey, String localImagePath, String adPosition) {
        IGoogleAd plugin = getPlugin(PLUGIN_NAME);
        return plugin == null ? "" : plugin.getSeqId(appKey, localImagePath, adPosition);
    }

    public static void preLoad(String adPosition, String appKey) {
        IGoogleAd plugin = getPlugin(PLUGIN_NAME);
        if (plugin != null) plugin.preLoad(adPosition, appKey);
    }

    public static void handleLocalData(String adPosition) {
        IGoogleAd plugin = getPlugin(PLUGIN_NAME);
        if (plugin != null) plugin.handleLocalData(adPosition);
    }

    public static void writeShowTime(String key, String updateTime, String showNum) {
        IGoogleAd plugin = getPlugin(PLUGIN_NAME);
        if (plugin != null) plugin.writeShowTime(key, updateTime, showNum);
    }
}
