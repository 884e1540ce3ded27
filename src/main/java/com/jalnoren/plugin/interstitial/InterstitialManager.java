/*
 * Runs an interstitial ad waterfall over a list of AdConfigItemBean entries. loadNextAd asks the
 * plugin for the entry at currentIndex to load it, and each failure goes through onLoadFailed,
 * which advances the index and calls loadNextAd again until an entry loads or the list is
 * exhausted. Plugins report back through the shared callback, whose close and init handlers reset
 * currentIndex to -1 and restart from the first entry. showAd and isAdLoaded post scans for a
 * loaded entry to the UI thread, and the load and show paths return early until setAdList supplies
 * a non-empty list.
 */
package com.jalnoren.plugin.interstitial;

import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.AppGlobal;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IAdvertising;
import com.jalnoren.plugin.interstitial.common.AiolosHelper;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.PluginUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UIUtil;
import com.google.gson.Gson;

import java.util.List;

/**
 * 插屏管理者
 */
public class InterstitialManager {
    private static final int STATE_LOADING = 0;
    private static final int STATE_DONE = 1;
    private static InterstitialManager instance;
    private List<AdConfigItemBean> adList;
    /**
     * Starts as done so the first scan that finds nothing loaded may start a waterfall; it is
     * LOADING while entries are tried and returns to done on success or when the list runs out.
     */
    private int adLoadState = STATE_DONE;
    /**
     * Index of the entry being loaded; -1 means restart from entry 0 on the next loadNextAd, and
     * after a success it stays on the loaded entry, which bounds the scan in showAd.
     */
    private int currentIndex = 0;
    /**
     * Written by the scan that isAdLoaded posts to the UI thread; if that task runs later, the
     * value isAdLoaded returns comes from an earlier scan.
     */
    private boolean adLoaded = false;
    /**
     * Gates sendUmAdKey; set from the isUmEvent flag passed at initialization.
     */
    private boolean umReportEnabled = false;
    /**
     * One callback instance is handed to every plugin in initAd and show, so all load, show, click
     * and close reports arrive here and drive the waterfall state.
     */
    private IAdvertising.Callback callback = new IAdvertising.Callback() {
        @Override
        public void initAdList() {
            // Clearing adLoaded and setting -1 makes the following loadNextAd start again at entry
            // 0.
            adLoaded = false;
            currentIndex = -1;
            loadNextAd();
        }

        @Override
        public void sendClickIn(AdConfigItemBean adConfigItemBean) {//插屏广告被点击
            BBLogUtil.inAd("插屏广告被点击 " + getBeanJson(adConfigItemBean), "callback");
            AiolosHelper.reportAdError(getAdvertiserNameOf(adConfigItemBean), getAdIdentifier(adConfigItemBean));
            // Clicks on other channels only report; the own channel restarts loading from the
            // first entry without checking adLoadState.
            if (TextUtils.equals("JalnorenInterstitial", getAdvertiserNameOf(adConfigItemBean))) {
                //仅在自有插屏渠道下重新加载广告
                currentIndex = -1;
                loadNextAd();
            }
        }

        @Override
        public void sendClickUn(AdConfigItemBean adConfigItemBean) {//高级原生广告被点击
            BBLogUtil.inAd("高级原生广告被点击 " + getBeanJson(adConfigItemBean), "callback");
            AiolosHelper.reportAdError(getAdvertiserNameOf(adConfigItemBean), getAdIdentifier(adConfigItemBean));
        }

        @Override
        public void sendClickRv(AdConfigItemBean adConfigItemBean) {
            AiolosHelper.reportAdError(getAdvertiserNameOf(adConfigItemBean), getAdIdentifier(adConfigItemBean));
        }

        @Override
        public void sendShowIn(AdConfigItemBean adConfigItemBean) {//插屏广告显示
            BBLogUtil.inAd("插屏广告显示 " + getBeanJson(adConfigItemBean), "callback");
            AiolosHelper.reportAdSkip(getAdvertiserNameOf(adConfigItemBean), getAdIdentifier(adConfigItemBean));
            //统计广告平台的“展示广告”数量
            AiolosHelper.reportNativeAd(getAdvertiserNameOf(adConfigItemBean), getAdIdentifier(adConfigItemBean), getAdFormat(adConfigItemBean));
            //记录广告显示的时间
            BBLogUtil.e("AppGlobal", "******* INTERSTITIAL_SHOW *********");
            // Stores the current time under KEY_AD_SHOW_TIME; the rewarded and native show
            // handlers below repeat the same three reports.
            AppGlobal.set("KEY_AD_SHOW_TIME", System.currentTimeMillis());
        }

        @Override
        public void sendShowRv(AdConfigItemBean adConfigItemBean) {
            BBLogUtil.inAd("激励广告显示 " + getBeanJson(adConfigItemBean), "callback");
            AiolosHelper.reportAdSkip(getAdvertiserNameOf(adConfigItemBean), getAdIdentifier(adConfigItemBean));
            //统计广告平台的“展示广告”数量
            AiolosHelper.reportNativeAd(getAdvertiserNameOf(adConfigItemBean), getAdIdentifier(adConfigItemBean), getAdFormat(adConfigItemBean));
            BBLogUtil.e("AppGlobal", "******* INTERSTITIAL_SHOW *********");
            AppGlobal.set("KEY_AD_SHOW_TIME", System.currentTimeMillis());
        }

        @Override
        public void sendShowUn(AdConfigItemBean adConfigItemBean) {
            BBLogUtil.inAd("高级原生广告显示 " + getBeanJson(adConfigItemBean), "callback");
            AiolosHelper.reportAdSkip(getAdvertiserNameOf(adConfigItemBean), getAdIdentifier(adConfigItemBean));
            //统计广告平台的“展示广告”数量
            AiolosHelper.reportNativeAd(getAdvertiserNameOf(adConfigItemBean), getAdIdentifier(adConfigItemBean), getAdFormat(adConfigItemBean));
            //记录广告显示的时间
            BBLogUtil.e("AppGlobal", "******* INTERSTITIAL_SHOW *********");
            AppGlobal.set("KEY_AD_SHOW_TIME", System.currentTimeMillis());
        }

        @Override
        public void sendCloseIn(AdConfigItemBean adConfigItemBean) {//插屏广告被关闭
            BBLogUtil.inAd("插屏广告被关闭 " + getBeanJson(adConfigItemBean), "callback");
            AiolosHelper.reportAdImpression(getAdvertiserNameOf(adConfigItemBean), getAdIdentifier(adConfigItemBean));
            //关闭后，同时请求下一个广告
            adLoaded = false;
            currentIndex = -1;
            // A shown interstitial is used up, so the waterfall restarts at entry 0 to prepare the
            // next one; the native and rewarded close handlers follow the same steps.
            loadNextAd();
        }

        @Override
        public void sendCloseUn(AdConfigItemBean adConfigItemBean) {//高级原生广告被关闭
            BBLogUtil.inAd("高级原生广告被关闭 " + getBeanJson(adConfigItemBean), "callback");
            AiolosHelper.reportAdImpression(getAdvertiserNameOf(adConfigItemBean), getAdIdentifier(adConfigItemBean));
            //关闭后，同时请求下一个广告
            adLoaded = false;
            currentIndex = -1;
            loadNextAd();
        }

        @Override
        public void sendCloseRv(AdConfigItemBean adConfigItemBean, boolean rewarded) {
            BBLogUtil.inAd("激励广告被关闭 " + rewarded + " " + getBeanJson(adConfigItemBean), "callback");
            AiolosHelper.reportAdImpression(getAdvertiserNameOf(adConfigItemBean), getAdIdentifier(adConfigItemBean));
            //关闭后，同时请求下一个广告
            adLoaded = false;
            currentIndex = -1;
            loadNextAd();
        }

        @Override
        public void loadFailure(AdConfigItemBean adConfigItemBean, String errReason) {
            BBLogUtil.inAd("广告加载失败 " + getBeanJson(adConfigItemBean), "callback");
            AiolosAnalytics.get().recordEvent(AiolosHelper.eventId, getAdIdentifier(adConfigItemBean), errReason);
            // The failing entry is skipped: onLoadFailed advances currentIndex and tries the next
            // entry.
            onLoadFailed(errReason);
        }

        @Override
        public void loadSuccess(AdConfigItemBean adConfigItemBean) {
            BBLogUtil.inAd("广告加载成功 " + getBeanJson(adConfigItemBean), "callback");
            AiolosHelper.reportAdClose(getAdvertiserNameOf(adConfigItemBean), getAdIdentifier(adConfigItemBean));
            // Called only to refresh adLoaded through its posted scan; the return value is unused.
            // currentIndex is left on this entry, so the loading chain stops here.
            isAdLoaded();
            //reset flag 重置加载状态
            adLoadState = STATE_DONE;
        }

        @Override
        public void sendUmAdKey(AdConfigItemBean adConfigItemBean, String key) {
            // Per-channel key events are recorded only after setUmReportEnabled(true).
            if (umReportEnabled) {
                //这条用于区别每个渠道的统计
                AiolosAnalytics.get().recordEvent("3378148c-9de9-4bdb-a54d-a24359008c95", getAdvertiserNameOf(adConfigItemBean), key);
                BBLogUtil.inAd(getAdvertiserNameOf(adConfigItemBean) + " sendUmAdKey " + key);
            }
        }

    };
    /**
     * Shared by getBeanJson to build log text.
     */
    private Gson gson = new Gson();
    /**
     * -1 means no earlier showAd call, so reportLoadDuration skips reporting the first interval.
     */
    private long lastLoadStartTime = -1;

