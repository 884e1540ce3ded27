/*
 * Holds one ad source's configuration, which Gson fills from snake_case JSON keys into string
 * fields, plus public local fields that callers set while requesting ads and gathering statistics.
 * Numeric settings stay as strings and are parsed on each call by the int getters, which return 0
 * or 300 seconds when parsing fails. A banner config can hold more instances of this class in
 * three separate lists. Request timing is a pair of calls: recordLocalRequestTimestamp starts a
 * measurement, and getRequestTimeDurationAndReset ends it and clears the start.
 */
package com.jalnoren.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：广告单条配置信息管理类
 */
public class AdConfigItemBean {

    /**
     * Fallback used by getShowIntervalInt when show_interval is missing, is not an integer, or is
     * negative.
     */
    private static final int DEFAULT_SHOW_INTERVAL = 300;

    public boolean localIsInBlack = false;//本地用于标记此广告商是否处于黑名单中
    public int localIndex = 0;// 本地用于标记此广告商的订列顺序
    public long localRequestTimestamp = 0L;//本地用于记录发起广告请求的时间戳，用于做广告统计
    public boolean localIsSucceed = true;//本地用于标记此广告商广告请求是否成功，用于广告统计
    public float localActionTime = 1.0f;//本地用于记录广告请求消耗的时间，用于广告统计
    public String localAdTag = "";//本地记录广告源的标识，用于广告统计

    /**
     * 广告商名称
     */
    private String advertiserName;


    /**
     * 广告商
     */
    @SerializedName("advertiser_type")
    private String advertiserType;

    /**
     * 广告格式
     */
    @SerializedName("ad_format")
    private String adFormat;

    /**
     * 广告应用id
     */
    @SerializedName("ad_app_id")
    private String adAppId;

    /**
     * 广告单元id
     */
    @SerializedName("ad_unit_id")
    private String adUnitId;

    /**
     * 海报旋转的方向：0-有角度可选择，1-竖版，2-横版
     */
    @SerializedName("logo_type")
    private String logoType;

    /**
     * 订单队列间隔，单位秒
     */
    private String interval;

    /**
     * 每个订单最大展示成功次数
     */
    @SerializedName("show_limit")
    private String showLimit;

    /**
     * 展示间隔，单位秒，如无有效配置，默认为 300 秒
     */
    @SerializedName("show_interval")
    private String showInterval;

    // 每个订单发送广告请求次数
    @SerializedName("request_num")
    public String requestNum;

    /**
     * 阻止一段时间后再发起请求
     */
    @SerializedName("adfree_day")
    public String adfreeDay;

    /**
     * 重复请求的时间间隔
     */
    @SerializedName("request_interval")
    public String requestInterval;

    /**
     * 广告活动名称或渠道名（后台统计查询条件）
     */
    private String activityName;

    /**
     * 暂定: 插屏: 0-有角度可选择，1-竖版，2-横版
     */
    private int orientation;
    /**
     * banner广告类型：B1 或者 B2
     */
    private int bannerType;
    /**
     * banner广告 B1 时广告配置集合
     */
    private ArrayList<AdConfigItemBean> bannerB1ConfigList;
    /**
     * banner广告 B2 时广告配置集合
     */
    private ArrayList<AdConfigItemBean> bannerB2ConfigList;
    /**
     * banner广告 B3 时广告配置集合
     */
    private List<AdConfigItemBean> bannerB3ConfigList;

    /**
     * 广告位置（ad_start：游戏启动，ad_exitScreen：退出界面，ad_shutdown：关机，ad_shake：摇一摇，
     * ad_adsList：场景列表）
     */
    private String adPosition;

    /**
     * 额外的数据
     */
    private String extraInfo;

