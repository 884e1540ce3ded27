/*
 * Keeps one domestic interstitial config in static state and drives its plugin through preload,
 * readiness checks and display. checkAndCache picks the first config whose plugin accepts it and
 * preloads it at once; show and isReady then look up the plugin for that same config by platform
 * name. Display is throttled by a shared Once tag marking the last show, and each preload or show
 * builds a callback that records analytics and, on close, preloads again for the same position.
 * The feature switch, network and paid-account gates apply in show and checkAndPreload, not in
 * checkAndCache's first preload.
 */
package com.jalnoren.plugin.admanager.helper;

import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IInterstitialCallback;
import com.jalnoren.plugin.admanager.util.SwitchUtil;
import com.jalnoren.plugins.interfaces.IDomesticInterstitial;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.PluginUtil;
import com.jalnoren.utils.ThirdAdUtil;
import com.jalnoren.utils.UIUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import jonathanfinerty.once.Once;

/**
 * 国内插屏广告
 */
public class DomesticInterstitialHelper {

    /**
     * 缓存最近的配置
     */
    private static AdConfigItemBean currentAd;

    //埋点
    private static String eventUmAdKeyEmpty = "a4fc790b-072c-4d59-82c4-371cfeb638ab";
    /**
     * Event ids used for non-TopOn callback reports, each recorded with the item's localAdTag.
     */
    private static String eventShow = "e3c97b40-ab3f-48e8-a3a4-f0b64f752c66";
    private static String eventLoadFail = "34a52927-2b48-4862-9a91-00db0cd6f1ea";
    private static String eventClick = "6156b233-a979-4ec9-86dd-b20c99a43014";
    private static String eventUmAdKey = "33cbd837-3bc9-4db7-bd38-c694d4d7db72";

