/*
 * Rewarded-video plugin contract: read and set the ad config list, query isPlayRewardedVideo and
 * play a video.
 */
package com.jalnoren.plugins.interfaces;

import com.jalnoren.bean.AdConfigItemBean;

import java.util.List;

/**
 * 描述：激励视频插件
 */
public interface IRewardedVideo {

    List<AdConfigItemBean> getRewardedVideoAdList();

    void initRewardedVideoAd(List<AdConfigItemBean> rewardedVideoAds);

    boolean isPlayRewardedVideo();

    void playRewardedVideo();
}
