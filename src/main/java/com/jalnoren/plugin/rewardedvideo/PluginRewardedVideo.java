/*
 * Loads and shows rewarded video ads from an ordered config list, going through the advertiser
 * plugin named by each entry. initRewardedVideoAd stores the list and starts loadNextAd at index
 * 0. The shared callback moves the index on after a failed load; when a video closes, it reports
 * the reward to the game and starts loading again from 0. playRewardedVideo shows the first entry
 * whose plugin says it is loaded, or restarts loading when none is. currentIndex is the only
 * cursor, moved by these callbacks and by posts to the UI thread.
 */
package com.jalnoren.plugin.rewardedvideo;

import android.content.Context;

import com.jalnoren.base.AppModule;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IAdvertising;
import com.jalnoren.plugins.interfaces.IRewardedVideo;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.GameCallbackManager;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.PluginUtil;
import com.jalnoren.utils.UIUtil;

import java.util.List;

/**
 * 激励视频插件（插件名 RewardedVideo）：按 BIAP "23" 列表依次经广告商插件（IAdvertising，如 Admob）加载，
 * 一条失败再加载下一条；播放已加载的第一条，关闭时把是否获得奖励回调给游戏，并重新加载
 */
public class PluginRewardedVideo extends AppModule<IRewardedVideo> implements IRewardedVideo {

    public static final String NAME = "RewardedVideo";
    /** 激励视频关闭时回调游戏的方法名与结果键，结果 "1" 获得奖励、"0" 未获得 */
    public static final String REWARD_CALLBACK = "INSPIRE_VIDEO_CALLBACK";
    public static final String REWARD_RESULT = "isReward";

    /**
     * Ordered list from the config; null until initRewardedVideoAd is called.
     */
    private List<AdConfigItemBean> adList;
    /**
     * The entry loadNextAd tries next; it equals the list size once every entry has been tried.
     */
    private int currentIndex;

    private final IAdvertising.Callback callback = new IAdvertising.Callback() {
        @Override public void loadSuccess(AdConfigItemBean bean) { BBLogUtil.ad("激励视频加载成功 " + bean.getAdUnitId()); }

        @Override
        public void loadFailure(AdConfigItemBean bean, String errReason) {
            BBLogUtil.ad("激励视频加载失败 " + errReason);
            // Steps past the failing entry and tries the next supported one: with 3 entries, a
            // failure at 0 tries 1, then 2, then stops at 3 without wrapping around.
            currentIndex++;
            loadNextAd();
        }

        @Override public void sendUmAdKey(AdConfigItemBean bean, String key) { }
        @Override public void sendShowIn(AdConfigItemBean bean) { }
        @Override public void sendShowUn(AdConfigItemBean bean) { }
        @Override public void sendShowRv(AdConfigItemBean bean) { BBLogUtil.ad("激励视频展示 " + bean.getAdUnitId()); }
        @Override public void sendClickIn(AdConfigItemBean bean) { }
        @Override public void sendClickUn(AdConfigItemBean bean) { }
        @Override public void sendClickRv(AdConfigItemBean bean) { BBLogUtil.ad("激励视频点击 " + bean.getAdUnitId()); }
        @Override public void sendCloseIn(AdConfigItemBean bean) { }
        @Override public void sendCloseUn(AdConfigItemBean bean) { }

        @Override
        public void sendCloseRv(AdConfigItemBean bean, boolean rewarded) {
            // The game receives INSPIRE_VIDEO_CALLBACK with isReward set to "1" or "0".
            GameCallbackManager.gameCallback(REWARD_CALLBACK, REWARD_RESULT, rewarded ? "1" : "0");
            //关闭后加载下一次的广告
            currentIndex = 0;
            loadNextAd();
        }
    };

    public PluginRewardedVideo(Context context) {
        super(context);
    }

    @Override
    public String desc() {
        return "激励视频";
    }

    @Override
    public String getModuleName() {
        return NAME;
    }

    @Override
    protected IRewardedVideo getModuleImpl() {
        return this;
    }

    @Override
    public List<AdConfigItemBean> getRewardedVideoAdList() {
        return adList;
    }

    @Override
    public void initRewardedVideoAd(List<AdConfigItemBean> rewardedVideoAds) {
        adList = rewardedVideoAds;
        currentIndex = 0;
        loadNextAd();
    }

    @Override
    public boolean isPlayRewardedVideo() {
        // True when the plugin of any entry reports a loaded ad, not only the entry at
        // currentIndex.
        return loadedAd() != null;
    }

    @Override
    public void playRewardedVideo() {
        // The lookup and the show both run on the UI thread.
        UIUtil.runOnUiThread(() -> {
            AdConfigItemBean bean = loadedAd();
            if (bean != null) {
                PluginUtil.INSTANCE.<IAdvertising>getPlugin(bean.getAdvertiserName()).show(bean, callback);
            } else {
                // Nothing is loaded: start again from the first entry, so a later call may find
                // one.
                currentIndex = 0;
                loadNextAd();
            }
        });
    }

    /** 从当前位置起加载第一条有插件支持的广告 */
    private void loadNextAd() {
        // With no list or no network this returns without moving currentIndex, so the next trigger
        // resumes at the same entry.
        if (adList == null || !NetUtil.isNetActive()) return;
        // Entries with no plugin, or that checkAd rejects, are skipped; the index stays on the
        // entry being loaded.
        for (; currentIndex < adList.size(); currentIndex++) {
            final AdConfigItemBean bean = adList.get(currentIndex);
            final IAdvertising plugin = PluginUtil.INSTANCE.getPlugin(bean.getAdvertiserName());
            if (plugin != null && plugin.checkAd(bean)) {
                // Only the load is posted to the UI thread. The index already points at this
                // entry, so a failure reported later moves past it.
                UIUtil.runOnUiThread(() -> plugin.initAd(bean, callback));
                // Stops after starting one load. Success leaves currentIndex here; failure comes
                // back through loadFailure.
                return;
            }
        }
    }

    private AdConfigItemBean loadedAd() {
        if (adList == null) return null;
        // Returns the earliest entry in list order that is loaded, whatever order the loads
        // finished in.
        for (AdConfigItemBean bean : adList) {
            IAdvertising plugin = PluginUtil.INSTANCE.getPlugin(bean.getAdvertiserName());
            if (plugin != null && plugin.isLoaded(bean)) return bean;
        }
        return null;
    }
}
