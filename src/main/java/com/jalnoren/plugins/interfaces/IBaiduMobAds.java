package com.jalnoren.plugins.interfaces;

/**
 * 宿主app
 * 定义baidu的各种广告
 */
public interface IBaiduMobAds extends IAdRequest
                              , IDomesticInterstitial
                              , IShutdownAd
                              , IVideoPatchPre {
}
