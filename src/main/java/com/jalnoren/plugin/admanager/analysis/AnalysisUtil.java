/*
 * Sends ad-network analytics events through AiolosAnalysisManager, with one static method per
 * event, each reading the advertiser name and ad unit id from an AdConfigItemBean. The show,
 * click, close, fill and fail methods differ only in event id: each passes the advertiser name as
 * the event key and "name_unitId" as the value. logAdEventDetailed instead uses "name_unitId" as
 * the key and forwards the caller's value. The class keeps no state. Every method needs a non-null
 * bean, because the bean is read first.
 */
package com.jalnoren.plugin.admanager.analysis;

import com.jalnoren.bean.AdConfigItemBean;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;

/**
 * Description：广告联盟分析打点
 */
public class AnalysisUtil {

    /**
     * 请求广告打点
     */
    public static final String eventIdRequest = "638B09EBED74EC990B04258AB7E0DA8F";
    /**
     * 加载成功
     */
    private static final String eventIdFill = "LB2D5F52B_511A_44D2_A793_EB02423F13AC";
    /**
     * 联盟点击
     */
    private static final String eventIdUnionClick = "M2B52A000_049E_4891_95E8_D329F2CB11D9";
    /**
     * 广告关闭
     */
    public static final String eventIdClose = "56a1b8e20fd5430d99f1963ce0111b4f";
    /**
     * 展示成功
     */
    public static final String eventIdShowSuccess = "6beab1ac83544f1e8bd71f1ca3f656eb";
    /**
     * 点击
     */
    public static final String eventIdClick = "14ea418caa1941b6aafbd34f3d966dee";
    /**
     * 解锁成功
     */
    public static final String eventIdUnlock = "1412D5C906AC3C4A0B8F0C8DE2CB92E8";
    /**
     * 广告开关
     */
    public static final String eventIdSwitch = "343EA1D44C7481F635EF26419EE3FEB9";
    /**
     * 加载失败
     */
    private static final String eventIdFail = "U60183EC8_10FC_40E4_98AC_C824B67FA156";
    /**
     * 联盟展示
     */
    private static final String eventIdUnionShow = "Q1AA228C1_2425_48A4_A68A_0C813B7D5277";
    /**
     * 精细化打点
     */
    private static final String eventIdDetailed = "ZDB50B028_93FE_40B8_A96A_7B2DBF7E5126";
    /**
     * 联盟关闭
     */
    private static final String eventIdUnionClose = "AC14310A1_6527_4B43_A12D_273F20010A65";

    /**
     * 精细化打点
     *
     * @param bean  广告配置
     * @param value 打点的值
     */
    public static void logAdEventDetailed(AdConfigItemBean bean, String value) {
        // Java string concatenation turns a null name or unit id into the text "null", so
        // advertiser "A" with no unit id gives the key "A_null". A null bean throws here.
        String key = bean.getAdvertiserName() + "_" + bean.getAdUnitId();
        AiolosAnalysisManager.getInstance().recordEvent(eventIdDetailed, key, value);
    }

    /**
     * 联盟展示打点
     *
     * @param bean 广告配置
     */
    public static void logAdShow(AdConfigItemBean bean) {
        String adProviderName = bean.getAdvertiserName();
        String adUnitId = bean.getAdUnitId();
        String key = adProviderName + "_" + adUnitId;
        // The argument order differs from logAdEventDetailed: here the provider name is the key
        // and "A_u1" is the value, so all units of one provider share a key.
        AiolosAnalysisManager.getInstance().recordEvent(eventIdUnionShow, adProviderName, key);
    }

    /**
     * 联盟点击打点
     *
     * @param bean 广告配置
     */
    public static void logAdClick(AdConfigItemBean bean) {
        String adProviderName = bean.getAdvertiserName();
        String adUnitId = bean.getAdUnitId();
        String key = adProviderName + "_" + adUnitId;
        AiolosAnalysisManager.getInstance().recordEvent(eventIdUnionClick, adProviderName, key);
    }

    /**
     * 联盟关闭打点
     *
     * @param bean 广告配置
     */
    public static void logAdClose(AdConfigItemBean bean) {
        String adProviderName = bean.getAdvertiserName();
        String adUnitId = bean.getAdUnitId();
        String key = adProviderName + "_" + adUnitId;
        AiolosAnalysisManager.getInstance().recordEvent(eventIdUnionClose, adProviderName, key);
    }

    /**
     * 加载成功
     *
     * @param bean 广告配置
     */
    public static void logAdFill(AdConfigItemBean bean) {
        String adProviderName = bean.getAdvertiserName();
        String adUnitId = bean.getAdUnitId();
        String key = adProviderName + "_" + adUnitId;
        // Same shape as the union show, click and close methods; only the event id tells a fill
        // apart from a fail.
        AiolosAnalysisManager.getInstance().recordEvent(eventIdFill, adProviderName, key);
    }

    /**
     * 加载失败
     *
     * @param bean 广告配置
     */
    public static void logAdFail(AdConfigItemBean bean) {
        String adProviderName = bean.getAdvertiserName();
        String adUnitId = bean.getAdUnitId();
        String key = adProviderName + "_" + adUnitId;
        // Same as logAdFill but with the failure event id; no failure reason is recorded, since
        // none is passed in.
        AiolosAnalysisManager.getInstance().recordEvent(eventIdFail, adProviderName, key);
    }
}
