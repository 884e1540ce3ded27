/*
 * Coordinates the app's ad flow. It sets up either an international path, which loads
 * interstitial, rewarded video, native and banner configs from one remote call, or a domestic
 * path, which asks for IP, switch and ad configs. Asynchronous callbacks fill the shared
 * openScreenAds and bannerAds lists and set the switchReady and configReady flags.
 * preloadOpenScreen and requestAdList check those flags, so they do nothing useful until the
 * matching requests have come back. Banner display goes through layered checks (switches, payment,
 * network, active-day limits) before the current bannerAds list is posted to the UI thread.
 */
package com.jalnoren.plugin.admanager.manager;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.jalnoren.ad.BBADSplashActionListener;
import com.jalnoren.ad.IADPollingRequestListener;
import com.jalnoren.app.App;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.bean.AdConfigBean;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.managers.AppAdManager;
import com.jalnoren.plugin.admanager.dl.AdManagerManager;
import com.jalnoren.plugin.admanager.helper.AdConfigHelper;
import com.jalnoren.plugin.admanager.helper.AdSwitchHelper;
import com.jalnoren.plugin.admanager.helper.BannerHelper;
import com.jalnoren.plugin.admanager.helper.DomesticInterstitialHelper;
import com.jalnoren.plugin.admanager.helper.IpHelper;
import com.jalnoren.plugin.admanager.helper.MediaHelper;
import com.jalnoren.plugin.admanager.helper.OpenScreenHelper;
import com.jalnoren.plugin.admanager.helper.ShutdownAdHelper;
import com.jalnoren.plugin.admanager.helper.VideoPatchHelper;
import com.jalnoren.plugin.admanager.interfaces.IAdConfigCallback;
import com.jalnoren.plugin.admanager.interfaces.ISwitchCallback;
import com.jalnoren.plugin.admanager.logic.banner.PreventBannerManger;
import com.jalnoren.plugin.admanager.logic.banner.logic.ThirdADStatistics;
import com.jalnoren.plugin.admanager.util.SwitchUtil;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.plugins.pao.AgeSettingPao;
import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.plugins.pao.BannerManagerPao;
import com.jalnoren.plugins.pao.CustomShutdownPao;
import com.jalnoren.plugins.pao.GooglePlayPurchasesPao;
import com.jalnoren.plugins.pao.InterstitialPao;
import com.jalnoren.plugins.pao.RewardedVideoPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.CollectionUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.PluginUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.UrlUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Response;

/**
 * 广告管理类
 */
public class AdManager {

    //国际版本
    public static final String[] internationalAdTypes = {"4", "19"};
    //国内版本
    public static final String[] domesticAdTypes = {"1", "2", "3", "4", "16", "17", "22", "10", "24", "28"};
    //超级app
    public static final String[] superAppAdTypes = {"1", "2", "3", "16", "10", "17", "24", "28"};
    /**
     * Replaced by the filtered list in onConfigUpdated and reset to empty in onConfigFailed;
     * preloadOpenScreen reports failure while it is empty.
     */
    private List<AdConfigItemBean> openScreenAds = new ArrayList<>();
    /**
     * Shared banner list, read by showBannerInternal on the UI thread and replaced or changed by
     * the config callbacks; index 0 is where the bottom config is inserted and where the B3
     * position list is attached.
     */
    private List<AdConfigItemBean> bannerAds = new ArrayList<>();
    /**
     * Set to true once the switch request succeeds or fails, or at once when offline; it is never
     * set back to false, and requestAdList and preloadOpenScreen do nothing useful until it is
     * true.
     */
    private boolean switchReady = false;
    /**
     * Only set inside the requestAdConfigs paths, so on the international path it stays false and
     * preloadOpenScreen always reports failure there.
     */
    private boolean configReady = false;

    /**
     * Entry point: seeds the banner list, then branches once on the app flavour; every request it
     * starts is asynchronous, so the ready flags are still false when it returns.
     */
    public void init() {

        BBLogUtil.ad("adManager init");

        // The field starts as an empty list, so the first init always seeds one region bean; a
        // later onConfigPause or onConfigFailed replaces the list and drops it.
        if (CollectionUtil.isEmpty(bannerAds)) {
            bannerAds = new ArrayList<>();
            bannerAds.add(AdConfigHelper.createRegionBean());
        }

        if (ApkUtil.isInternationalApp()) {
            //国际版
            initInternational();
        } else {
            //国内版
            initDomestic();
        }
    }

