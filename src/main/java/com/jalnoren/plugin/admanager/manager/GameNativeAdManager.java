/*
 * Walks a priority-ordered list of native ad configurations one entry at a time, asking the plugin
 * named by each entry to load it until one succeeds or the list runs out. The state is shared by
 * all methods: currentIndex, loadState and hasLoadedAd, and the plugin callback events also change
 * it. loadCurrentAd starts the chain, and onLoadFailed advances it. checkLoadedAds scans the whole
 * list for an entry that is ready, and restarts loading if none is found. showLoadedAd shows the
 * first ready entry and bumps a persisted counter. setAdList must be called first, or canLoad
 * rejects every operation.
 */
package com.jalnoren.plugin.admanager.manager;

import android.text.TextUtils;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IAdvertising;
import com.jalnoren.plugin.admanager.analysis.AnalysisUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.PluginUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UIUtil;
import com.google.gson.Gson;

import java.util.List;

/**
 * 描述： 游戏原生广告控制器
 */
public class GameNativeAdManager {

    /**
     * loadState is LOADING from the moment loadCurrentAd picks an entry until loadSuccess or the
     * end of the list sets it back to IDLE. checkLoadedAds only restarts loading while it is IDLE.
     */
    private static final int STATE_LOADING = 0;
    private static final int STATE_IDLE = 1;
    private int loadState = STATE_IDLE;
    private static GameNativeAdManager instance;
    private List<AdConfigItemBean> adList;
    /**
     * Index of the entry being loaded. A value of -1 makes the next loadCurrentAd start again at
     * entry 0, and showLoadedAd uses this value as the upper bound of the entries it considers.
     */
    private int currentIndex = 0;
    /**
     * Result of the last checkLoadedAds scan. It is cleared whenever the chain restarts.
     */
    private boolean hasLoadedAd = false;
    /**
     * Callback passed to plugins through initAd and showGameNativeAd. Only the list, success,
     * failure and "Un" events change state or log here.
     */
    private IAdvertising.Callback callback = new IAdvertising.Callback() {
        @Override
        public void initAdList() {
            hasLoadedAd = false;
            currentIndex = -1;
            loadCurrentAd();
        }

        @Override
        public void loadSuccess(AdConfigItemBean adBean) {
            BBLogUtil.ad("广告加载成功 " + beanToJson(adBean), "game_native");
            AnalysisUtil.logAdFill(adBean);
            // This runs while loadState is still LOADING, so an empty scan does not start another
            // pass. loadState is reset only afterward.
            checkLoadedAds();
            loadState = STATE_IDLE;
        }

        @Override
        public void loadFailure(AdConfigItemBean adBean, String msg) {
            BBLogUtil.ad("广告加载失败 " + beanToJson(adBean), "game_native");
            AnalysisUtil.logAdEventDetailed(adBean, msg);
            onLoadFailed(msg);
        }

        @Override
        public void sendClickUn(AdConfigItemBean adBean) {
            BBLogUtil.ad("高级原生广告被点击 " + beanToJson(adBean), "game_native");
            AnalysisUtil.logAdFail(adBean);
        }

        @Override
        public void sendCloseUn(AdConfigItemBean adBean) {
            BBLogUtil.ad("高级原生广告被关闭 " + beanToJson(adBean), "game_native");
            // Closing a shown ad clears the result and reloads from entry 0, so the first entry in
            // the list is tried again.
            hasLoadedAd = false;
            currentIndex = -1;
            loadCurrentAd();
        }

        @Override
        public void sendShowUn(AdConfigItemBean adBean) {
            BBLogUtil.ad("高级原生广告显示 " + beanToJson(adBean), "game_native");
            AnalysisUtil.logAdClick(adBean);
        }

        @Override
        public void sendClickIn(AdConfigItemBean adBean) {
        }

        @Override
        public void sendCloseIn(AdConfigItemBean adBean) {
        }

        @Override
        public void sendShowIn(AdConfigItemBean adBean) {
        }

        @Override
        public void sendClickRv(AdConfigItemBean adBean) {
        }

        @Override
        public void sendShowRv(AdConfigItemBean adBean) {
        }

        @Override
        public void sendCloseRv(AdConfigItemBean adBean, boolean isFull) {
        }

        @Override
        public void sendUmAdKey(AdConfigItemBean adBean, String keyName) {
        }
    };

