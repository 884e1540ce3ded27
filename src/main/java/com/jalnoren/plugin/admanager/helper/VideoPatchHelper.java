/*
 * Picks one video patch ad configuration and serves its view through the plugin of that config's
 * ad platform. setupVideoPatchConfig must run first. It stores the first config whose plugin
 * exists and accepts it in the shared static currentBean, then starts a preload. Until then every
 * other method returns null, false or nothing. getVideoPatchView checks the feature switch, the
 * network and the paid status, then returns the preloaded view if the plugin reports it ready and
 * the show interval allows it. If the plugin is not ready it starts a new preload instead. Each
 * request gets a callback that records analytics events, and closing an ad preloads the next one.
 */
package com.jalnoren.plugin.admanager.helper;

import android.view.View;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IInterstitialCallback;
import com.jalnoren.plugin.admanager.util.SwitchUtil;
import com.jalnoren.plugins.interfaces.IVideoPatchPre;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.PluginUtil;
import com.jalnoren.utils.ThirdAdUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import jonathanfinerty.once.Once;

public class VideoPatchHelper {

    /**
     * Analytics event ids used by the callbacks; each event is recorded with the bean's localAdTag
     * as its value.
     */
    private static String umAdKeyEventId = "16e64539-4589-465b-99cb-7ab4e31b90b7";
    private static String showEventId = "90812c09-3a73-4f16-8623-e2378abc31d7";
    private static String loadFailedEventId = "54c1cc28-1bb0-48e1-be67-b527863f4278";
    private static String clickEventId = "46708d1d-6732-455e-a70c-c274f8eeb424";
    /**
     * Shared by all static methods; it keeps its previous value when a later setupVideoPatchConfig
     * call finds no eligible config.
     */
    private static AdConfigItemBean currentBean;