    public void showOpenScreen(ViewGroup container, BBADSplashActionListener listener) {
        OpenScreenHelper.getInstance().showOpenScreen(container, listener);
    }

    /**
     * Checks run cheapest first: paid users, the global ad switch and the domestic-channel
     * international build all return false before the helper is asked whether an ad is actually
     * loaded.
     */
    public boolean isOpenScreenAvailable() {
        //付费用户
        if (AccountPao.isPaid()) {
            return false;
        }
        //开关关闭
        if (SwitchUtil.isAdSwitchClosed()) {
            return false;
        }
        //国内渠道国际版
        if (ApkUtil.isDomesticChannelInternationalApp()) {
            return false;
        }
        return OpenScreenHelper.getInstance().isOpenScreenReady();
    }

    /**
     * Each guard that rejects the request calls listener.onFail() exactly once and returns, and a
     * null listener is allowed, as preloadDefaultOpenScreen passes. Only when every check passes
     * is the listener handed to the helper.
     */
    public void preloadOpenScreen(IADPollingRequestListener listener, int loadType) {
        //付费用户
        if (AccountPao.isPaid()) {
            if (listener != null) {
                listener.onFail();
            }
            return;
        }
        // The switch and config requests run at the same time, so this call is made from both
        // callbacks. Whichever result arrives second is the one whose call gets past this check
        // and starts the real preload.
        if (!configReady || !switchReady) {
            if (listener != null) {
                listener.onFail();
            }
            return;
        }
        //国内渠道国际版本
        if (ApkUtil.isDomesticChannelInternationalApp()) {
            if (listener != null) {
                listener.onFail();
            }
            return;
        }

        // The active-day rule is checked before the list, so a new install logs the limit event
        // even when no ads are configured.
        if (!UserAliveDayManager.INSTANCE.isSplashCanShow()) {
            BBLogUtil.ad("preloadOpenScreen，未达到活跃天数限制，不能展示开屏");
            AiolosAnalysisManager.getInstance().calculateEvent("1968682b7a144dc8a3c93d43451f22a8", "新安装展示限制");
            if (listener != null) {
                listener.onFail();
            }
            return;
        }

        if (CollectionUtil.isEmpty(openScreenAds)) {
            BBLogUtil.ad("preloadOpenScreen，开屏广告列表为空");
            if (listener != null) {
                listener.onFail();
            }
            return;
        }
        //国内开屏逻辑处理
        OpenScreenHelper.getInstance().preloadList(openScreenAds, listener, loadType);
    }

    /**
     * The switch request and the config fetch run in parallel; requestBiapData does not wait for
     * the switch result, which is why banner data may be parked in pendingList.
     */
    private void initInternational() {
        //请求开关
        requestSwitches();
        AppAdManager.get().startUp();
        //请求插屏、激励视频、Banner及原生广告配置
        requestBiapData();
    }

    /**
     * The anti-misclick lists and AppAdManager start-up run even for the domestic-channel
     * international build, which then stops. In that build switchReady and configReady stay false,
     * so requestAdList and preloadOpenScreen do nothing useful.
     */
    private void initDomestic() {
        //非国际版本 预加载防误点数据
        PreventBannerManger.getInstance().loadLists();
        AppAdManager.get().startUp();
        if (ApkUtil.isDomesticChannelInternationalApp()) {
            return;
        }
        IpHelper.requestIp();
        requestSwitches();
        requestAdConfigs();
    }

