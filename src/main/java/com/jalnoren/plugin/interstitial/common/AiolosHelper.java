/*
 * Reports ad lifecycle events (request, impression, close, skip, error and native playback) to the
 * analysis manager, each under its own fixed event id. Every method first passes the ad type
 * through isSelfOwnedAd, so a self-owned interstitial is logged under one shared label instead of
 * its raw type string. The methods are static and keep no state between calls, so callers may
 * invoke them in any order.
 */
package com.jalnoren.plugin.interstitial.common;

import android.text.TextUtils;

import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;

public class AiolosHelper {

    //点击广告id
    private static String clickEventId = "c632a96a-9191-42ae-acde-3d490a46a7d4";
    //请求广告id
    private static String requestEventId = "adff7a2f-ab02-419f-87d4-64cd58f43d73";
    //请求广告失败id
    private static String errorEventId = "74017f15-6a73-4ebe-b2ba-b41ff3be23bc";
    //关闭广告id
    private static String closeEventId = "da1fd06d-67aa-4497-9020-99f2575ec1be";
    //播放原生广告id
    private static String nativeEventId = "F3D514494_7F8A_F4AC_043C_A9FDD110DCA2";
    //展示广告id
    private static String impressionEventId = "ccd28a19-798e-442f-a9d4-ff6c86b2a204";
    //ym插屏广告id
    public static String eventId = "f06150b6-f632-4d1d-962c-275f22ea50a4";
    //跳过广告id
    private static String skipEventId = "df454908-32d9-42af-86d8-8fca5c091e23";


    /**
     * 广告请求上报
     */
    public static void reportAdEvent(int action, String isSelfOwnedAdown, String adId) {
        // Only action 0 also records a request event before the impression event; any other action
        // records the impression alone, so one call can produce one or two events.
        if (action == 0) {
            if (isSelfOwnedAd(isSelfOwnedAdown)) {
                //自有广告
                AiolosAnalysisManager.getInstance().recordEvent(requestEventId, "自有广告");
            } else {
                // Third-party ads pass their type plus a joined type and id, for example type "X"
                // and id "12" give "X_12".
                AiolosAnalysisManager.getInstance().recordEvent(requestEventId, isSelfOwnedAdown, isSelfOwnedAdown + "_" + adId);
            }
        }
        if (isSelfOwnedAd(isSelfOwnedAdown)) {
            //自有广告
            AiolosAnalysisManager.getInstance().recordEvent(impressionEventId, "自有广告");

        } else {
            AiolosAnalysisManager.getInstance().recordEvent(impressionEventId, isSelfOwnedAdown, isSelfOwnedAdown + "_" + adId);
        }
    }


    /**
     * 广告关闭上报
     */
    public static void reportAdClose(String type, String adId) {
        // The self-owned check runs before the empty-id check, so the shared label is used even
        // when no id is given.
        if (isSelfOwnedAd(type)) {
            type = "自有广告";
        }
        // TextUtils.isEmpty treats null and "" alike, so both record only the type, and any other
        // id is sent as an extra value; the skip and error reports below follow the same shape.
        if (TextUtils.isEmpty(adId)) {
            AiolosAnalysisManager.getInstance().recordEvent(closeEventId, type);
        } else {
            AiolosAnalysisManager.getInstance().recordEvent(closeEventId, type, adId);
        }
    }

    /**
     * 播放广告上报
     */
    public static void reportAdImpression(String type, String adId) {
        if (isSelfOwnedAd(type)) {
            type = "自有广告";
        }
        if (TextUtils.isEmpty(adId)) {
            AiolosAnalysisManager.getInstance().recordEvent(clickEventId, type);
        } else {
            AiolosAnalysisManager.getInstance().recordEvent(clickEventId, type, adId);
        }
    }

    /**
     * 跳过广告上报
     */
    public static void reportAdSkip(String type, String adId) {
        if (isSelfOwnedAd(type)) {
            type = "自有广告";
        }
        if (TextUtils.isEmpty(adId)) {
            AiolosAnalysisManager.getInstance().recordEvent(skipEventId, type);
        } else {
            AiolosAnalysisManager.getInstance().recordEvent(skipEventId, type, adId);
        }
    }

    /**
     * 广告请求失败
     */
    public static void reportAdError(String type, String adId) {
        if (isSelfOwnedAd(type)) {
            type = "自有广告";
        }
        if (TextUtils.isEmpty(adId)) {
            AiolosAnalysisManager.getInstance().recordEvent(errorEventId, type);
        } else {
            AiolosAnalysisManager.getInstance().recordEvent(errorEventId, type, adId);
        }
    }

    //是否为自有广告
    private static boolean isSelfOwnedAd(String type) {
        // TextUtils.equals accepts null, so a null type yields false and is reported as a
        // third-party ad.
        return TextUtils.equals(type, "JalnorenInterstitial");
    }

    /**
     * 原生广告上报
     */
    public static void reportNativeAd(String type, String adId, String adState) {
        // State "5" is checked first, so a self-owned ad with that state is still reported under
        // the native label; type and id are joined here with no separator, unlike the underscore
        // used in reportAdEvent.
        if ("5".equals(adState)) {
            //原生广告
            AiolosAnalysisManager.getInstance().recordEvent(nativeEventId, "原生广告", type + adId);
        } else if (isSelfOwnedAd(type)) {
            //自有广告
            AiolosAnalysisManager.getInstance().recordEvent(nativeEventId, "自有广告", adId);
        } else {
            //插屏广告
            AiolosAnalysisManager.getInstance().recordEvent(nativeEventId, "插屏广告", type + adId);
        }
    }
}
