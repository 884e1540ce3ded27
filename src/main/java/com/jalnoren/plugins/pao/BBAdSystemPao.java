package com.jalnoren.plugins.pao;

import com.jalnoren.bean.AdDetailBean;
import com.jalnoren.bean.DomesticDataBean;
import com.jalnoren.plugins.interfaces.IBBAdSystem;

import java.util.List;

/**
 * 描述：国内自媒体广告系统插件门面；插件缺席时没有自媒体数据，处理调用直接忽略
 */
public class BBAdSystemPao extends BasePao {

    private static final String PLUGIN_NAME = "BBAdSystem";

    private static IBBAdSystem plugin() {
        return getPlugin(PLUGIN_NAME);
    }

    public static void onHandleData(DomesticDataBean data, String position) {
        IBBAdSystem plugin = plugin();
        if (plugin != null) plugin.onHandleData(data, position);
    }

    public static void handleLocalData(String position) {
        IBBAdSystem plugin = plugin();
        if (plugin != null) plugin.handleLocalData(position);
    }

    public static void onHandleAlgorithmData(List<AdDetailBean> data) {
        IBBAdSystem plugin = plugin();
        if (plugin != null) plugin.onHandleAlgorithmData(data);
    }

    public static void handleLocalAlgorithmData() {
        IBBAdSystem plugin = plugin();
        if (plugin != null) plugin.handleLocalAlgorithmData();
    }

    /** 广告位的自媒体数据（ADMediaBean 的 JSON），缺席时为空串 */
    public static String getADData(String position) {
        IBBAdSystem plugin = plugin();
        return plugin == null ? "" : plugin.getADData(position);
    }

    public static boolean isInWebAdActivity() {
        IBBAdSystem plugin = plugin();
        return plugin != null && plugin.isInWebAdActivity();
    }

    public static void requestParentCenterAd() {
        IBBAdSystem plugin = plugin();
        if (plugin != null) plugin.requestParentCenterAd();
    }

    public static void writeLocalApkShowNum(String position, String appKey, String adType) {
        IBBAdSystem plugin = plugin();
        if (plugin != null) plugin.writeLocalApkShowNum(position, appKey, adType);
    }

    public static void writeShowTime(String key, String updateTime, String showNum) {
        writeShowTime(key, updateTime, showNum, "");
    }

    public static void writeShowTime(String key, String updateTime, String showNum, String mediaType) {
        IBBAdSystem plugin = plugin();
        if (plugin != null) plugin.writeShowTime(key, updateTime, showNum, mediaType);
    }
}