    /**
     * Both callbacks run the same steps, so the follow-up work (loading ad types, preloading the
     * open screen, shutdown data, parked banner config) happens whether the switch fetch succeeds
     * or fails.
     */
    private void requestSwitches() {
        // When offline the flag is set but no ad types are loaded and nothing is preloaded, so
        // later requestAdList calls can pass the flag check only through an outside caller.
        if (!NetUtil.isNetActive()) {
            switchReady = true;
            return;
        }
        // switchReady must be set before loadAdTypes, because requestAdList checks it and would
        // otherwise skip every type.
        AdSwitchHelper.getInstance().requestAdSwitch(new ISwitchCallback() {

            @Override
            public void onSwitchChanged() {
                switchReady = true;
                //加载广告类型
                loadAdTypes();
                //开关获取后预加载开屏
                preloadDefaultOpenScreen();
                CustomShutdownPao.INSTANCE.requestData();
                //开关获取后初始化之前暂存的Banner配置
                if (pendingList != null) {
                    initBannerData(pendingList, null);
                }
            }

            @Override
            public void onSwitchFailed(String msg) {
                switchReady = true;
                //加载广告类型
                loadAdTypes();
                //开关获取失败时同样预加载开屏
                preloadDefaultOpenScreen();
                CustomShutdownPao.INSTANCE.requestData();
                //开关获取失败时同样初始化之前暂存的Banner配置
                if (pendingList != null) {
                    initBannerData(pendingList, null);
                }
            }
        });
    }

    /**
     * Load type 1 with no listener; the result of the attempt is not reported anywhere.
     */
    private void preloadDefaultOpenScreen() {
        preloadOpenScreen(null, 1);
    }


    /**
     * Picks which type codes to request; each code is still filtered by isAdTypeEnabled in
     * requestAdList. A non-international app whose UI language is not "zh" requests no types at
     * all.
     */
    private void loadAdTypes() {
        // 国际版
        if (ApkUtil.isInternationalApp()) {
            if (ApkUtil.isSuperApp4U3D()) {
                //超级app
                requestAdList("19");
            } else {
                for (String adType : internationalAdTypes) {
                    requestAdList(adType);
                }
            }
            // 国内版(中文环境)
        } else if (TextUtils.equals("zh", UIUtil.getLanguage())) {
            if (ApkUtil.isSuperApp4U3D()) {
                //超级app
                for (String adType : superAppAdTypes) {
                    requestAdList(adType);
                }
            } else {
                // Only the regular domestic build asks for algorithm data before its type list;
                // the super-app branch skips it.
                MediaHelper.getInstance().requestAlgorithmData();
                for (String adType : domesticAdTypes) {
                    requestAdList(adType);
                }
            }
        }
    }

