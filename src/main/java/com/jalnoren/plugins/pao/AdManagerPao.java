/*
 * Static front for the ad manager plugin, looked up by name on each call. With the plugin, ad
 * calls are forwarded. Without it, the open-screen listeners are told of failure, checks answer
 * false and banner or native calls do nothing. The self-media switches never touch the plugin. All
 * but isMediaWelcomReOnlyOne read a string saved in SpUtil, and isMediaWelcomReOnlyOne is constant
 * false.
 */
package com.jalnoren.plugins.pao;

import android.view.ViewGroup;

import com.jalnoren.ad.BBADSplashActionListener;
import com.jalnoren.ad.IADPollingRequestListener;
import com.jalnoren.plugins.interfaces.IAdManager;
import com.jalnoren.utils.SpUtil;

/**
 * 描述：广告管理插件门面。插件缺席时没有任何广告：开屏预加载失败、Banner 与原生广告不展示；
 * 自媒体开关直接读广告开关接口保存在 SP 的值
 */
public class AdManagerPao extends BasePao {

    private static final String PLUGIN_NAME = "AdManager";

    private static IAdManager getPlugin() {
        return getPlugin(PLUGIN_NAME);
    }

    public static void preloadOpenScreen(IADPollingRequestListener listener, int loadType) {
        IAdManager plugin = getPlugin();
        if (plugin != null) {
            plugin.preloadOpenScreen(listener, loadType);
        } else if (listener != null) {
            // Without the plugin, onFail is called at once on the calling thread; a null listener
            // is simply skipped.
            listener.onFail();
        }
    }

    public static boolean isOpenScreenReady() {
        IAdManager plugin = getPlugin();
        return plugin != null && plugin.isOpenScreenReady();
    }

    public static void showOpenScreen(ViewGroup container, BBADSplashActionListener listener) {
        IAdManager plugin = getPlugin();
        if (plugin != null) {
            plugin.showOpenScreen(container, listener);
        } else if (listener != null) {
            // Showing follows the same pattern: the listener gets onADError with a fixed message
            // instead of any ad callbacks.
            listener.onADError("no ad manager");
        }
    }

    public static void addBanner(String activityName) {
        IAdManager plugin = getPlugin();
        if (plugin != null) {
            plugin.addBanner(activityName);
        }
    }

    public static void removeBanner(String activityName) {
        IAdManager plugin = getPlugin();
        if (plugin != null) {
            plugin.removeBanner(activityName);
        }
    }

    public static void removeAllBanner() {
        IAdManager plugin = getPlugin();
        if (plugin != null) {
            plugin.removeAllBanner();
        }
    }

    public static boolean checkBanner() {
        IAdManager plugin = getPlugin();
        return plugin != null && plugin.checkBanner();
    }

    public static boolean isGameNativeAdLoad() {
        IAdManager plugin = getPlugin();
        return plugin != null && plugin.isGameNativeAdLoad();
    }

    public static boolean showGameNativeAd(int x, int y, int w, int h) {
        IAdManager plugin = getPlugin();
        // Answers false without a plugin, so the caller learns that no native ad was placed in the
        // x, y, w, h box.
        return plugin != null && plugin.showGameNativeAd(x, y, w, h);
    }

    public static void removeGameNativeAd() {
        IAdManager plugin = getPlugin();
        if (plugin != null) {
            plugin.removeGameNativeAd();
        }
    }

    /** 本地默认自媒体数据，插件缺席时为空串 */
    public static String getDefaultSelfAdData(String adType) {
        IAdManager plugin = getPlugin();
        // Without the plugin this returns an empty string rather than null. The plugin's own
        // answer is passed through as it is.
        return plugin == null ? "" : plugin.getDefaultSelfAdData(adType);
    }

    /** 自媒体开关由广告开关接口保存在 SP（"1" 为开） */
    private static boolean isSwitchOpen(String key) {
        // A missing key reads as "0", so a switch is on only when the saved value is exactly "1".
        // Values such as "true" or " 1" count as off.
        return "1".equals(SpUtil.getString(key, "0"));
    }

    public static boolean isThirdAdStartupOpen() {
        // The switches below differ only in the SP key they read.
        return isSwitchOpen("thirdad_startup_state");
    }

    public static boolean isMediaStartUpOpen() {
        return isSwitchOpen("startup_state");
    }

    /** 欢迎页左下角互推是否开启 */
    public static boolean isMediaWelcomReOpen() {
        return isSwitchOpen("welcome_re_state");
    }

    /** 欢迎页左下角互推只取 1 份（只做台标）；开关接口没有此项，取 4 份 */
    public static boolean isMediaWelcomReOnlyOne() {
        return false;
    }

    /** 9logo 广告墙是否开启 */
    public static boolean isMediaWallAdOpen() {
        return isSwitchOpen("ad_wall_state");
    }

    public static boolean isMediaMvReOpen() {
        return isSwitchOpen("mv_re_state");
    }

    public static boolean isMediaBannerOpen() {
        return isSwitchOpen("banner");
    }

    public static boolean isInspireOpen() {
        return isSwitchOpen("inspire_state");
    }
}
