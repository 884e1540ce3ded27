/*
 * Routes the Google ad calls to the plugin registered under MODULE_NAME, so callers never handle
 * the plugin type directly. Every public method first resolves the plugin through plugin(). When
 * none is found, the void methods do nothing and the String methods return an empty string. No
 * state is kept in this class; each call does its own lookup.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.bean.GoogleDataBean;
import com.jalnoren.plugins.interfaces.IGoogleAd;
import com.jalnoren.utils.PluginUtil;

/**
 * 谷歌版自媒体广告门面：插件缺席时不处理，取数据返回空
 */
public class GoogleAdPao {
    /**
     * Key handed to PluginUtil for the lookup; being public, other code can use the same key.
     */
    public static final String MODULE_NAME = "GoogleAd";

    /**
     * Single lookup point shared by every method below; a null result means the module is absent,
     * and each caller checks for it before forwarding.
     */
    private static IGoogleAd plugin() {
        return PluginUtil.INSTANCE.getPlugin(MODULE_NAME);
    }

    public static void onHandleGoogleData(String json) {
        IGoogleAd plugin = plugin();
        if (plugin != null) {
            plugin.onHandleGoogleData(json);
        }
    }

    public static void onHandleGoogleData(GoogleDataBean data, String position) {
        IGoogleAd plugin = plugin();
        if (plugin != null) {
            plugin.onHandleGoogleData(data, position);
        }
    }

    public static String getADData(String position) {
        IGoogleAd plugin = plugin();
        // An empty string, not null, comes back when the plugin is absent, so the result can be
        // used as a string without a null check; getSeqId, getSeqPath and getImage follow the same
        // rule.
        return plugin != null ? plugin.getADData(position) : "";
    }

    public static void handleLocalData(String position) {
        IGoogleAd plugin = plugin();
        if (plugin != null) {
            plugin.handleLocalData(position);
        }
    }

    public static void preLoad(String position, String appKey) {
        IGoogleAd plugin = plugin();
        if (plugin != null) {
            plugin.preLoad(position, appKey);
        }
    }

    public static String getSeqId(String appKey, String localImagePath, String position) {
        IGoogleAd plugin = plugin();
        return plugin != null ? plugin.getSeqId(appKey, localImagePath, position) : "";
    }

    public static String getSeqPath(String appKey) {
        IGoogleAd plugin = plugin();
        return plugin != null ? plugin.getSeqPath(appKey) : "";
    }

    public static String getImage(String appKey, String position) {
        IGoogleAd plugin = plugin();
        return plugin != null ? plugin.getImage(appKey, position) : "";
    }

    public static void updateSeq(String appKey, String position) {
        IGoogleAd plugin = plugin();
        if (plugin != null) {
            plugin.updateSeq(appKey, position);
        }
    }

    public static void writeShowTime(String key, String updateTime, String showNum) {
        IGoogleAd plugin = plugin();
        if (plugin != null) {
            plugin.writeShowTime(key, updateTime, showNum);
        }
    }
}
