/*
 * Static facade for the "RewardedVideo" plugin that gets the ad list, initializes ads, checks
 * whether one can play and plays it. Each method looks the plugin up again on every call.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugins.interfaces.IRewardedVideo;

import java.util.List;

/**
 * 宿主APP，激励视频插件接口
 * 激励视频
 */
public class RewardedVideoPao extends BasePao {

    public static List<AdConfigItemBean> getRewardedVideoAdList() {
        IRewardedVideo plugin = getPlugin("RewardedVideo");
        // Returns null, not an empty list, when the plugin is missing, so callers must check for
        // null.
        if (plugin == null) return null;
        return plugin.getRewardedVideoAdList();
    }

    public static void initRewardedVideoAd(List<AdConfigItemBean> rewardedVideoAds) {
        IRewardedVideo plugin = getPlugin("RewardedVideo");
        if (plugin == null) return;
        plugin.initRewardedVideoAd(rewardedVideoAds);
    }

    public static boolean isPlayRewardedVideo() {
        IRewardedVideo plugin = getPlugin("RewardedVideo");
        // A missing plugin counts as no video to play.
        if (plugin == null) return false;
        return plugin.isPlayRewardedVideo();
    }

    public static void playRewardedVideo() {
        IRewardedVideo plugin = getPlugin("RewardedVideo");
        if (plugin == null) return;
        plugin.playRewardedVideo();
    }
}
