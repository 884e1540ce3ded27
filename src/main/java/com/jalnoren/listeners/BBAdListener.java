package com.jalnoren.listeners;

/**
 * 描述：海外 Banner（BannerManager 插件）广告过程监听
 */
public interface BBAdListener {

    /** 关闭 */
    void onAdClose(String adNetWork, String positionId);

    /** 加载成功 */
    void onAdLoaded(String adNetWork, String positionId);

    /** 点击 */
    void onAdClicked(String adNetWork, String positionId);

    /** 加载失败 */
    void onAdFailedToLoad(String adNetWork, String positionId, String message);

    /** 开始请求 */
    void onAdRequest(String adNetWork, String positionId);

    /** 曝光 */
    void onAdExplore(String adType, String adNetWork, String positionId);
}
