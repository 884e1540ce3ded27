/*
 * Contract for the TopOn plugin, combining the banner, open-screen, banner v2 and interstitial
 * interfaces with rewarded-video calls.
 */
package com.jalnoren.plugins.interfaces;

/**
 * 宿主app
 * 定义TopOn的各种广告
 */
public interface ITopon extends IBanner, IOpenScreen, IBannerV2, IDomesticInterstitial {

    boolean isRvLoaded();

    /**
     * 预加载激励视频
     */
    void rewardedVideoPreload();

    /**
     * 显示激励视频
     * */
    void showRv(boolean showGiveUpButton, boolean mute);

    void stopRewardedVideoSound();
}
