/*
 * Helpers for ad items: a time-window check on second timestamps, network rules for third-party
 * ads, the cached province and city, display names for ids and positions, analytics events for
 * image downloads, and string tests on the adType, mediaType, openType and parent-verify fields.
 * Each test compares against a fixed string, so null or unknown input falls to the false or
 * default branch.
 */
package com.jalnoren.utils;

import android.text.TextUtils;

/**
 * 描述：业务广告工具
 */
public class BusinessAdUtil {
    /**
     * These match the strings tested by isOneAgeSelfAd and isAllAgeSelfAd.
     */
    public static final String MEDIA_TYPE_ONE_AGE = "2";
    public static final String MEDIA_TYPE_ALL_AGE = "1";

    /**
     * 当前时间是否在投放区间内
     *
     * @param startTime 开始时间（秒级时间戳，空或 0 表示不限）
     * @param endTime   结束时间（秒级时间戳，空或 0 表示不限）
     */
    public static boolean inTime(String startTime, String endTime) {
        // Measured in seconds, to compare with the parsed timestamps.
        long now = System.currentTimeMillis() / 1000;
        long start = parseSeconds(startTime);
        long end = parseSeconds(endTime);
        // Both ends are inclusive: with start "100" and end "200", now 100 through 200 passes and
        // now 250 fails. An end of "0", or text that does not parse, removes that bound.
        if (start > 0 && now < start) {
            return false;
        }
        return end <= 0 || now <= end;
    }

    /**
     * Trims the text first; null, empty or non-numeric text gives 0, which callers read as no
     * limit.
     */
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

    /**
     * Keys under which SpUtil stores the province and city handled below.
     */
    private static final String PROVINCE_KEY = "AD_IP_PROVINCE";
    private static final String CITY_KEY = "AD_IP_CITY";

    /**
     * 当前网络是否可请求第三方广告：WiFi 可以；使用流量时需服务端断网开关 thirdad_network_state 打开
     */
    public static boolean isRightNet4ThirdAd() {
        // WiFi alone is enough, whatever the stored switch says.
        if (NetUtil.isWiFiActive()) {
            return true;
        }
        // On mobile data the stored switch must equal "1"; a missing value reads as "" and blocks
        // the request.
        return NetUtil.isUseTraffic() && TextUtils.equals("1", SpUtil.getString("thirdad_network_state", ""));
    }

    /**
     * 广告商 ID 对应的中文名
     */
    public static String getCnStrWithAdvertiser(String advertiserType) {
        if (advertiserType == null) {
            return "";
        }
        // Several ids share one name, such as "1" and "13".
        switch (advertiserType) {
            case "0":
                return "自家开屏";
            case "1":
            case "13":
                return "广点通";
            case "2":
                return "百度";
            case "3":
            case "15":
                return "头条";
            case "11":
                return "OPPO";
            case "14":
                return "VIVO";
            case "17":
                return "小米";
            case "24":
                return "TopOn";
            case "31":
                return "Mintegral";
            case "32":
                return "快手";
            case "99":
                return "自家广告";
            default:
                // An unknown id is returned unchanged, so the caller still gets something to show.
                return advertiserType;
        }
    }

    public static String getProvinceData() {
        return SpUtil.getString(PROVINCE_KEY, "");
    }

    public static void setProvinceData(String province) {
        SpUtil.putString(PROVINCE_KEY, province);
    }

    public static String getCityData() {
        return SpUtil.getString(CITY_KEY, "");
    }

    public static void setCityData(String city) {
        SpUtil.putString(CITY_KEY, city);
    }

    /** 投放尚未开始 */
    public static boolean notStarted(String startTime) {
        // Uses the same start rule as inTime, so a blank or unparsable start counts as already
        // started.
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
        // The position and the message are joined with "_" into one event value.
        com.jalnoren.umeng.UmengAnalytics.get().sendEvent("ad_image_download_fail", adPosition + "_" + msg);
    }

