/*
 * Contract for the host app's shutdown-ad plugin: check an ad config item, preload it with an
 * IShutdownAdCallback, then get its view as an AdShutdownBean; isShutdownAdReady is a readiness
 * query.
 */
package com.jalnoren.plugins.interfaces;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.bean.AdShutdownBean;
import com.jalnoren.interfaces.IShutdownAdCallback;

/**
 * 宿主app
 * 定义关机广告
 */
public interface IShutdownAd {
    /**
     * 通用的关机广告检查
     */
    boolean checkShutdownAd(AdConfigItemBean adInfo);

    /**
     * 准备关机广告
     */
    void preloadShutdownAd(AdConfigItemBean adInfo, IShutdownAdCallback callback);

    /**
     * 获取关机广告View
     */
    AdShutdownBean getShutdownAdView(AdConfigItemBean adInfo, IShutdownAdCallback shutdownAdCallback);

    boolean isShutdownAdReady();
}
