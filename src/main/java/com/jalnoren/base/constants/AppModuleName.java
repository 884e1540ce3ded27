/*
 * Gives each plugin's name one shared string constant, so callers use that spelling instead of
 * typing literals.
 */
package com.jalnoren.base.constants;

/**
 * 插件名
 */
public class AppModuleName {
    public static final String AD_BaiduMobAds = "BaiduMobAds";
    public static final String AD_BannerManager = "BannerManager";
    public static final String AD_JalnorenInterstitial = "JalnorenInterstitial";
    public static final String Interstitial = "Interstitial";
    public static final String FcmPush = "FcmPush";
    public static final String GooglePlayPurchases = "GooglePlayPurchases";
    public static final String Verify = "Verify";
    public static final String GoogleUpdate = "GoogleUpdate";
    public static final String GoogleWebView = "GoogleWebView";
}
