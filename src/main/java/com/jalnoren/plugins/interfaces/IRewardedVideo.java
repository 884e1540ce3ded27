package com.jalnoren.plugins.interfaces;

import com.jalnoren.bean.AdConfigItemBean;

import java.util.List;

/**
 * 描述：激励视频插件接口（国际版）
 */
public interface IRewardedVideo {

    /** 激励视频广告位配置 */
    List<AdConfigItemBean> getRewardedVideoAdList();

    /** 按配置初始化激励视频 */
    void initRewardedVideoAd(List<AdConfigItemBean> rewardedVideoAds);

    /** 是否有可播放的激励视频 */
    boolean isPlayRewardedVideo();

    /** 播放激励视频 */
    void playRewardedVideo();
}