    //国内版本 请求开屏、插屏、banner等广告配置
    private void requestAdConfigs() {
        // Domestic config request; it runs in parallel with requestSwitches from initDomestic.
        BBLogUtil.d("requestAdConfig 开始请求");
        // These two early returns leave configReady false, so open-screen preloading keeps
        // reporting failure for the rest of the session.
        if (SwitchUtil.isAdSwitchClosed()) {
            return;
        }
        if (ApkUtil.isInternationalApp()) {
            BBLogUtil.d("requestAdConfig 因为是国际化产品，结束请求");
            return;
        }

        ThirdADStatistics.Companion.sendConfigRequestTimes();

        // Offline counts as "ready" so that callers are not blocked, but both splash and banner
        // are marked as not showable with a null list.
        if (!NetUtil.isNetActive()) {
            configReady = true;
            BBLogUtil.ad("requestAdConfig fail:no net");
            AiolosAnalysisManager.getInstance().calculateEvent("b5068b780f3e41eb8f2b506fded040d5", "NoNet");
            UserAliveDayManager.INSTANCE.updateSplashCanShow(null, false);
            UserAliveDayManager.INSTANCE.updateBannerCanShow(null, false, "BannerA");
            return;
        }
        //回调处理国内开屏逻辑
        AdConfigHelper.getInstance().requestAdConfig(new IAdConfigCallback() {
            // Receives the full item list first so the video-patch config is set before the other
            // callbacks split it up.
            @Override
            public void onConfigStart(List<AdConfigItemBean> itemBeans) {
                //更新视频贴片配置
                VideoPatchHelper.setupVideoPatchConfig(itemBeans);
            }

            @Override
            public void onConfigDestroy(List<AdConfigItemBean> diffList) {
                BBLogUtil.ad("parseBannerB3Success");
                // The position configs are built for code "32" and only attached if bannerAds
                // already has an entry; with an empty list they are dropped.
                ArrayList<AdConfigItemBean> positionConfigs = BannerHelper.getInstance().buildPositionConfigs("32", diffList);
                if (!CollectionUtil.isEmpty(bannerAds)) {
                    bannerAds.get(0).setBannerB3ConfigList(positionConfigs);
                }
            }

            @Override
            public void onConfigRefresh(List<AdConfigItemBean> refreshList) {
                // 更新插屏广告配置
                DomesticInterstitialHelper.checkAndCache(refreshList);
            }

            // Replaces bannerAds as a whole, so the seeded region bean and any bottom config added
            // earlier by onConfigDiff are lost if this callback runs after them.
            @Override
            public void onConfigPause(List<AdConfigItemBean> bannerList) {
                BBLogUtil.ad("parseBannerSuccess");
                bannerAds = BannerHelper.getInstance().filterBannerList(bannerList);
                UserAliveDayManager.INSTANCE.updateBannerCanShow(bannerAds, true, "BannerA");
            }

            @Override
            public void onConfigDiff(List<AdConfigItemBean> offList, List<AdConfigItemBean> onList) {
                BBLogUtil.ad("parseBannerBSuccess");
                // A null bottom config means nothing is added and the BannerB2 showable state is
                // not updated.
                AdConfigItemBean bottomConfig = BannerHelper.getInstance().buildBannerBConfig(offList, onList);
                if (bottomConfig == null) {
                    return;
                }
                if (CollectionUtil.isEmpty(bannerAds)) {
                    bannerAds = new ArrayList<>();
                }
                // Inserting at index 0 moves the existing entries down, which also changes which
                // item onConfigDestroy attaches the B3 list to.
                bannerAds.add(0, bottomConfig);
                UserAliveDayManager.INSTANCE.updateBannerCanShow(onList, true, "BannerB2");
            }

            @Override
            public void onCacheLoaded(List<AdConfigItemBean> cachedList) {
                //更新退出广告配置
                ShutdownAdHelper.selectAndPreload(cachedList);
            }

            @Override
            public void onConfigFailed() {
                BBLogUtil.ad("requestAdConfig data is empty");
                configReady = true;
                // An empty answer is handled as a successful load of nothing: both lists are
                // cleared and marked showable with a true flag, unlike onConfigError, which passes
                // false and keeps the current lists.
                openScreenAds = new ArrayList<>();
                bannerAds = new ArrayList<>();
                UserAliveDayManager.INSTANCE.updateSplashCanShow(openScreenAds, true);
                UserAliveDayManager.INSTANCE.updateBannerCanShow(bannerAds, true, "BannerA");
            }

            @Override
            public void onConfigError(String msg) {
                BBLogUtil.ad("requestAdConfig requestFail = " + msg);
                configReady = true;
                AiolosAnalysisManager.getInstance().calculateEvent("b5068b780f3e41eb8f2b506fded040d5", "RequestFail");
                // The lists are left as they were; only the showable state is updated with the
                // failure flag.
                UserAliveDayManager.INSTANCE.updateSplashCanShow(openScreenAds, false);
                UserAliveDayManager.INSTANCE.updateBannerCanShow(bannerAds, false, "BannerA");
            }

            @Override
            public void onConfigUpdated(List<AdConfigItemBean> filteredList) {
                BBLogUtil.ad("parseStartUpSuccess");
                // configReady is set only after openScreenAds holds the filtered list, so a
                // preload triggered by the switch callback cannot see the flag before the data.
                openScreenAds = OpenScreenHelper.getInstance().filterAvailableAds(filteredList);
                configReady = true;
                UserAliveDayManager.INSTANCE.updateSplashCanShow(openScreenAds, true);
                // The preload is only tried when something survived the filter; it still fails
                // inside preloadOpenScreen if switchReady is not yet true.
                if (!CollectionUtil.isEmpty(openScreenAds)) {
                    preloadDefaultOpenScreen();
                }
            }
        });
    }

