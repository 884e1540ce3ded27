/*
 * Thin pass-through to the interstitial ad plugin covering list retrieval, initialisation, load
 * state and showing, each looked up by PLUGIN_NAME per call.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugins.interfaces.IInterstitial;

import java.util.List;

/**
 * 描述：海外插屏插件门面；插件缺席时没有插屏
 */
public class InterstitialPao extends BasePao {

    private static final String PLUGIN_NAME = "Interstitial";

    public static List<AdConfigItemBean> getInterList() {
        IInterstitial plugin = getPlugin(PLUGIN_NAME);
        // Unlike the boolean and void methods, this returns null rather than an empty list when
        // the plugin is absent, so callers must check before iterating.
        return plugin == null ? null : plugin.getInterList();
    }

    public static void initInterstitialAd(int num, List<AdConfigItemBean> list, boolean isUmEvent) {
        IInterstitial plugin = getPlugin(PLUGIN_NAME);
        if (plugin != null) plugin.initInterstitialAd(num, list, isUmEvent);
    }

    public static boolean isLoaded() {
        IInterstitial plugin = getPlugin(PLUGIN_NAME);
        // False when absent, so a caller that shows an ad only after isLoaded returns true never
        // reaches showNative without a plugin.
        return plugin != null && plugin.isLoaded();
    }

    public static void showNative() {
        IInterstitial plugin = getPlugin(PLUGIN_NAME);
        if (plugin != null) plugin.showNative();
    }
}
