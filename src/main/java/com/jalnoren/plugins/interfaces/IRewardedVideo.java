package com.jalnoren.plugins.interfaces;

import com.jalnoren.bean.AdConfigItemBean;

import java.util.List;

/**
 * 激励视频插件接口
 */
public interface IRewardedVideo {

    List<AdConfigItemBean> getRewardedVideoAdList();

    void initRewardedVideoAd(List<AdConfigItemBean> rewardedVideoAds);

    boolean isPlayRewardedVideo();

    void playRewardedVideo();
}