    //国际版本
    //请求 巴比数据
    public void requestBiapData() {
        //插屏、激励视频、Banner插件都不存在时不请求
        boolean isChecked = (PluginUtil.INSTANCE.getPlugin("Interstitial") != null) ||
                (PluginUtil.INSTANCE.getPlugin("RewardedVideo") != null) ||
                (PluginUtil.INSTANCE.getPlugin("BannerManager") != null);
        // None of the three plugin lookups returned a plugin, so there is nothing to configure and
        // no fallback is set up either.
        if (!isChecked) {
            return;
        }
        // -99 marks the offline case; initAdData then falls back to local defaults for every
        // category.
        if (!NetUtil.isNetActive()) {
            //无网络时使用本地默认配置
            initAdData(-99, false, null, null, null, null);
            return;
        }
        long ageTime = AgeSettingPao.getAgeTime();
        BBLogUtil.ad("ageTime:" + ageTime);
        // The request carries package name, device country, version code, a fixed "2" and the
        // age-setting time. It is subscribed on the io scheduler with no observeOn, so the
        // callbacks are not on the main thread.
        AdManagerManager.getService().fetchAdConfig(UrlUtil.getBIAPData(), App.get().packName, Locale.getDefault().getCountry(),
                App.get().versionCode + "", "2", ageTime)
                .subscribeOn(Schedulers.io()).subscribe(new BBResponseObserver<AdConfigBean>() {
            @Override
            public void onSuccess(AdConfigBean result) {
                super.onSuccess(result);
                BBLogUtil.ad("getBIAPData onSuccess");
                BBLogUtil.ad("getBIAPData:" + new Gson().toJson(result));
                // Any status other than "1" falls through to local defaults with interNum -1.
                if ("1".equals(result.getStatus())) {
                    //插屏广告
                    List<AdConfigItemBean> gpInterstitialData = null;
                    boolean isSuccess = true;
                    // -3 survives only when reading the interstitial list throws; for example, a
                    // missing "21" key gives null, size() throws, isSuccess becomes false and -3
                    // is passed on.
                    int interNum = -3;
                    try {
                        Map<String, List<AdConfigItemBean>> gpInterstitialInfo = result.getData().get(0);
                        gpInterstitialData = (List<AdConfigItemBean>) gpInterstitialInfo.get("21");
                        // On success interNum is the list size; for example, three interstitial
                        // items give interNum 3 with isSuccess true.
                        interNum = gpInterstitialData.size();
                    } catch (Exception e) {
                        e.printStackTrace();
                        isSuccess = false;
                    }
                    //激励视频广告
                    List<AdConfigItemBean> gpRewardedVideoData = null;
                    // Each category is read in its own try, so a failure in one (an empty data
                    // array, a missing key) only nulls that list, and initAdData replaces it with
                    // defaults.
                    try {
                        Map<String, List<AdConfigItemBean>> gpRewardedVideoInfo = result.getData().get(0);
                        gpRewardedVideoData = (List<AdConfigItemBean>) gpRewardedVideoInfo.get("23");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //banner
                    List<AdConfigItemBean> gpBannerData = null;
                    try {
                        Map<String, List<AdConfigItemBean>> gpBannerADInfo = result.getData().get(0);
                        gpBannerData = (List<AdConfigItemBean>) gpBannerADInfo.get("17");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    //原生数据 初始化配置数据
                    List<AdConfigItemBean> nativeData = null;
                    try {
                        Map<String, List<AdConfigItemBean>> nativeMap = result.getData().get(0);
                        nativeData = (List<AdConfigItemBean>) nativeMap.get("2");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Only the interstitial outcome is reported through interNum and isSuccess;
                    // the other lists are passed on as they are.
                    initAdData(interNum, isSuccess, gpInterstitialData, gpRewardedVideoData, gpBannerData, nativeData);
                } else {
                    initAdData(-1, false, null, null, null, null);
                }
            }

            @Override
            public void onFail(Response<AdConfigBean> response, Throwable exception) {
                super.onFail(response, exception);
                // -2 marks a transport failure; exception is dereferenced without a null check.
                BBLogUtil.ad("getBIAPData onFail:" + exception.getMessage());
                //请求失败时使用本地默认配置
                initAdData(-2, false, null, null, null, null);
            }
        });
    }

    /**
     * Reads the singleton's field rather than this instance's, so it returns the same list
     * whichever instance it is called on.
     */
    public List<AdConfigItemBean> bannerAds() {
        return AdManager.getInstance().bannerAds;
    }

    public void requestAdList(String type) {
        BBLogUtil.d("requestAdList type = :" + type);
        // A type is requested only once switches are known, its own switch is on and
        // ApkUtil.isLY() is false; unknown codes are rejected by isAdTypeEnabled.
        if (switchReady && isAdTypeEnabled(type) && !ApkUtil.isLY()) {
            if (ApkUtil.isInternationalApp()) {
                MediaHelper.getInstance().requestGoogleAds(type);
            } else {
                MediaHelper.getInstance().requestDomesticAds(type);
            }
        }
    }

    public void pauseBanner(String tag) {
        BannerHelper.getInstance().pauseBanner(tag);
    }

    public void resumeBanner(String tag) {
        BannerHelper.getInstance().resumeBanner(tag);
    }

    public static AdManager getInstance() {
        return Holder.instance;
    }

    /**
     * Returns false only when the global ad switch is closed or, on international builds, when the
     * Play purchases check allows. It returns true even if no banner is then shown, for example on
     * the domestic-channel international build or when a later check in showBannerInternal rejects
     * it.
     */
    public boolean showBanner(int orientation, String clickTag) {
        if (SwitchUtil.isAdSwitchClosed()) {
            return false;
        }
        if (ApkUtil.isInternationalApp()) {
            if (GooglePlayPurchasesPao.INSTANCE.isAllow()) {
                return false;
            }
            showBannerInternal(orientation, clickTag);
        } else if (ApkUtil.isDomesticChannelInternationalApp()) {
            BBLogUtil.ad("non-chinese do not display banner");
        } else {
            showDomesticBanner(orientation, clickTag, false);
        }
        return true;
    }

    /**
     * Same as showBanner, except the flag is passed to showDomesticBanner, where true forces the
     * configured list even when the local data is an ad.
     */
    public boolean showBannerWithFlag(int orientation, String clickTag, boolean isValue) {
        if (SwitchUtil.isAdSwitchClosed()) {
            return false;
        }
        if (ApkUtil.isInternationalApp()) {
            if (GooglePlayPurchasesPao.INSTANCE.isAllow()) {
                return false;
            }
            showBannerInternal(orientation, clickTag);
        } else if (ApkUtil.isDomesticChannelInternationalApp()) {
            BBLogUtil.ad("non-chinese do not display banner");
        } else {
            showDomesticBanner(orientation, clickTag, isValue);
        }
        return true;
    }

    private void showDomesticBanner(int orientation, String clickTag, boolean isValue) {
        if (!NetUtil.isNetActive()) {
            BBLogUtil.ad("show banner error:no network");
            AiolosAnalysisManager.getInstance().calculateEvent("B2FE2671CAA3F0AD1329214F358234AE", "无网络");
            return;
        }
        // Locally stored media data for type "17" decides which banner source is used; empty or
        // unparseable data falls back to the configured list.
        String adMeadai = BBAdSystemPao.getADData("17");
        if (!TextUtils.isEmpty(adMeadai)) {//  本地存在数据
            try {
                ADMediaBean adMediaBean = new Gson().fromJson(adMeadai, ADMediaBean.class);
                BBLogUtil.e("showDomesticBanner:" + adMeadai);
                // For example, stored data whose type BusinessAdUtil treats as an ad, with isValue
                // false, shows the fixed local banner; the same data with isValue true goes
                // through the normal checks.
                if (BusinessAdUtil.isAd(adMediaBean.getAdType()) && !isValue) { // 广告
                    showLocalBanner(orientation, clickTag);
                } else {
                    showBannerInternal(orientation, clickTag);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                showBannerInternal(orientation, clickTag);
            }
        } else {
            showBannerInternal(orientation, clickTag);
        }
    }

    /**
     * Checks run in a fixed order and each logs one event reason before returning. The payment and
     * network-type checks apply only to non-international builds.
     */
    private void showBannerInternal(int orientation, String clickTag) {
        //付费用户
        if (!ApkUtil.isInternationalApp() && AccountPao.isPaid()) {
            BBLogUtil.ad("show banner error:has been paid");
            AiolosAnalysisManager.getInstance().calculateEvent("B2FE2671CAA3F0AD1329214F358234AE", "已付费");
            return;
        }
        //网络类型不合法则不展示请求banner广告
        if (!BusinessAdUtil.isRightNet4ThirdAd() && !ApkUtil.isInternationalApp()) {
            BBLogUtil.ad("banner show error:net no match");
            AiolosAnalysisManager.getInstance().calculateEvent("B2FE2671CAA3F0AD1329214F358234AE", "网络不匹配");
            return;
        }
        //开关关闭则不展示请求banner广告
        if (!(App.get().METADATA.getBoolean("NO_BANNER_STATE") || SwitchUtil.isBannerManagerSwitchOn())) {
            BBLogUtil.ad("banner show error:banner switch off");
            AiolosAnalysisManager.getInstance().calculateEvent("B2FE2671CAA3F0AD1329214F358234AE", "开关关闭");
            return;
        }
        // Shares the showable state that the config callbacks set with updateBannerCanShow.
        if (!UserAliveDayManager.INSTANCE.isBannerCanShow()) {
            BBLogUtil.ad("show banner error:未达到活跃天数限制，不能展示banner");
            AiolosAnalysisManager.getInstance().calculateEvent("B2FE2671CAA3F0AD1329214F358234AE", "新安装展示限制");
            return;
        }

        // Must run before the post, because showBanners reads the orientation from the items of
        // the same list.
        applyOrientation(orientation);

        BBLogUtil.ad("最终可展示banner个数：" + bannerAds.size());
        // The runnable reads the bannerAds field when it runs, not when it is posted, so a config
        // callback that replaces the list in between changes what is shown.
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                BannerHelper.getInstance().showBanners(bannerAds, orientation, clickTag);
            }
        });
    }

    //国内版本
    //本地数据为广告时展示固定配置的Banner
    private void showLocalBanner(int orientation, String clickTag) {
        // Does not touch bannerAds; it builds a single fixed item each time and skips the payment,
        // network, switch and active-day checks.
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                List<AdConfigItemBean> adTestList = new ArrayList<>();
                adTestList.add(new AdConfigItemBean("99", "7"));
                BannerHelper.getInstance().showBanners(adTestList, orientation, clickTag);
            }
        });
    }

    /**
     * Each category uses the network list when it is non-empty and otherwise the local default for
     * its type code. The interstitial, rewarded-video and native defaults depend on the age flag.
     * interNum and isSuccess are passed to the interstitial setup unchanged either way.
     */
    private void initAdData(int interNum, boolean isSuccess, List<AdConfigItemBean> gpInterstitialData, List<AdConfigItemBean> gpRewardedVideoData,
                            List<AdConfigItemBean> gpBannerData, List<AdConfigItemBean> nativeData) {
        DefaultBiapDataManager defaultBiapDataManager = new DefaultBiapDataManager();
        boolean isLowAge = AgeSettingPao.isLowAge();
        BBLogUtil.ad("initAdData isLowAge " + isLowAge + " interNum " + interNum);
        //插屏
        if (gpInterstitialData != null && !gpInterstitialData.isEmpty()) {
            BBLogUtil.ad("in net " + (gpInterstitialData == null ? "" : new Gson().toJson(gpInterstitialData)));
            InterstitialPao.initInterstitialAd(interNum, gpInterstitialData, isSuccess);
        } else {
            // Fallback keeps interNum as given, so the interstitial side can still tell offline
            // (-99), bad status (-1), request failure (-2) and parse failure (-3) apart.
            gpInterstitialData = defaultBiapDataManager.getAdConfigs(isLowAge, "21");
            BBLogUtil.ad("in local " + (gpInterstitialData == null ? "" : new Gson().toJson(gpInterstitialData)));
            InterstitialPao.initInterstitialAd(interNum, gpInterstitialData, isSuccess);
        }
        //激励视频
        if (gpRewardedVideoData != null && !gpRewardedVideoData.isEmpty()) {
            BBLogUtil.ad("rv net " + (gpRewardedVideoData == null ? "" : new Gson().toJson(gpRewardedVideoData)));
            RewardedVideoPao.initRewardedVideoAd(gpRewardedVideoData);
        } else {
            gpRewardedVideoData = defaultBiapDataManager.getAdConfigs(isLowAge, "23");
            BBLogUtil.ad("rv local " + (gpRewardedVideoData == null ? "" : new Gson().toJson(gpRewardedVideoData)));
            RewardedVideoPao.initRewardedVideoAd(gpRewardedVideoData);
        }
        //原生广告
        if (nativeData != null && !nativeData.isEmpty()) {
            BBLogUtil.ad("native net " + (nativeData == null ? "" : new Gson().toJson(nativeData)));
            GameNativeAdManager.getInstance().setAdList(nativeData);
            GameNativeAdManager.getInstance().loadCurrentAd();
        } else {
            nativeData = defaultBiapDataManager.getAdConfigs(isLowAge, "2");
            BBLogUtil.ad("native local " + (nativeData == null ? "" : new Gson().toJson(nativeData)));
            GameNativeAdManager.getInstance().setAdList(nativeData);
            GameNativeAdManager.getInstance().loadCurrentAd();
        }
        // Banner setup is handed on with the same default manager so it does not build a second
        // one.
        initBannerData(gpBannerData, defaultBiapDataManager);
    }

    //Banner开关关闭时暂存的配置，开关获取后再初始化
    private List<AdConfigItemBean> pendingList;

    /**
     * When the banner switch is on, the network list is used if non-empty, otherwise the defaults;
     * when it is off, the list is only parked in pendingList for the switch callbacks to retry.
     */
    private void initBannerData(List<AdConfigItemBean> gpBannerData, DefaultBiapDataManager defaultBiapDataManager) {
        if (SwitchUtil.isBannerManagerSwitchOn()) {
            if (gpBannerData != null && !gpBannerData.isEmpty()) {
                BBLogUtil.ad("ba net " + (gpBannerData == null ? "" : new Gson().toJson(gpBannerData)));
            } else {
                if (defaultBiapDataManager == null) {
                    defaultBiapDataManager = new DefaultBiapDataManager();
                }
                // The banner defaults are requested with false for the age flag, whatever
                // AgeSettingPao reports.
                gpBannerData = defaultBiapDataManager.getAdConfigs(false, "17");
                BBLogUtil.ad("ba local " + (gpBannerData == null ? "" : new Gson().toJson(gpBannerData)));
            }
            BannerManagerPao.INSTANCE.initAd(gpBannerData);
        } else {
            BBLogUtil.ad("ba switch off" + (gpBannerData == null ? "" : new Gson().toJson(gpBannerData)));
            // This can be null, for example after offline or failed fetches, in which case the
            // switch callbacks skip the retry.
            pendingList = gpBannerData;
        }
    }

    /**
     * Maps each type code to its own switch; any code not listed, including ones from none of the
     * type arrays, returns false.
     */
    private boolean isAdTypeEnabled(String adType) {
        switch (adType) {
            case "1":
                return SwitchUtil.isSwitchOnType1();
            case "2":
                // Type "2" is enabled if either its main or its fallback switch is on.
                return SwitchUtil.isSwitchOnType2() || SwitchUtil.isSwitchOnType2Fallback();
            case "3":
                return SwitchUtil.isSwitchOnType3();
            case "4":
                return SwitchUtil.isSwitchOnType4();
            case "19":
                return SwitchUtil.isSwitchOnType19();
            case "22":
                return SwitchUtil.isSwitchOnType22();
            case "16":
                return SwitchUtil.isSwitchOnType16();
            case "17":
                return SwitchUtil.isSwitchOnType17();
            case "24":
                return SwitchUtil.isSwitchOnType24();
            case "28":
                return SwitchUtil.isSwitchOnType28();
            case "10":
                return SwitchUtil.isSwitchOnType10();
            default:
                return false;
        }
    }

    /**
     * Holder idiom: the instance is created the first time getInstance touches Holder, and class
     * initialisation makes that creation happen only once.
     */
    private static final class Holder {
        private static final AdManager instance = new AdManager();
    }

    /**
     * Private so the only instance comes from Holder.
     */
    private AdManager() {
    }

    private void applyOrientation(int orientation) {
        // An empty or null list is replaced by a fresh empty one so that showBanners later gets a
        // non-null list; null items are skipped and the rest are updated in place.
        if (CollectionUtil.isEmpty(bannerAds)) {
            bannerAds = new ArrayList<>();
            return;
        }
        for (int i = 0, size = bannerAds.size(); i < size; i++) {
            AdConfigItemBean itemBean = bannerAds.get(i);
            if (itemBean == null) {
                continue;
            }
            itemBean.setOrientation(orientation);
        }
    }

}