    private InterstitialManager() {

    }

    /**
     * Lazy singleton; the inner null check keeps threads that raced past the first check from
     * creating a second instance.
     */
    public static InterstitialManager getInstance() {
        if (instance == null) {
            synchronized (InterstitialManager.class) {
                if (instance == null) {
                    instance = new InterstitialManager();
                }
            }
        }
        return instance;
    }

    /**
     * 展示广告
     */
    public boolean showAd() {
        // The return value only says the list is set and the network is up; whether an ad is
        // actually shown is decided later in the posted task.
        if (!canLoadAds()) {
            return false;
        }

        // Reports the time since the previous showAd call, whether or not that call showed an ad.
        reportLoadDuration();

        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                // Only entries 0 to currentIndex are checked, since later ones have not been tried
                // in this pass; for example currentIndex 2 with five entries checks 0, 1 and 2,
                // and currentIndex -1 checks none.
                for (int idx = 0; (idx <= currentIndex) && (idx < adList.size()); idx++) {
                    AdConfigItemBean o = (AdConfigItemBean) adList.get(idx);
                    IAdvertising iAdvertising = (IAdvertising) PluginUtil.INSTANCE.getPlugin(o.getAdvertiserName());
                    if ((iAdvertising != null) && iAdvertising.isLoaded(o)) {
                        iAdvertising.show(o, callback);
                        // Each successful show adds one to the stored count that
                        // reportAndClearShowCount later sends.
                        increaseShowCount();
                        BBLogUtil.inAd("播放第" + idx + "条广告 " + getBeanJson(o), "play");
                        return;
                    }
                }
                // While a waterfall is LOADING nothing is restarted, so a chain in progress is not
                // reset back to entry 0.
                if (adLoadState == STATE_DONE) {//防止进来之后广告还没有加载完毕，就去加载新的广告的问题
                    currentIndex = -1;//遍历没有已经加载完毕的广告就去重新加载
                    loadNextAd();
                }
                BBLogUtil.inAd("播放广告失败", "play");
            }
        });
        return true;
    }

    /**
     * 判断广告是否已经加载完毕
     */
    public boolean isAdLoaded() {
        if (!canLoadAds()) {
            return false;
        }
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                // Unlike showAd, this scan covers the whole list, skips entries with no advertiser
                // name and also requires checkAd to pass.
                for (int idx = 0; idx < adList.size(); idx++) {
                    AdConfigItemBean o = (AdConfigItemBean) adList.get(idx);
                    String adPlugin = o.getAdvertiserName();
                    if (TextUtils.isEmpty(adPlugin)) {
                        continue;
                    }
                    IAdvertising iAd = (IAdvertising) PluginUtil.INSTANCE.getPlugin(adPlugin);
                    if ((iAd != null) && iAd.checkAd(o) && iAd.isLoaded(o)) {
                        adLoaded = true;
                        BBLogUtil.inAd("第" + idx + "条广告已加载完成 " + getBeanJson(o), "isLoaded");
                        return;
                    }
                }
                adLoaded = false;
                // Same guard as in showAd: a missing ad starts a new waterfall only when none is
                // running.
                if (adLoadState == STATE_DONE) {//防止进来之后广告还没有加载完毕，就去加载新的广告的问题
                    currentIndex = -1;
                    loadNextAd();
                }
            }
        });
        if (adLoaded) {
            BBLogUtil.inAd("广告已加载完成", "isLoaded");
        } else {
            BBLogUtil.inAd("没有加载完成的广告", "isLoaded");
        }
        return adLoaded;
    }

    /**
     * 上报广告展示的次数，并重置计数
     */
    public void reportAndClearShowCount() {
        // The -1 default tells an absent count from a stored one; increaseShowCount writes 1 or
        // more, so any stored count is reported and then removed so the next period starts from
        // zero.
        int showTimes = SpUtil.getInt("BIAP_ST", -1);
        if (showTimes >= 0) {
            AiolosAnalytics.get().recordEvent("6717d53f-c625-4d02-b5cf-9bbc965a6a10", showTimes + "");
            SpUtil.remove("BIAP_ST");
        }
    }

    private boolean hasAdList() {
        return null != adList && adList.size() > 0;
    }

    public List<AdConfigItemBean> getAdList() {
        return adList;
    }

    /**
     * Tries the entry at currentIndex; failures come back here through onLoadFailed with the index
     * one higher, so recursion depth is at most the list size.
     */
    public void loadNextAd() {
        if (!canLoadAds()) {
            return;
        }

        // The -1 reset marker becomes 0.
        if (currentIndex < 0) {
            currentIndex = 0;
        }

        //异常情况之-判断有无可加载的广告
        if (currentIndex >= adList.size()) {
            // Reached after every entry failed, for example currentIndex 3 in a three-entry list;
            // the state returns to done and the index to -1 so a later scan can start over.
            adLoadState = STATE_DONE;
            currentIndex = -1;//重置标识
            BBLogUtil.inAd("广告已全部加载过", "error");
            return;
        }
        adLoadState = STATE_LOADING;//更改加载状态
        AdConfigItemBean adConfigItemBean = adList.get(currentIndex);
        String adType = adConfigItemBean.getAdvertiserType();
        String adName = adConfigItemBean.getAdvertiserName();
        String adAppId = adConfigItemBean.getAdAppId();
        String adUnitId = adConfigItemBean.getAdUnitId();
        // The unit id is preferred; the app id is used only when the unit id is empty.
        adAppId = !TextUtils.isEmpty(adUnitId) ? adUnitId : adAppId;
        // Reported before the checks below, so attempts that fail validation are counted too.
        AiolosHelper.reportAdEvent(currentIndex, adName, adAppId);

        if (TextUtils.isEmpty(adType)) {
            onLoadFailed("广告类型为空");
            return;
        }

        if (TextUtils.isEmpty(adName)) {
            onLoadFailed("广告插件名称为空");
            return;
        }

        final IAdvertising plugin = (IAdvertising) PluginUtil.INSTANCE.getPlugin(adName);

        // A missing plugin or an entry rejected by checkAd counts as a load failure and moves on
        // to the next entry.
        if (plugin==null||!plugin.checkAd(adConfigItemBean)) {
            onLoadFailed(adName + " 插件为空");
            return;
        }

        // initAd runs on the UI thread and its result arrives later through the callback; the
        // state stays LOADING until then.
        UIUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                plugin.initAd(adConfigItemBean, callback);
                BBLogUtil.inAd("开始加载第" + currentIndex + "条广告 " + new Gson().toJson(adConfigItemBean), "init");
            }
        });
    }

    /**
     * 是否可以加载广告
     */
    private boolean canLoadAds() {
        // The load and show paths stop here when the list is null or empty or the network is
        // inactive.
        if (!hasAdList()) {
            BBLogUtil.inAd("列表为空", "error");
            return false;
        }
        if (!NetUtil.isNetActive()) {
            BBLogUtil.inAd("网络不可用", "error");
            return false;
        }
        return true;
    }

    /**
     * 将实体转为json
     */
    public String getBeanJson(AdConfigItemBean o) {
        if (o != null) {
            return gson.toJson(o);
        }
        return "";
    }

    /**
     * 广告加载失败时，递归加载下一个广告
     */
    private void onLoadFailed(String reason) {
        BBLogUtil.inAd("第" + currentIndex + "个广告加载失败:" + reason, "init", "error");
        // Advancing before calling loadNextAd moves the waterfall forward; past the last entry
        // loadNextAd resets and stops.
        currentIndex++;
        loadNextAd();
    }

    private String getAdvertiserNameOf(AdConfigItemBean o) {
        // A null bean gives an empty name, which the analytics calls receive unchanged.
        return o != null ? o.getAdvertiserName() : "";
    }

    public void setAdList(List<AdConfigItemBean> adList) {
        this.adList = adList;
    }

    public String getAdFormat(AdConfigItemBean adConfigItemBean) {
        return adConfigItemBean != null ? adConfigItemBean.getAdFormat() : "";
    }

    /**
     * Uses extraInfo when it is non-empty; otherwise joins advertiser name and unit id, so name
     * "A" and unit "u1" give "A_u1", and a null unit id yields "A_null" through string
     * concatenation.
     */
    public String getAdIdentifier(AdConfigItemBean adConfigItemBean) {
        if (adConfigItemBean != null) {
            String id = adConfigItemBean.getExtraInfo();
            if (!TextUtils.isEmpty(id)) {
                return id;
            }
            return adConfigItemBean.getAdvertiserName() + "_" + adConfigItemBean.getAdUnitId();
        }
        return "";
    }

    /**
     * 是否允许UM上报
     */
    public void setUmReportEnabled(boolean enabled) {
        umReportEnabled = enabled;
    }

    /**
     * 展示广告，累计计数
     */
    private void increaseShowCount() {
        // An absent count reads as 0, so the first show stores 1.
        SpUtil.putInt("BIAP_ST", SpUtil.getInt("BIAP_ST", 0) + 1);
    }

    /**
     * 上报接口请求数据结果
     */
    public void reportRequestResult(int adSize) {
        // Buckets the request size: -99 is checked first because it is also below -3 and gets the
        // no-network label; 5 or more share one label, -3 and below report "-3", and other values
        // are sent as is, so 2 gives "2" and -1 gives "-1".
        String result = "";
        if (adSize == -99) {
            result = "无网络";
        } else if (adSize >= 5) {
            result = "5个以上";
        } else if (adSize <= -3) {
            result = "-3";
        } else {
            result = adSize + "";
        }
        AiolosAnalytics.get().recordEvent("ed377c6b-79c5-46e0-bbb5-651c83a3cddb", result);//插屏请求数据结果
        BBLogUtil.inAd("插屏请求数据结果:" + result);
    }


    /**
     * 上报两次展示广告之间的时间
     * <p>
     * - 0-10秒
     * - 10-30秒
     * - 30-60秒
     * - 1-2分钟
     * - 2-3分钟
     * - 3-4分钟
     * - 4-5分钟
     * - 5分钟以上
     */
    private void reportLoadDuration() {
        // Skipped on the first call while lastLoadStartTime is still -1.
        if (lastLoadStartTime > 0) {
            long now = System.currentTimeMillis();
            long du = now - lastLoadStartTime;
            // Stays "error" only when the interval is zero or negative, as with two calls in the
            // same millisecond or a clock set back; 45000 ms gives "30-60秒".
            String desc = "error";
            if (du > 0 && du <= 10 * 1000) {
                desc = "0-10秒";
            } else if (du > 10 * 1000 && du <= 30 * 1000) {
                desc = "10-30秒";
            } else if (du > 30 * 1000 && du <= 60 * 1000) {
                desc = "30-60秒";
            } else if (du > 60 * 1000 && du <= 2 * 60 * 1000) {
                desc = "1-2分钟";
            } else if (du > 2 * 60 * 1000 && du <= 3 * 60 * 1000) {
                desc = "2-3分钟";
            } else if (du > 3 * 60 * 1000 && du <= 4 * 60 * 1000) {
                desc = "3-4分钟";
            } else if (du > 4 * 60 * 1000 && du <= 5 * 60 * 1000) {
                desc = "4-5分钟";
            } else if (du > 5 * 60 * 1000) {
                desc = "5分钟以上";
            }

            AiolosAnalytics.get().recordEvent("a2df0e46-85a2-4628-9159-d3848d80ceb5", desc);
        }
        // Updated on every call, including the first, so each report measures from the previous
        // showAd.
        lastLoadStartTime = System.currentTimeMillis();
    }


}