    /**
     * 比较数据是否一致
     *
     * @param adConfigItemBean1
     * @param adConfigItemBean2
     * @return
     */
    public static boolean isEqual(AdConfigItemBean adConfigItemBean1, AdConfigItemBean adConfigItemBean2) {
        // 如果两个都是空
        if (adConfigItemBean1 == null && adConfigItemBean2 == null) {
            // Two null configs count as equal, so a missing config matches another missing config.
            return true;
        }
        // 如果其中一个是空
        if (adConfigItemBean1 == null) {
            // Once one side is null, the configs can only match if both are null, and that case
            // has already returned.
            return false;
        }
        // 如果其中一个是空
        if (adConfigItemBean2 == null) {
            return false;
        }
        // 比较广告类型是否一致
        if (!TextUtils.equals(adConfigItemBean1.advertiserType, adConfigItemBean2.advertiserType)) {
            return false;
        }
        // 比较广告格式是否一致
        if (!TextUtils.equals(adConfigItemBean1.adFormat, adConfigItemBean2.adFormat)) {
            return false;
        }
        // 比较广告单元id是否一致
        if (!TextUtils.equals(adConfigItemBean1.adUnitId, adConfigItemBean2.adUnitId)) {
            return false;
        }
        // Example: two beans with the same type, the same format and the same unit id but
        // different app ids return true.
        return true;
    }

    /**
     * 无参构造方法
     */
    public AdConfigItemBean() {
    }

    /**
     * 构造方法
     *
     * @param advertiserType 广告商
     * @param adFormat       广告格式
     */
    public AdConfigItemBean(String advertiserType, String adFormat) {
        // Every other field stays null or zero here, so getLogoType returns "", getShowLimit
        // returns 0 and getShowIntervalInt returns 300 until those fields are set.
        this.advertiserType = advertiserType;
        this.adFormat = adFormat;
    }

    /**
     * 构造方法
     *
     * @param advertiserType
     * @param adFormat
     * @param adAppId
     * @param adUnitId
     */
    public AdConfigItemBean(String advertiserType, String adFormat, String adAppId, String adUnitId) {
        this.advertiserType = advertiserType;
        this.adAppId = adAppId;
        this.adUnitId = adUnitId;
        this.adFormat = adFormat;
    }

