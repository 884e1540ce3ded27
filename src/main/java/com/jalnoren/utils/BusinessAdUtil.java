package com.jalnoren.utils;

import android.text.TextUtils;

/**
 * 描述：业务广告工具
 */
public class BusinessAdUtil {

    /**
     * 当前时间是否在投放区间内
     *
     * @param startTime 开始时间（秒级时间戳，空或 0 表示不限）
     * @param endTime   结束时间（秒级时间戳，空或 0 表示不限）
     */
    public static boolean inTime(String startTime, String endTime) {
        long now = System.currentTimeMillis() / 1000;
        long start = parseSeconds(startTime);
        long end = parseSeconds(endTime);
        if (start > 0 && now < start) {
            return false;
        }
        return end <= 0 || now <= end;
    }

    private static long parseSeconds(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        try {
            return Long.parseLong(time.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 投放尚未开始 */
    public static boolean notStarted(String startTime) {
        long start = parseSeconds(startTime);
        return start > 0 && System.currentTimeMillis() / 1000 < start;
    }

    /** 广告图片开始下载 */
    public static void sendUmeng4DownloadImageCount(String adPosition) {
        com.jalnoren.umeng.UmengAnalytics.get().sendEvent("ad_image_download", adPosition);
    }

    /** 广告图片下载成功 */
    public static void sendUmeng4DownloadImageSuccess(String adPosition) {
        com.jalnoren.umeng.UmengAnalytics.get().sendEvent("ad_image_download_success", adPosition);
    }

    /** 广告图片下载失败 */
    public static void sendUmeng4DownloadImageFauilt(String adPosition, String msg) {
        com.jalnoren.umeng.UmengAnalytics.get().sendEvent("ad_image_download_fail", adPosition + "_" + msg);
    }
}