    public static View getVideoPatchView() {
        if (currentBean == null) {
            return null;
        }
        if (!SwitchUtil.isVideoPatchOpen()) {
            BBLogUtil.ad("VideoPatch: isVideoPatchOpen false");
            return null;
        }
        if (!BusinessAdUtil.isRightNet4ThirdAd()) {
            BBLogUtil.ad("VideoPatch: isRightNet4ThirdAd false");
            return null;
        }
        if (AccountPao.isPaid()) {
            BBLogUtil.ad("VideoPatch: isPaid true");
            return null;
        }
        // The advertiser type picks the plugin by platform name. A lookup exception or a failed
        // cast is printed and treated the same as a missing plugin.
        String priAdTag = AdHelper.getAdPlatformName(currentBean.getAdvertiserType());
        IVideoPatchPre pre = null;
        try {
            pre = (IVideoPatchPre) PluginUtil.INSTANCE.getPluginWithoutCheck(priAdTag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (pre == null) {
            return null;
        }
        boolean isPreRead = pre.isVideoPatchPreRead();
        if (isPreRead) {
            // A negative interval turns throttling off. With an interval of 300, a mark set within
            // the last 300 seconds blocks the ad. Otherwise the mark is renewed before the plugin
            // builds the view.
            if (currentBean.getShowIntervalInt() >= 0) {
                boolean adIsOnceToday = Once.beenDone(TimeUnit.SECONDS, currentBean.getShowIntervalInt(), "AD_VIDEO_PATCH_PRE");
                if (adIsOnceToday) {
                    return null;
                } else {
                    Once.markDone("AD_VIDEO_PATCH_PRE");
                }
            }
            return pre.getVideoPatchPreAdView(currentBean, createVideoPatchCallback(currentBean));
        } else {
            // Not ready yet, so no view this time; the preload passes the same three gates as
            // above.
            tryPreloadVideoPatch();
            return null;
        }
    }

    /**
     * Runs the same interval test without marking, so polling it never uses up a show; unlike
     * getVideoPatchView it skips the switch, network and paid checks.
     */
    public static boolean isVideoPatchPreReady() {
        if (currentBean == null) {
            return false;
        }
        if (currentBean.getShowIntervalInt() >= 0) {
            boolean adIsOnceToday = Once.beenDone(TimeUnit.SECONDS, currentBean.getShowIntervalInt(), "AD_VIDEO_PATCH_PRE");
            if (adIsOnceToday) {
                return false;
            }
        }

        String priAdTag = AdHelper.getAdPlatformName(currentBean.getAdvertiserType());
        IVideoPatchPre pre = null;
        try {
            pre = (IVideoPatchPre) PluginUtil.INSTANCE.getPluginWithoutCheck(priAdTag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (pre == null) {
            return false;
        }
        boolean isPreRead = pre.isVideoPatchPreRead();
        return isPreRead;
    }

    /**
     * Ungated preload; tryPreloadVideoPatch is the gated entry used after a close or a not-ready
     * show.
     */
    private static void preloadVideoPatch() {
        if (currentBean == null) {
            return;
        }
        String priAdTag = AdHelper.getAdPlatformName(currentBean.getAdvertiserType());
        IVideoPatchPre pre = null;
        try {
            pre = (IVideoPatchPre) PluginUtil.INSTANCE.getPluginWithoutCheck(priAdTag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (pre == null) {
            return;
        }
        pre.preloadVideoPatchPre(currentBean, createVideoPatchCallback(currentBean));
    }

    private static void tryPreloadVideoPatch() {
        if (!SwitchUtil.isVideoPatchOpen()) {
            BBLogUtil.ad("VideoPatch: isVideoPatchOpen false");
            return;
        }
        if (!BusinessAdUtil.isRightNet4ThirdAd()) {
            BBLogUtil.ad("VideoPatch: isRightNet4ThirdAd false");
            return;
        }
        if (AccountPao.isPaid()) {
            BBLogUtil.ad("VideoPatch: isPaid true");
            return;
        }
        preloadVideoPatch();
    }

    /**
     * The first bean wins and the loop breaks. Null beans, beans without a plugin and beans the
     * plugin's check rejects are skipped.
     */
    public static void setupVideoPatchConfig(List<AdConfigItemBean> beans) {
        // 首先广告平台得有，然后广告平台插件也要有
        if (beans == null || beans.isEmpty()) {
            return;
        }
        for (AdConfigItemBean bean : beans) {
            if (bean == null) {
                continue;
            }
            String priAdTag = AdHelper.getAdPlatformName(bean.getAdvertiserType());
            IVideoPatchPre pre = null;
            try {
                pre = (IVideoPatchPre) PluginUtil.INSTANCE.getPluginWithoutCheck(priAdTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (pre == null) {
                continue;
            }
            boolean checkResult = pre.checkVideoPatchPre(bean);
            if (!checkResult) {
                continue;
            }
            // The caller's bean object itself is changed: position and tag are set on it before
            // the preload, which runs without the switch, network and paid gates.
            currentBean = bean;
            currentBean.setAdPosition("27");
            currentBean.localAdTag = ThirdAdUtil.Companion.getThirdAdTag(currentBean);
            preloadVideoPatch();
            break;
        }
    }

    /**
     * The callback keeps configBean, so its events keep that bean's tag even if currentBean is
     * replaced later.
     */
    private static IInterstitialCallback createVideoPatchCallback(AdConfigItemBean configBean) {
        return new IInterstitialCallback() {
            @Override
            public void sendUmAdKey(String key, String value) {
                BBLogUtil.e("VideoPatch", "sendUmAdKey:" + key + "," + value);
                AiolosAnalytics.get().recordEvent(umAdKeyEventId, configBean.localAdTag);
            }

            @Override
            public void sendShowCb(String key, String value) {
                BBLogUtil.e("VideoPatch", "sendShowCb:" + key + "," + value);
                AiolosAnalytics.get().recordEvent(showEventId, configBean.localAdTag);
            }

            @Override
            public void sendClickCb(String key, String value) {
                BBLogUtil.e("VideoPatch", "sendClickCb:" + key + "," + value);
                AiolosAnalytics.get().recordEvent(clickEventId, configBean.localAdTag);
            }

            @Override
            public void sendCloseCb(String key, String value) {
                BBLogUtil.e("VideoPatch", "sendCloseCb:" + key + "," + value);
                // Preloading on close keeps an ad ready for the next getVideoPatchView call.
                tryPreloadVideoPatch();
            }

            @Override
            public void loadSuccess(String key, String value) {
                BBLogUtil.e("VideoPatch", "loadSuccess:" + key + "," + value);
            }

            @Override
            public void loadFailure(String key, String value) {
                BBLogUtil.e("VideoPatch", "loadFailure:" + key + "," + value);
                // The failure detail is appended to the tag, so a tag "t" with value "timeout" is
                // recorded as "t_timeout".
                AiolosAnalytics.get().recordEvent(loadFailedEventId, configBean.localAdTag + "_" + value);
            }
        };
    }
}
