/*
 * Chooses, preloads and gates a shutdown ad through the IShutdownAd plugin of the ad's platform,
 * keeping all state in static fields. selectAndPreload stores the first usable item in pendingAd
 * and preloads it. isShutdownAdReady then combines plugin readiness, the ad switch, network, paid
 * status, the show interval and the daily show limit, and getShutdownAdData asks the plugin for
 * the view. The callback from createCallback records analytics and writes the show time, count and
 * date to SpUtil under per-unit keys. It also preloads again when the ad is closed.
 */
package com.jalnoren.plugin.admanager.helper;

import android.text.TextUtils;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.bean.AdShutdownBean;
import com.jalnoren.interfaces.IShutdownAdCallback;
import com.jalnoren.plugin.admanager.util.SwitchUtil;
import com.jalnoren.plugins.interfaces.IShutdownAd;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.DateUtil;
import com.jalnoren.utils.PluginUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.ThirdAdUtil;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;

import java.util.List;

public class ShutdownAdHelper {


    private static final String TAG = "ShutdownAdHelper";
    private static final int INVALID_VALUE = -1;

    /**
     * Analytics event ids passed to AnalysisManager for show, click, load failure and the
     * sendUmAdKey callback.
     */
    private static String showEventId = "0a3833fe-c135-4eb4-adff-8b12a7786161";
    private static String clickEventId = "7af155eb-9cd5-4d5c-9241-af2e55f5ba91";
    private static String failEventId = "efbcf6d5-8f3a-4cdc-87e3-aed51726ec29";
    private static String umKeyEventId = "faa5461e-578d-4781-a19d-670f96e6b39c";

    /**
     * Seconds; used when the configured interval is negative, giving 300000 ms.
     */
    private static final int defaultShowInterval = 300;

    /**
     * Set only by selectAndPreload; every other method and the callbacks read this one item.
     */
    private static AdConfigItemBean pendingAd;

    /**
     * Written by isShowLimitReached and read by sendShowCb, which saves it plus one, so the saved
     * count depends on the value left by the last limit check.
     */
    private static int curShowCount;

    /**
     * Runs after the ad is closed; it re-checks switch, network and paid status before preloading
     * the same pendingAd again.
     */
    private static void tryPreload(){
        if (!isShowAllowed(pendingAd)){
            return;
        }
        preloadPendingAd();
    }

    private static boolean isShowLimitReached(AdConfigItemBean adItem) {
        if (adItem == null) {
            return true;
        }

        final int serverShowLimit = adItem.getShowLimit();

        // A server limit of -1 means no daily limit, so nothing is counted or reset.
        if (serverShowLimit == INVALID_VALUE) {
            return false;
        }

        String limitKey = limitKey(adItem);
        String showTimeKey = showTimeKey(adItem);
        String showDateKey = showDateKey(adItem);

        String curDate = DateUtil.getCurDate();

        final int localShowLimit = SpUtil.getInt(limitKey, -1);
        // Example: a server limit of 3 and no stored limit (-1) differ, so the count, stored show
        // count and date are reset, 3 is stored and the show is allowed.
        if (serverShowLimit != localShowLimit) {
            // 如果服务器的limit与本地的limit不相同
            // 直接优先使用服务器的limit值

            // 重置时间
            curShowCount = 0;
            SpUtil.remove(showTimeKey);

            SpUtil.putString(showDateKey, curDate);

            SpUtil.putInt(limitKey, serverShowLimit);

            return false;
        }


        String localShowDate = SpUtil.getString(showDateKey, "");
        // On a new day the count is cleared but the date is not rewritten here; sendShowCb writes
        // the new date when the ad next shows.
        if (!TextUtils.equals(curDate, localShowDate)) {
            // 如果日期发生了改变
            // 则重新计时
            curShowCount = 0;
            SpUtil.remove(showTimeKey);
            return false;
        }

        curShowCount = SpUtil.getInt(showTimeKey, 0);
        BBLogUtil.e(TAG, "curShowTime  = " + curShowCount);

        BBLogUtil.e(TAG, "localShowLimit  = " + localShowLimit);

        // With a limit of 3, a stored count of 3 blocks the show and a count of 2 allows it.
        return curShowCount >= localShowLimit;
    }


    /**
     * Keys take the form appId_unitId_suffix, e.g. app a1 and unit u9 give a1_u9_show_interval, so
     * the interval, limit, count and date are kept per ad unit.
     */
    private static String intervalKey(AdConfigItemBean adItem) {
        return adItem.getAdAppId() + "_" + adItem.getAdUnitId() + "_" + "show_interval";
    }

    private static String limitKey(AdConfigItemBean adItem) {
        return adItem.getAdAppId() + "_" + adItem.getAdUnitId() + "_" + "limit";
    }

