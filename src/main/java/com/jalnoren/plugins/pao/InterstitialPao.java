package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugins.interfaces.IInterstitial;

import java.util.List;

/**
 * 宿主APP，海外插屏插件（PluginInterstitial）门面；插件缺席时无插屏
 */
public class InterstitialPao extends BasePao {

    public static void initInterstitialAd(int num, List<AdConfigItemBean> list, boolean isUmEvent) {
        IInterstitial plugin = getPlugin(AppModuleName.Interstitial);
        if (plugin == null) return;
        plugin.initInterstitialAd(num, list, isUmEvent);
    }

    public static boolean isLoaded() {
        IInterstitial plugin = getPlugin(AppModuleName.Interstitial);
        if (plugin == null) return false;
        return plugin.isLoaded();
    }

    public static void showNative() {
        IInterstitial plugin = getPlugin(AppModuleName.Interstitial);
        if (plugin == null) return;
        plugin.showNative();
    }

    public static List<AdConfigItemBean> getInterList() {
        IInterstitial plugin = getPlugin(AppModuleName.Interstitial);
        if (plugin == null) return null;
        return plugin.getInterList();
    }
}
