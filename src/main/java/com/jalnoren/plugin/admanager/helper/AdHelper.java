/*
 * Turns the numeric code strings used in ad configuration into readable position and platform
 * names, without keeping any state.
 */
package com.jalnoren.plugin.admanager.helper;

import android.text.TextUtils;

public class AdHelper {
    /**
     * 根据广告类型数据获取广告类型名
     *
     * @param adOnOff 广告类型数据
     * @return 广告类型名
     */
    public static String getAdPositionName(String adOnOff) {
        // Null or empty input gives "", while any unlisted code gives "无", so callers can tell
        // missing input from an unknown position.
        if (TextUtils.isEmpty(adOnOff)) {
            return "";
        }
        switch (adOnOff) {
            case "1":
                // 开屏
                return "开屏";
            case "2":
                // 插屏
                return "插屏";
            case "5":
                //原生
                return "原生";
            case "7":
                // banner
                return "banner";
            case "4":
                // 激励视频
                return "激励视频";
            case "10":
                // 原生模版
                return "原生模版";
            default:
                return "无";
        }
    }

    /**
     * 根据广告平台获取广告平台名
     *
     * @param adPlatform 广告平台数据
     * @return 广告平台名
     */
    public static String getAdPlatformName(String adPlatform) {
        if (TextUtils.isEmpty(adPlatform)) {
            return "";
        }
        // Unlike getAdPositionName, an unknown platform returns "" just like empty input, so "7"
        // and null both give "".
        switch (adPlatform) {
            case "2":
                return "BdAd";
            case "13":
                return "Gdt";
            case "32":
                return "KuaiShouAd";
            case "11":
                return "OppoNativeBanner";
            case "14":
                return "VivoAd";
            case "15":
                return "ToutiaoAd";
            case "24":
                return "TopOn";
            case "31":
                return "Mintegral";
            case "99":
                return "CustomBanner";
            default:
                return "";
        }
    }
}
