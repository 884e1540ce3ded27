/*
 * Filters and groups banner ad configs, then shows, pauses, resumes and tears down banners by
 * position code through one shared instance. A map of BannerItem entries keyed by code is handed
 * to whichever logic object showBanners creates, international or domestic, so the helper and that
 * logic share the same map. Remove and destroy work is handed to UIUtil.postTaskSafely, while
 * pause and resume act inline. canShowBanner is a separate gate that runs account, switch,
 * purchase, activity, network and ad-availability checks in order and stops at the first that
 * fails.
 */
package com.jalnoren.plugin.admanager.helper;

import android.text.TextUtils;
import android.view.View;

import com.jalnoren.app.App;
import com.jalnoren.base.BaseBaseBanner;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugin.admanager.logic.banner.BannerItem;
import com.jalnoren.plugin.admanager.logic.banner.BaseBannerLogic;
import com.jalnoren.plugin.admanager.logic.banner.DomesticBannerLogic;
import com.jalnoren.plugin.admanager.logic.banner.InternationalBannerLogic;
import com.jalnoren.plugin.admanager.manager.AdManager;
import com.jalnoren.plugin.admanager.manager.UserAliveDayManager;
import com.jalnoren.plugin.admanager.util.SwitchUtil;
import com.jalnoren.plugins.interfaces.IAdRequest;
import com.jalnoren.plugins.interfaces.IBanner;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.plugins.pao.BannerManagerPao;
import com.jalnoren.plugins.pao.GooglePlayPurchasesPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.CollectionUtil;
import com.jalnoren.utils.PluginUtil;
import com.jalnoren.utils.ThirdAdUtil;
import com.jalnoren.utils.UIUtil;
import com.google.gson.Gson;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BannerHelper {

    /**
     * banner对象，包含创建和展示
     */
    private Map<String, BannerItem> bannerItems;
    /**
     * Logic made by the latest showBanners call; it stays null until then, which is why each
     * lifecycle method checks it before delegating.
     */
    private BaseBannerLogic currentLogic;

    private BannerHelper() {
        bannerItems = new HashMap<>();
    }

    private static final class Holder {
        /**
         * Created on first access to Holder, so the instance is built lazily and JVM class
         * initialization makes that creation happen once.
         */
        private static final BannerHelper INSTANCE = new BannerHelper();
    }

    public static BannerHelper getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 筛选可用的banner配置
     */
    public List<AdConfigItemBean> filterBannerList(List<AdConfigItemBean> bannerList) {
        BBLogUtil.ad("检查banner列表开始");
        // A null input returns null, while an empty list falls through and returns an empty list.
        if (bannerList == null) {
            BBLogUtil.ad("banner列表为空");
            return null;
        }

        BBLogUtil.ad("banner列表共" + bannerList.size() + "个");
        List<AdConfigItemBean> newBannerList = new ArrayList<>();
        for (AdConfigItemBean item : bannerList) {
            if (item == null) continue;
            // Each non-null item is stamped with position "17" whether or not it is kept, so the
            // caller's items are changed in place.
            item.setAdPosition("17");
            String simpleName = AdHelper.getAdPlatformName(item.getAdvertiserType());
            // CustomBanner configs are kept only if the plugin exists and accepts the item; other
            // configs are kept when ThirdAdUtil resolves an implementation, and are marked banner
            // type 0. For example, input [null, a rejected CustomBanner, a third-party item with
            // an implementation] yields a one-item list.
            if (TextUtils.equals(simpleName, "CustomBanner")) {
                IBanner plugin = PluginUtil.INSTANCE.getPlugin(simpleName);
                if (plugin == null || !plugin.checkBanner(item)) {
                    BBLogUtil.ad("有个banner无对应广告：直客 " + simpleName);
                } else {
                    newBannerList.add(item);
                }
            } else if (ThirdAdUtil.Companion.getAdImpl(item) != null) {
                item.setBannerType(0);
                newBannerList.add(item);
            }
        }

        BBLogUtil.ad("检查banner列表结束，可用banner有" + newBannerList.size() + "个");
        return newBannerList;
    }

    /**
     * 组合B1和B2两组banner配置
     */
    public AdConfigItemBean buildBannerBConfig(List<AdConfigItemBean> b1, List<AdConfigItemBean> b2) {
        // B2 must be non-empty, but B1 may be null or empty, in which case the B1 list is simply
        // empty.
        if (CollectionUtil.isEmpty(b2)) {
            BBLogUtil.ad("bannerB2 list is null");
            return null;
        }

        // The result is a wrapper of banner type 1 that carries the two position-specific lists
        // rather than an ad of its own.
        AdConfigItemBean configItemBean = new AdConfigItemBean();
        configItemBean.setBannerType(1);
        configItemBean.setBannerB1ConfigList(buildPositionConfigs("30", b1));
        configItemBean.setBannerB2ConfigList(buildPositionConfigs("31", b2));
        return configItemBean;
    }

    /**
     * 过滤掉不支持的广告商
     *
     * @param position 广告位
     * @param data     广告数据列表
     * @return 可用的广告列表
     */
    public ArrayList<AdConfigItemBean> buildPositionConfigs(String position, List<AdConfigItemBean> data) {
        ArrayList<AdConfigItemBean> filter = new ArrayList<>();
        // Null or empty input gives an empty list, never null.
        if (data == null || data.isEmpty()) {
            return filter;
        }

        for (AdConfigItemBean item : data) {
            if (item == null)
                continue;

            // Set before the support check, so an unsupported item keeps "17" while a supported
            // one is overwritten with the given position and banner type 1.
            item.setAdPosition("17");

            String name = AdHelper.getAdPlatformName(item.getAdvertiserType());
            IAdRequest plugin = PluginUtil.INSTANCE.getPlugin(name);
            if (plugin != null && plugin.isAdSupport(item)) {
                item.setBannerType(1);
                item.setAdPosition(position);
                filter.add(item);
            }
        }
        return filter;
    }

    /**
     * 展示banner
     *
     * @param list
     * @param code
     */
    public void showBanners(List<AdConfigItemBean> list, final int code, String eventId) {
        if (list == null || list.isEmpty()) {
            BBLogUtil.ad("banner show error:data error");
            AiolosAnalysisManager.getInstance().calculateEvent("B2FE2671CAA3F0AD1329214F358234AE", "展示异常(数据异常)");
            return;
        }

        // A new logic object replaces the previous one on each call, but every one is built on the
        // same bannerItems map, so entries from earlier calls stay visible.
        if (ApkUtil.isInternationalApp()) {
            currentLogic = new InternationalBannerLogic(bannerItems);
        } else {
            currentLogic = new DomesticBannerLogic(bannerItems);
        }
        currentLogic.showBanner(list, code, eventId);
    }


    /**
     * 销毁广告
     *
     * @param code 广告位
     */
    public void removeBanner(final String code) {
        // The logic is told first, then the entry is dropped from the shared map whatever the app
        // type.
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                if (currentLogic != null) {
                    currentLogic.removeBanner(code);
                }

                bannerItems.remove(code);
            }
        });

    }

    public void destroyBanner(final String code) {
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                if (currentLogic != null) {
                    currentLogic.onBannerDestroy(code);
                }

                // Only domestic builds drop the entry here; international builds keep it in the
                // map after destroy.
                if (!ApkUtil.isInternationalApp()) {
                    bannerItems.remove(code);
                }
            }
        });
    }

    /**
     * 销毁所有广告
     */
    public void destroyAllBanners() {
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                // Notifies the logic for each code in the map; with no logic yet, only the
                // domestic clear below has any effect.
                for (String code : bannerItems.keySet()) {
                    if (currentLogic != null) {
                        currentLogic.onBannerDestroy(code);
                    }
                }

                if (!ApkUtil.isInternationalApp()) {
                    bannerItems.clear();
                }
            }
        });
    }

    /**
     * 暂停banner
     *
     * @param code 广告位
     */
    public void pauseBanner(String code) {
        // With no banners registered this returns early, so the logic is not notified either.
        if (bannerItems == null || bannerItems.size() <= 0) {
            return;
        }

        BannerItem bannerItem = bannerItems.get(code);
        if (bannerItem != null) {
            View adView = bannerItem.adView;
            if (adView != null && adView instanceof BaseBaseBanner) {
                ((BaseBaseBanner) adView).onPause();
            }
        }

        if (currentLogic != null) {
            currentLogic.onBannerPause(code);
        }
    }

    /**
     * 恢复banner
     *
     * @param code 广告位
     */
    public void resumeBanner(String code) {
        if (bannerItems == null || bannerItems.size() <= 0) {
            return;
        }

        BannerItem bannerItem = bannerItems.get(code);
        if (bannerItem != null) {
            View adView = bannerItem.adView;
            if (adView != null && adView instanceof BaseBaseBanner) {
                ((BaseBaseBanner) adView).onResume();
            }
        }

        // Resume is passed to the logic as a refresh.
        if (currentLogic != null) {
            currentLogic.onBannerRefresh(code);
        }
    }

    /**
     * 检查banner的广告和状态
     */
    public boolean canShowBanner() {
        boolean can = false;
        // Checks run in order and the first failing one returns false: channel/language build,
        // forbidden switch, paid account, then the master switch.
        if (ApkUtil.isDomesticChannelInternationalApp()) {
            //国内渠道非中文
            LogUtil.ad().log("checkBanner:国内渠道非中文");
            return can;
        } else if (SwitchUtil.isBannerForbidden()) {
            return can;
        } else if (AccountPao.isPaid()) {
            //已付费
            LogUtil.ad().log("checkBanner:已付费");
            return can;
        } else if (!App.get().METADATA.getBoolean("NO_BANNER_STATE") && !SwitchUtil.isBannerManagerSwitchOn()) {
            //总开关关闭
            LogUtil.ad().log("checkBanner:总开关关闭");
            // Reached only when the NO_BANNER_STATE metadata flag is false and the master switch
            // is off; a true flag skips this gate.
            return can;
        }

        // International builds need no renewed purchase and a cached ad; domestic builds go
        // through activity days, network and ad data instead.
        if (ApkUtil.isInternationalApp()) {
            // 用户续费了就不展示广告
            if (GooglePlayPurchasesPao.INSTANCE.isAllow()) {
                return false;
            }
            if (!BannerManagerPao.INSTANCE.isInternationalAdLoad()) {
                LogUtil.ad().log("checkBanner:没有缓存广告");
                return false;
            }
        } else {
            //活跃天数限制
            if (!UserAliveDayManager.INSTANCE.isBannerCanShow()) {
                LogUtil.ad().log("checkBanner:未达到活跃天数限制，不能展示banner");
                return false;
            }

            if (!BusinessAdUtil.isRightNet4ThirdAd()) {
                LogUtil.ad().log("checkBanner:网络状态不匹配");
                return false;
            }

            //直客广告
            String data = BBAdSystemPao.getADData("17");
            ADMediaBean bean = new Gson().fromJson(data, ADMediaBean.class);
            if (bean != null && BusinessAdUtil.isAd(bean.getAdType()) && BannerManagerPao.INSTANCE.getPlugin() != null) {
                //有直客广告
                LogUtil.ad().log("checkBanner:有直客广告");
                return true;
            }
            // Without a direct-sold ad, a non-empty banner list from AdManager decides.
            List<AdConfigItemBean> adList = AdManager.getInstance().bannerAds();
            if (adList == null || adList.isEmpty()) {
                //广告数据为空
                LogUtil.ad().log("checkBanner:广告数据为空");
                return can;
            }
        }

        //有广告
        LogUtil.ad().log("checkBanner:有广告");
        // International builds reach here once they have a cached ad; domestic builds once the ad
        // list is non-empty.
        return true;
    }

}