    private static String showTimeKey(AdConfigItemBean adItem) {
        return adItem.getAdAppId() + "_" + adItem.getAdUnitId() + "_" + "show_time";
    }

    private static String showDateKey(AdConfigItemBean adItem) {
        return adItem.getAdAppId() + "_" + adItem.getAdUnitId() + "_" + "show_date";
    }

    public static AdShutdownBean getShutdownAdData() {

        AdShutdownBean adShutdownBean = null;

        // Reads pendingAd directly, so selectAndPreload must have chosen an ad before this is
        // called.
        String adPlatform = AdHelper.getAdPlatformName(pendingAd.getAdvertiserType());
        IShutdownAd shutdownAdPlugin = null;
        try {
            // The cast throws ClassCastException if the plugin does not implement IShutdownAd;
            // that, like any lookup error, leaves the plugin null, and the method then returns
            // null.
            shutdownAdPlugin = (IShutdownAd) PluginUtil.INSTANCE.getPluginWithoutCheck(adPlatform);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (shutdownAdPlugin == null) {
            return adShutdownBean;
        }

        adShutdownBean = shutdownAdPlugin.getShutdownAdView(pendingAd, createCallback(pendingAd));

        return adShutdownBean;
    }

    /**
     * Returns true only when the shutdown switch is on, the network suits third-party ads, the
     * user has not paid and the item is non-null.
     */
    private static boolean isShowAllowed(AdConfigItemBean adConfigItem){
        if (!SwitchUtil.isAdShutDownOpen()) {
            BBLogUtil.ad("ShutdownAdHelper: isAdShutDownOpen false");
            return false;
        }

        if (!BusinessAdUtil.isRightNet4ThirdAd()) {
            BBLogUtil.ad("ShutdownAdHelper:  isRightNet4ThirdAd false");
            return false;
        }

        if (AccountPao.isPaid()) {
            BBLogUtil.ad("ShutdownAdHelper: isPaid true");
            return false;
        }

        if (adConfigItem == null){
            return false;
        }

        return true;
    }

    public static boolean isShutdownAdReady() {

        // A local copy is used for the null check; the later checks read the static field again.
        AdConfigItemBean pendingAd = ShutdownAdHelper.pendingAd;
        if (pendingAd == null) {
            return false;
        }

        String adPlatform = AdHelper.getAdPlatformName(pendingAd.getAdvertiserType());
        IShutdownAd shutdownAdPlugin = null;
        try {
            shutdownAdPlugin = (IShutdownAd) PluginUtil.INSTANCE.getPluginWithoutCheck(adPlatform);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (shutdownAdPlugin == null) {
            return false;
        }

        // 广告是否已经加载成功
        boolean isReady = shutdownAdPlugin.isShutdownAdReady();
        BBLogUtil.e("ShutdownAdHelpera = " + isReady);
        // 是否允许展示
        boolean isShowAllowed = isShowAllowed(ShutdownAdHelper.pendingAd);
        BBLogUtil.e("ShutdownAdHelperb = " + isShowAllowed);
        // 显示时间间隔大于有效时长
        boolean checkInterval = !isInShowInterval(ShutdownAdHelper.pendingAd);
        BBLogUtil.e("ShutdownAdHelperc = " + checkInterval);
        // 当天展示次数是否未达上限
        boolean checkLimit = !isShowLimitReached(ShutdownAdHelper.pendingAd);
        BBLogUtil.e("ShutdownAdHelperd = " + checkLimit);
        // Each check is computed before combining, so whenever the plugin is found,
        // isInShowInterval and isShowLimitReached run. They can stamp a first show time or reset
        // counters even when the ad is not loaded.
        return isReady && isShowAllowed && checkInterval && checkLimit;
    }

    private static IShutdownAdCallback createCallback(AdConfigItemBean adConfigItemBal) {
        return new IShutdownAdCallback() {
            @Override
            public void loadFailure(String errorCode, String errorMsg) {
                BBLogUtil.e(TAG, "loadFailure:" + errorCode + "," + errorMsg);

                // Load failures are recorded with the text localAdTag_errorMsg.
                AnalysisManager.recordEvent(failEventId, adConfigItemBal.localAdTag + "_" + errorMsg);
            }

            @Override
            public void loadSuccess(String tag, String msg) {
                BBLogUtil.e("ShutdownAd", "loadSuccess:" + tag + "," + msg);
            }


            /**
             * 点击
             */
            @Override
            public void sendClickCb(String tag, String msg) {
                BBLogUtil.e(TAG, "sendClickCb:" + tag + "," + msg);

                AnalysisManager.recordEvent(clickEventId, adConfigItemBal.localAdTag);
            }

            /**
             * 关闭弹窗
             */
            @Override
            public void sendCloseCb(String tag, String msg) {
                BBLogUtil.e(TAG, "sendCloseCb:" + tag + "," + msg);

                // Closing the ad triggers preloading of the next one, subject to isShowAllowed.
                tryPreload();
            }

            /**
             * 展示
             */
            @Override
            public void sendShowCb(String tag, String msg) {
                BBLogUtil.e(TAG, "sendShowCb:" + tag + "," + msg);

                AnalysisManager.recordEvent(showEventId, adConfigItemBal.localAdTag);

                long curTime = System.currentTimeMillis();

                // Keys come from the current pendingAd, not from the item captured by this
                // callback. The interval start becomes now and the count becomes curShowCount plus
                // one, e.g. 2 after a check read 1.
                SpUtil.putLong(intervalKey(ShutdownAdHelper.pendingAd), curTime);

                SpUtil.putInt(showTimeKey(ShutdownAdHelper.pendingAd), curShowCount + 1);

                SpUtil.putString(showDateKey(ShutdownAdHelper.pendingAd), DateUtil.getCurDate());

            }

            @Override
            public void sendUmAdKey(String tag, String msg) {
                BBLogUtil.e(TAG, "sendUmAdKey:" + tag + "," + msg);

                AnalysisManager.recordEvent(umKeyEventId, adConfigItemBal.localAdTag);
            }
        };
    }


    /**
     * Items are tried in list order. The first item that has a registered IShutdownAd plugin, is
     * accepted by that plugin and passes isShowAllowed becomes pendingAd; it is marked position 2,
     * tagged and preloaded. If no item qualifies, pendingAd keeps its previous value.
     */
    public static void selectAndPreload(List<AdConfigItemBean> adList) {

        if (adList == null || adList.isEmpty()) {
            return;
        }

        for (AdConfigItemBean adItem : adList) {
            if (adItem == null) {
                continue;
            }

            String adPlatform = AdHelper.getAdPlatformName(adItem.getAdvertiserType());
            IShutdownAd shutdownAdPlugin = null;
            try {
                shutdownAdPlugin = (IShutdownAd) PluginUtil.INSTANCE.getPluginWithoutCheck(adPlatform);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (shutdownAdPlugin == null) {
                continue;
            }


            boolean isAdSupport = shutdownAdPlugin.checkShutdownAd(adItem);

            if (!isAdSupport) {
                // 广告错误则不显示
                continue;
            }

            if (!isShowAllowed(adItem)){
                continue;
            }

            pendingAd = adItem;
            pendingAd.setAdPosition("2");
            pendingAd.localAdTag = ThirdAdUtil.Companion.getThirdAdTag(pendingAd);

            preloadPendingAd();

            break;
        }


    }

    private static boolean isInShowInterval(AdConfigItemBean adConfigItem) {
        if (adConfigItem == null) {
            return true;
        }

        // The interval is in seconds, so 60 gives 60000 ms; a negative value falls back to
        // defaultShowInterval.
        long intervalTime = adConfigItem.getShowIntervalInt() * 1000;
        if (intervalTime < 0) {
            intervalTime = defaultShowInterval * 1000;
        }

        String localShowTimeKey = intervalKey(adConfigItem);
        long lastShowTime = SpUtil.getLong(localShowTimeKey, 0);

        long curTime = System.currentTimeMillis();
        // With no stored time, now is stored and the show is allowed, so the interval counts from
        // this first check even if no ad is shown.
        if (lastShowTime == 0) {
            // 没有记录显示时间
            // 直接算入显示
            SpUtil.putLong(localShowTimeKey, curTime);
            return false;
        }
        BBLogUtil.e(TAG, "curTime  = " + curTime);
        BBLogUtil.e(TAG, "lastShowTime  = " + lastShowTime);
        // The absolute difference still yields a gap if the clock moved backwards. Example: last
        // show at 100000 ms, now 130000 ms and an interval of 60000 ms give 30000 < 60000, so the
        // ad is still in its interval.
        long timeSpace = Math.abs(curTime - lastShowTime);
        return timeSpace < intervalTime;

    }

    private static void preloadPendingAd() {

        if (pendingAd == null) {
            return;
        }

        String adPlatform = AdHelper.getAdPlatformName(pendingAd.getAdvertiserType());
        IShutdownAd shutdownAdPlugin = null;
        try {
            shutdownAdPlugin = (IShutdownAd) PluginUtil.INSTANCE.getPluginWithoutCheck(adPlatform);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (shutdownAdPlugin == null) {
            return;
        }
        BBLogUtil.e(TAG,"preload");
        // A fresh callback is built for each preload, capturing pendingAd as it is at that moment.
        shutdownAdPlugin.preloadShutdownAd(pendingAd, createCallback(pendingAd));
    }
}