    private GameNativeAdManager() {
    }

    private Gson gson = new Gson();

    public boolean checkLoadedAds() {
        if (!canLoad()) {
            return false;
        }
        // The anonymous Runnable is invoked directly with run(), so the scan runs synchronously on
        // the caller's thread. Its early return leaves only the Runnable, and the result is read
        // from hasLoadedAd below.
        new Runnable() {
            @Override
            public void run() {
                // The first entry whose plugin exists, accepts it through checkAd and reports
                // isLoaded wins.
                for (int i = 0; i < adList.size(); i++) {
                    AdConfigItemBean adItem = adList.get(i);
                    String advertiserName = adItem.getAdvertiserName();
                    if (!TextUtils.isEmpty(advertiserName)) {
                        IAdvertising adManager = (IAdvertising) PluginUtil.INSTANCE.getPlugin(advertiserName);
                        if (adManager != null) {
                            if (adManager.checkAd(adItem)) {
                                if (adManager.isLoaded(adItem)) {
                                    hasLoadedAd = true;
                                    BBLogUtil.ad("第" + i + "条广告已加载完成 " + beanToJson(adItem), "game_native");
                                    return;
                                }
                            }
                        }
                    }
                }
                hasLoadedAd = false;
                // No entry is ready, so the chain restarts from entry 0 unless a load is already
                // in progress.
                if (loadState == STATE_IDLE) {
                    currentIndex = -1;
                    loadCurrentAd();
                }
            }
        }.run();
        if (hasLoadedAd) {
            BBLogUtil.ad("广告已加载完成", "game_native");
        } else {
            BBLogUtil.ad("没有加载完成的广告", "game_native");
        }
        return hasLoadedAd;
    }