    /**
     * 判断当前插屏是否可用
     *
     * @return true，可用；false，不可用
     */
    public static boolean isReady() {
        // No cached config means nothing to show; currentAd is set only by checkAndCache.
        if (currentAd == null) {
            return false;
        }

        // A negative interval or an isLY build disables throttling. Otherwise Once.beenDone is
        // true when the tag was marked within the last interval seconds, e.g. with 60 and a show
        // 30 seconds ago this returns false.
        if (currentAd.getShowIntervalInt() >= 0 && !ApkUtil.isLY()) {
            if (Once.beenDone(TimeUnit.SECONDS, currentAd.getShowIntervalInt(), "AD_DOMESTIC_INTERSTITIAL")) {
                return false;
            }
        }

        String simpleName = AdHelper.getAdPlatformName(currentAd.getAdvertiserType());
        IDomesticInterstitial plugin = null;
        // Lookup failures are printed and treated as no plugin.
        try {
            plugin = PluginUtil.INSTANCE.getPluginWithoutCheck(simpleName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (plugin == null) {
            return false;
        }

        return plugin.isDomesticInterstitialReady();
    }


    private static void checkAndPreload(String position) {
        if (!SwitchUtil.isDomesticInterstitialOpen()) {
            BBLogUtil.ad("Interstitial: isDomesticInterstitialOpen false");
            return;
        }

        // Position "1" skips the network check; it is the position checkAndCache preloads with.
        if (!BusinessAdUtil.isRightNet4ThirdAd() && !TextUtils.equals(position, "1")) {
            BBLogUtil.ad("Interstitial: isRightNet4ThirdAd false");
            return;
        }

        // Paid accounts get no ads except on isLY builds.
        if (AccountPao.isPaid() && !ApkUtil.isLY()) {
            BBLogUtil.ad("Interstitial: isPaid true");
            return;
        }

        preload(position);
    }


    private static void preload(String position) {
        if (currentAd == null) {
            return;
        }
        String simpleName = AdHelper.getAdPlatformName(currentAd.getAdvertiserType());
        IDomesticInterstitial plugin = null;
        try {
            plugin = PluginUtil.INSTANCE.getPluginWithoutCheck(simpleName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (plugin == null) {
            return;
        }

        // The callback is tied to this position and to the config current at this moment.
        plugin.preloadDomesticInterstitial(currentAd, createCallback(position, currentAd));
    }


    /**
     * 展示国内插屏广告
     */
    public static void show(String position) {
        if (currentAd == null) {
            return;
        }

        // Same three gates as checkAndPreload, so a ready ad is not shown when any of them fails.
        if (!SwitchUtil.isDomesticInterstitialOpen()) {
            BBLogUtil.ad("Interstitial: isDomesticInterstitialOpen false");
            return;
        }

        if (!BusinessAdUtil.isRightNet4ThirdAd() && !TextUtils.equals(position, "1")) {
            BBLogUtil.ad("Interstitial: isRightNet4ThirdAd false");
            return;
        }

        if (AccountPao.isPaid() && !ApkUtil.isLY()) {
            BBLogUtil.ad("Interstitial: isPaid true");
            return;
        }

        String simpleName = AdHelper.getAdPlatformName(currentAd.getAdvertiserType());
        try {
            final IDomesticInterstitial plugin = PluginUtil.INSTANCE.getPluginWithoutCheck(simpleName);
            if (plugin == null) {
                return;
            }

            // A plugin that is not ready triggers a gated preload instead of a show, so the caller
            // must call show again later.
            if (plugin.isDomesticInterstitialReady()) {
                if (currentAd.getShowIntervalInt() >= 0 && !ApkUtil.isLY()) {
                    if (Once.beenDone(TimeUnit.SECONDS, currentAd.getShowIntervalInt(), "AD_DOMESTIC_INTERSTITIAL")) {
                        return;
                    }
                    // The show is marked before the ad is displayed, so the interval counts from
                    // this call even if display later fails.
                    Once.markDone("AD_DOMESTIC_INTERSTITIAL");
                }

                // The task reads currentAd when it runs, not when it is posted.
                UIUtil.postTaskSafely(new Runnable() {
                    @Override
                    public void run() {
                        plugin.showDomesticInterstitial(currentAd, null, createCallback(position, currentAd));
                    }
                });
            } else {
                checkAndPreload(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查找可用的插屏配置，缓存后预加载
     */
    public static void checkAndCache(List<AdConfigItemBean> list) {
        // Nothing is cached while the app's isScreenVertical flag is set.
        if (App.get().isScreenVertical) {
            return;
        }

        if (list == null || list.isEmpty()) {
            return;
        }

        for (AdConfigItemBean item : list) {
            if (item == null) continue;
            String simpleName = AdHelper.getAdPlatformName(item.getAdvertiserType());
            IDomesticInterstitial plugin = null;
            try {
                plugin = PluginUtil.INSTANCE.getPluginWithoutCheck(simpleName);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The first item whose plugin accepts it wins and later items are ignored; if none
            // match, the previous currentAd stays.
            if (plugin != null && plugin.checkDomesticInterstitial(item)) {
                currentAd = item;
                item.setAdPosition("21");
                currentAd.localAdTag = ThirdAdUtil.Companion.getThirdAdTag(currentAd);
                // Calls preload directly, so the switch, network and paid checks are not applied
                // to this first load.
                preload("1");
                return;
            }
        }
    }

    /**
     * Each method logs key and message; TopOn reports go to their own event ids with the platform
     * key, all others carry item.localAdTag.
     */
    private static IInterstitialCallback createCallback(final String position, final AdConfigItemBean item) {
        return new IInterstitialCallback() {
            @Override
            public void loadFailure(String key, String error) {
                BBLogUtil.e(key, error);
                if (TextUtils.equals(key, "TopOn")) {
                    AiolosAnalytics.get().recordEvent("1acb5f6c-bf6f-4225-90cf-8190bd4f8a56", key, error);
                } else {
                    AiolosAnalytics.get().recordEvent(eventLoadFail, item.localAdTag + "_" + error);
                }
            }

            @Override
            public void loadSuccess(String key, String error) {
                BBLogUtil.e(key, error);
            }

            @Override
            public void sendClickCb(String key, String error) {
                BBLogUtil.e(key, error);
                if (TextUtils.equals(key, "TopOn")) {
                    AiolosAnalytics.get().recordEvent("f0aa1983-78b0-4a55-8e6c-4eba42e86cbf", key);
                } else {
                    AiolosAnalytics.get().recordEvent(eventClick, item.localAdTag);
                }
            }

            @Override
            public void sendCloseCb(String key, String error) {
                BBLogUtil.e(key, error);
                // Closing starts a gated preload for the same position so the next show can find a
                // ready ad.
                checkAndPreload(position);
            }

            @Override
            public void sendShowCb(String key, String error) {
                BBLogUtil.e(key, error);
                if (TextUtils.equals(key, "TopOn")) {
                    AiolosAnalytics.get().recordEvent("897d7f4f-afe7-4a19-bcc3-e5f1b153298d", key);
                } else {
                    AiolosAnalytics.get().recordEvent(eventShow, item.localAdTag);
                }
            }

            @Override
            public void sendUmAdKey(String key, String error) {
                BBLogUtil.e(key, error);
                // For non-TopOn keys, an empty error value selects the empty-key event, any other
                // value the normal one.
                if (TextUtils.equals(key, "TopOn")) {
                    AiolosAnalytics.get().recordEvent("3bc8325d-ca83-4ea6-8a4f-4ee46680c94f", key);
                } else if (TextUtils.isEmpty(error)) {
                    AiolosAnalytics.get().recordEvent(eventUmAdKeyEmpty, item.localAdTag);
                } else {
                    AiolosAnalytics.get().recordEvent(eventUmAdKey, item.localAdTag);
                }
            }
        };
    }

}