    /**
     * 构造方法
     *
     * @param advertiserType
     * @param adFormat
     * @param adAppId
     * @param adUnitId
     * @param logoType
     */
    public AdConfigItemBean(String advertiserType, String adFormat, String adAppId, String adUnitId, String logoType) {
        this.advertiserType = advertiserType;
        this.adAppId = adAppId;
        this.adUnitId = adUnitId;
        this.adFormat = adFormat;
        this.logoType = logoType;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public String getAdPosition() {
        return adPosition;
    }

    public void setAdPosition(String adPosition) {
        this.adPosition = adPosition;
    }

    public ArrayList<AdConfigItemBean> getBannerB1ConfigList() {
        return bannerB1ConfigList;
    }

    public void setBannerB1ConfigList(ArrayList<AdConfigItemBean> bannerB1ConfigList) {
        this.bannerB1ConfigList = bannerB1ConfigList;
    }

    public ArrayList<AdConfigItemBean> getBannerB2ConfigList() {
        return bannerB2ConfigList;
    }

    public void setBannerB2ConfigList(ArrayList<AdConfigItemBean> bannerB2ConfigList) {
        this.bannerB2ConfigList = bannerB2ConfigList;
    }

    public List<AdConfigItemBean> getBannerB3ConfigList() {
        return bannerB3ConfigList;
    }

    public void setBannerB3ConfigList(List<AdConfigItemBean> bannerB3ConfigList) {
        this.bannerB3ConfigList = bannerB3ConfigList;
    }

    public int getBannerType() {
        return bannerType;
    }

    public void setBannerType(int bannerType) {
        this.bannerType = bannerType;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * 记录本地请求时间戳
     */
    public void recordLocalRequestTimestamp() {
        // This wall-clock start time is what getRequestTimeDurationAndReset subtracts from, so
        // call this method first.
        localRequestTimestamp = System.currentTimeMillis();
    }

    /**
     * 获取自请求时间戳起经过的秒数（保留一位小数），并重置时间戳
     *
     * @return
     */
    public String getRequestTimeDurationAndReset() {
        // The millisecond difference is stored as a float before dividing, so the fraction is
        // kept. Example: 1234 ms becomes 1.234 seconds, which formats as "1.2".
        float time = System.currentTimeMillis() - localRequestTimestamp;
        time = time / 1000;
        // The start is cleared, so each later measurement needs its own call to
        // recordLocalRequestTimestamp.
        localRequestTimestamp = 0L;
        // String.format uses the default locale here, so some locales print a comma as the decimal
        // separator.
        return String.format("%1$.1f", time);
    }

    public String getAdAppId() {
        return adAppId;
    }

    public void setAdAppId(String adAppId) {
        this.adAppId = adAppId;
    }

    public String getAdFormat() {
        return adFormat;
    }

    public void setAdFormat(String adFormat) {
        this.adFormat = adFormat;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdvertiserName() {
        // The name is worked out from the type only when it is empty, and it is then stored.
        // Unknown types store "", which is still empty, so they are checked again on each call. A
        // later setAdvertiserType call does not change a name that is already stored.
        if (TextUtils.isEmpty(advertiserName)) {
            // A null type is switched as "" so that switching on a null String does not throw, and
            // it falls to the default case.
            switch (advertiserType == null ? "" : advertiserType) {
                case "18":
                    advertiserName = "Mobvista";
                    break;
                case "16":
                    advertiserName = "Vungle";
                    break;
                case "17":
                    advertiserName = "UnityAds";
                    break;
                case "25":
                    advertiserName = "Adcolony";
                    break;
                case "22":
                    advertiserName = "JalnorenInterstitial";
                    break;
                case "15":
                    advertiserName = "IronSource";
                    break;
                case "8":
                    advertiserName = "Admob";
                    break;
                case "26":
                    advertiserName = "FaceBook";
                    break;
                default:
                    advertiserName = "";
                    break;
            }
        }
        return advertiserName;
    }


    public String getAdvertiserType() {
        return advertiserType;
    }

    public void setAdvertiserType(String advertiserType) {
        this.advertiserType = advertiserType;
    }

    public String getLogoType() {
        // Null is turned into "", so callers can compare the result without a null check.
        return logoType == null ? "" : logoType;
    }

    public void setLogoType(String logoType) {
        this.logoType = logoType;
    }

    public String getInterval() {
        return interval;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public int getShowLimit() {
        try {
            // A null or non-numeric show_limit makes Integer.valueOf throw, and that is caught as
            // 0. Example: "5" gives 5, while "abc" or a missing key gives 0 and prints a stack
            // trace.
            return Integer.valueOf(showLimit);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public void setShowLimit(String showLimit) {
        this.showLimit = showLimit;
    }

    public int getIntervalInt() {
        try {
            // This parses the interval the same way as getShowLimit, returning 0 on failure, but
            // it prints no stack trace.
            return Integer.valueOf(interval);
        } catch (Exception e) {
            return 0;
        }
    }

    public String getShowInterval() {
        // Returns "" rather than null. Use getShowIntervalInt for the value with the default
        // applied.
        return showInterval == null ? "" : showInterval;
    }

    public void setShowInterval(String showInterval) {
        this.showInterval = showInterval;
    }

    public int getShowIntervalInt() {
        try {
            // Negative values and parse failures both give 300. Example: "60" gives 60, "0" gives
            // 0, "-1" gives 300, and null gives 300.
            int result = Integer.valueOf(showInterval);
            return result < 0 ? DEFAULT_SHOW_INTERVAL : result;
        } catch (Exception e) {
            e.printStackTrace();
            return DEFAULT_SHOW_INTERVAL;
        }
    }
}
