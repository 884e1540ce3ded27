package com.jalnoren.utils;

/**
 * 推荐/广告业务工具
 */
public class BusinessAdUtil {

    /**
     * 点击推荐应用时的操作：已安装为 "open"，已下载待安装为 "install"，否则 "market"
     */
    public static String getClickOperation(String appKey) {
        if (ApkUtil.isInstalled(appKey)) {
            return "open";
        }
        return ApkUtil.isDownloaded(appKey) ? "install" : "market";
    }
}
