package com.jalnoren.utils;

import android.text.TextUtils;

import com.jalnoren.umeng.UmengAnalytics;

/**
 * 广告业务工具：投放时间判断、图片下载统计
 */
public class BusinessAdUtil {

    /** 当前时间（秒）是否在投放时间内；未设置的一端不限 */
    public static boolean inTime(String startTime, String endTime) {
        long now = System.currentTimeMillis() / 1000;
        long start = toSeconds(startTime);
        long end = toSeconds(endTime);
        return (start <= 0 || now >= start) && (end <= 0 || now <= end);
    }

    /** 投放尚未开始 */
    public static boolean notStarted(String startTime) {
        long start = toSeconds(startTime);
        return start > 0 && System.currentTimeMillis() / 1000 < start;
    }

    /** 广告图片开始下载 */
    public static void sendUmeng4DownloadImageCount(String adPosition) {
        UmengAnalytics.get().sendEvent("ad_image_download", adPosition);
    }

    /** 广告图片下载成功 */
    public static void sendUmeng4DownloadImageSuccess(String adPosition) {
        UmengAnalytics.get().sendEvent("ad_image_download_success", adPosition);
    }

    /** 广告图片下载失败 */
    public static void sendUmeng4DownloadImageFauilt(String adPosition, String msg) {
        UmengAnalytics.get().sendEvent("ad_image_download_fail", adPosition + "_" + msg);
    }

    private static long toSeconds(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        try {
            return Long.parseLong(time.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