    /**
     * 点击推荐应用时的操作：已安装为 "open"，已下载待安装为 "install"，否则 "market"
     */
    public static String getClickOperation(String appKey) {
        // An installed app wins even if a downloaded package also exists.
        if (ApkUtil.isInstalled(appKey)) {
            return "open";
        }
        return ApkUtil.isDownloaded(appKey) ? "install" : "market";
    }

    // ---- 广告类型 adType / 素材类型 mediaType / 打开方式 openType ----
    /** 广告（直客） */
    private static final String AD_TYPE_AD = "ad";
    /** 第三方广告 */
    private static final String AD_TYPE_THIRD = "thirdad";
    /** 自家广告（自媒体） */
    private static final String AD_TYPE_SELF = "selfad";
    /** 默认图（通用图，包内资源） */
    private static final String AD_TYPE_DEFAULT = "default";

    /** 是否直客广告 */
    public static boolean isAd(String adType) {
        return AD_TYPE_AD.equals(adType);
    }

    /** 是否第三方广告 */
    public static boolean isThirdAd(String adType) {
        return AD_TYPE_THIRD.equals(adType);
    }

    /** 是否自家广告 */
    public static boolean isSelfAd(String adType) {
        return AD_TYPE_SELF.equals(adType);
    }

    /** 是否默认图 */
    public static boolean isDefaultAd(String adType) {
        return AD_TYPE_DEFAULT.equals(adType);
    }

    /** 自家广告：通龄（运营推荐），mediaType "1" */
    public static boolean isAllAgeSelfAd(String mediaType) {
        return "1".equals(mediaType);
    }

    /** 自家广告：分龄（算法推荐），mediaType "2" */
    public static boolean isOneAgeSelfAd(String mediaType) {
        return "2".equals(mediaType);
    }

    /** 分龄广告的年龄段文字，如 "3" → "3岁" */
    public static String getStrFromMediaAge(String mediaAge) {
        return TextUtils.isEmpty(mediaAge) ? "未知年龄" : mediaAge + "岁";
    }

    /** 点击无跳转（openType 空或 "0"） */
    public static boolean isNoAction(String openType) {
        // Null also counts as no action, since TextUtils.isEmpty treats it as empty.
        return TextUtils.isEmpty(openType) || "0".equals(openType);
    }

    /** 点击下载应用（openType "1"） */
    public static boolean isDownloadAction(String openType) {
        return "1".equals(openType);
    }

    /** 点击前是否要家长验证：只有明确为 "0" 时不验证（家长验证默认有效） */
    public static boolean isHaveToParentVerify(String isParentVerify) {
        // Null, empty or any value other than "0" requires verification.
        return !"0".equals(isParentVerify);
    }

    /** 打开方式的统计文字 */
    public static String getOpenTypeString(String openType) {
        // No-action is checked first, so anything other than empty, "0" or "1" is reported as a
        // link.
        if (isNoAction(openType)) {
            return "无跳转";
        }
        if (isDownloadAction(openType)) {
            return "下载";
        }
        return "链接";
    }

    /** 广告位编号对应的名称（统计用） */
    public static String getBBAdType(String position) {
        if ("1".equals(position)) {
            return "开屏";
        } else if ("4".equals(position)) {
            return "魔法页图标";
        } else if ("17".equals(position)) {
            return "插屏";
        } else if ("19".equals(position)) {
            return "九宫格";
        }
        // Unlisted positions get their raw number appended, e.g. position "7" is reported as 广告位7.
        return "广告位" + position;
    }

    /**
     * 当前网络能否请求该广告商的第三方广告（各广告商同一网络规则）
     *
     * @param advertiserType 广告商 ID
     */
    public static boolean isRightNet4ThirdAd(String advertiserType) {
        // The advertiser is not used; every advertiser gets the general network rule.
        return isRightNet4ThirdAd();
    }

    /**
     * 本地默认自媒体项对应的应用包名（用于排除本应用）
     */
    public static String getAppKeyWithChannel(com.jalnoren.bean.DefaultDataBean bean) {
        // A null bean or app key gives ""; otherwise surrounding whitespace is trimmed.
        if (bean == null || bean.getAppKey() == null) {
            return "";
        }
        return bean.getAppKey().trim();
    }
}
