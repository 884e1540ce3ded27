/*
 * Static front for the domestic self-media ad plugin. With the plugin present, queries and
 * commands are forwarded. Without it, getADData answers an empty string, isInWebAdActivity answers
 * false and commands do nothing. The two bean overloads at the end convert their input to JSON
 * with Gson, then go through the String versions, so they share the same absent-plugin handling.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IBBAdSystem;

/**
 * 国内自媒体广告系统门面：插件缺席时没有广告数据、不记录、不在广告网页
 */
public class BBAdSystemPao extends BasePao {

    public static final String PLUGIN_NAME = "BBAdSystem";

    private static IBBAdSystem getPlugin() {
        return getPlugin(PLUGIN_NAME);
    }

    /** 广告位 position 的本地广告数据（JSON），没有时为空串 */
    public static String getADData(String position) {
        IBBAdSystem plugin = getPlugin();
        // A missing plugin and a null answer from it both become an empty string, so callers never
        // receive null.
        String data = plugin == null ? null : plugin.getADData(position);
        return data == null ? "" : data;
    }

    public static void handleLocalData(String position) {
        IBBAdSystem plugin = getPlugin();
        if (plugin != null) {
            plugin.handleLocalData(position);
        }
    }

    public static void writeShowTime(String key, String updateTime, String showNum, String mediaType) {
        IBBAdSystem plugin = getPlugin();
        if (plugin != null) {
            plugin.writeShowTime(key, updateTime, showNum, mediaType);
        }
    }

    public static boolean isInWebAdActivity() {
        IBBAdSystem plugin = getPlugin();
        return plugin != null && plugin.isInWebAdActivity();
    }

    public static void requestAdList(String type) {
        IBBAdSystem plugin = getPlugin();
        if (plugin != null) plugin.requestAdList(type);
    }

    public static void handleLocalAlgorithmData() {
        IBBAdSystem plugin = getPlugin();
        if (plugin != null) plugin.handleLocalAlgorithmData();
    }

    public static void requestParentCenterAd() {
        IBBAdSystem plugin = getPlugin();
        if (plugin != null) plugin.requestParentCenterAd();
    }

    public static void onHandleData(String data, String position) {
        IBBAdSystem plugin = getPlugin();
        if (plugin != null) plugin.onHandleData(data, position);
    }

    public static void onHandleAlgorithmData(String data) {
        IBBAdSystem plugin = getPlugin();
        if (plugin != null) plugin.onHandleAlgorithmData(data);
    }

    public static void writeLocalApkShowNum(String position, String appKey, String adType) {
        IBBAdSystem plugin = getPlugin();
        if (plugin != null) plugin.writeLocalApkShowNum(position, appKey, adType);
    }

    /** 国内自媒体列表接口的数据，以 JSON 交给插件 */
    public static void onHandleData(com.jalnoren.bean.DomesticDataBean data, String position) {
        // The bean is serialised with a fresh Gson before the String overload looks up the plugin.
        // Serialising therefore happens even when no plugin is there.
        onHandleData(new com.google.gson.Gson().toJson(data), position);
    }

    /** 算法推荐接口的数据，以 JSON 交给插件 */
    public static void onHandleAlgorithmData(java.util.List<com.jalnoren.bean.AdDetailBean> data) {
        // The list is serialised the same way, so the plugin receives a JSON array.
        onHandleAlgorithmData(new com.google.gson.Gson().toJson(data));
    }
}