    public void removeNativeAd() {
        // Removal is posted through UIUtil.postTaskSafely and targets one fixed plugin name, not
        // the entries in adList.
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                IAdvertising adManager = (IAdvertising) PluginUtil.INSTANCE.getPlugin("Admob");
                if (adManager != null) {
                    adManager.removeGameNativeAd();
                }
            }
        });
    }

    /**
     * Lazily creates the shared instance, locking on the class only while it is still null.
     */
    public static GameNativeAdManager getInstance() {
        if (instance == null) {
            synchronized (GameNativeAdManager.class) {
                if (instance == null) {
                    instance = new GameNativeAdManager();
                }
            }
        }
        return instance;
    }

    private boolean hasAds() {
        return adList != null && adList.size() > 0;
    }

    /**
     * Each call either hands one entry to its plugin or fails it through onLoadFailed, which
     * increments currentIndex and calls back here. For example, with three entries whose plugins
     * are all missing, indexes 0, 1 and 2 fail in turn. Index 3 then hits the end check, which
     * leaves the state IDLE with currentIndex -1.
     */
    public void loadCurrentAd() {
        if (!canLoad()) {
            return;
        }
        if (currentIndex < 0) {
            currentIndex = 0;
        }
        if (currentIndex >= adList.size()) {
            loadState = STATE_IDLE;
            currentIndex = -1;
            BBLogUtil.ad("广告已全部加载过", "game_native");
            return;
        }
        loadState = STATE_LOADING;
        final AdConfigItemBean adBean = adList.get(currentIndex);
        String advertiserType = adBean.getAdvertiserType();
        String advertiserName = adBean.getAdvertiserName();
        if (TextUtils.isEmpty(advertiserType)) {
            onLoadFailed("广告类型为空");
            return;
        }
        if (TextUtils.isEmpty(advertiserName)) {
            onLoadFailed("广告插件名称为空");
            return;
        }
        final IAdvertising adManager = (IAdvertising) PluginUtil.INSTANCE.getPlugin(advertiserName);
        if (adManager != null) {
            if (adManager.checkAd(adBean)) {
                // The index-0 analytics call fires only on the first entry of a pass, while the
                // call below fires on every attempt.
                if (currentIndex == 0) {
                    AnalysisUtil.logAdShow(adBean);
                }
                AnalysisUtil.logAdClose(adBean);
                // The log inside the task reads currentIndex when the task runs, which can differ
                // from the index chosen here.
                UIUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adBean.setAdPosition("2");
                        adManager.initAd(adBean, callback);
                        BBLogUtil.ad("开始加载第" + currentIndex + "条广告 " + new Gson().toJson(adBean), "game_native");
                    }
                });
                return;
            }
        }
        // Reached when the plugin is missing or rejects the entry in checkAd.
        onLoadFailed(advertiserName + " 插件为空");
    }

    private boolean canLoad() {
        if (!hasAds()) {
            BBLogUtil.ad("列表为空", "game_native");
            return false;
        }
        if (!NetUtil.isNetActive()) {
            BBLogUtil.ad("网络不可用", "game_native");
            return false;
        }
        return true;
    }

    private void onLoadFailed(String msg) {
        BBLogUtil.ad("第" + currentIndex + "个广告加载失败:" + msg, "init", "game_native");
        ++currentIndex;
        loadCurrentAd();
    }

    /**
     * Only entries 0 through currentIndex are tried. After a pass ends with currentIndex -1, the
     * loop runs no iterations and false is returned. The four int arguments pass unchanged to
     * showGameNativeAd.
     */
    public boolean showLoadedAd(final int color, final int count, final int adtime, final int status) {
        if (!canLoad()) {
            return false;
        }
        for (int i = 0; i <= currentIndex && i < adList.size(); i++) {
            AdConfigItemBean adBean = adList.get(i);
            IAdvertising adManager = (IAdvertising) PluginUtil.INSTANCE.getPlugin(adBean.getAdvertiserName());
            if (adManager != null) {
                if (adManager.isLoaded(adBean)) {
                    BBLogUtil.ad("播放第" + i + "条广告 " + beanToJson(adBean), "game_native");
                    final AdConfigItemBean finalAdBean = adBean;
                    final IAdvertising finalAdManager = adManager;
                    UIUtil.postTaskSafely(new Runnable() {
                        @Override
                        public void run() {
                            finalAdManager.showGameNativeAd(finalAdBean, color, count, adtime, status, callback);
                            // The counter is incremented inside the posted task, so it may not yet
                            // be updated when this method returns true.
                            increaseShowCount();
                        }
                    });
                    return true;
                }
            }
        }
        BBLogUtil.ad("播放广告失败", "game_native");
        return false;
    }

    /**
     * A null bean yields an empty string, so the log calls can concatenate the result without a
     * null check.
     */
    public String beanToJson(AdConfigItemBean adBean) {
        return adBean != null ? gson.toJson(adBean) : "";
    }

    /**
     * Stores the reference only. It neither resets currentIndex nor starts loading, so callers
     * still need loadCurrentAd or checkLoadedAds.
     */
    public void setAdList(List<AdConfigItemBean> adList) {
        this.adList = adList;
    }

    private String getAdvertiserName(AdConfigItemBean adBean) {
        return adBean != null ? adBean.getAdvertiserName() : "";
    }

    /**
     * Read-modify-write of a persisted counter that defaults to 0. For example, a stored 4 becomes
     * 5.
     */
    private void increaseShowCount() {
        SpUtil.putInt("BIAP_ST", SpUtil.getInt("BIAP_ST", 0) + 1);
    }
}
