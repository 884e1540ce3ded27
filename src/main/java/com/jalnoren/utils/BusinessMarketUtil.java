/*
 * Routes app-opening and market requests to PlatformSystem and MarketUtil, and shows the
 * route_no_market toast when no market app is available.
 */
package com.jalnoren.utils;

import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.bean.OpenAppBean;

/**
 * 业务上的应用市场跳转
 */
public class BusinessMarketUtil {

    /** 是否有可用的应用市场 */
    public static boolean checkDownloadMarket() {
        return PlatformSystem.checkDownloadMarket();
    }

    /** 打开应用：已安装则启动，否则去市场，没有市场时打开下载页 */
    public static void openApp(OpenAppBean bean) {
        // The choice between opening the app, going to a market and opening a download page is
        // made entirely by MarketUtil.openRecommendApp.
        MarketUtil.openRecommendApp(bean);
    }

    /** 有市场则去市场详情页，否则提示没有应用市场 */
    public static void openMarketOrTip(OpenAppBean bean) {
        if (checkDownloadMarket()) {
            // Only the bean's appKey is used.
            PlatformSystem.openOtherMarket(bean.appKey);
        } else {
            PlatformSystem.showToast(com.jalnoren.app.App.get().getString(com.ralbetec.jalnoren.R.string.route_no_market));
        }
    }

    /** 去应用市场的详情页下载 appKey 对应的应用 */
    public static void openDownloadMarket(String appKey) {
        PlatformSystem.openOtherMarket(appKey);
    }
}
