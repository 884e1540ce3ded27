/*
 * Base for banner logics that keep one BannerItem per activity name in a map. A null map becomes a
 * new empty one. Subclasses override the lifecycle hooks, which do nothing here.
 */
package com.jalnoren.plugin.admanager.logic.banner;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugin.admanager.util.BannerUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseBannerLogic {

    // 用来保存banner
    protected Map<String, BannerItem> bannerMap;

    public BaseBannerLogic(Map<String, BannerItem> bannerMap) {
        if (bannerMap == null) {
            this.bannerMap = new HashMap<>();
        } else {
            this.bannerMap = bannerMap;
        }
    }

    public void showBanner(List<AdConfigItemBean> beans, int bannerPosition, String activityName) {

    }

    public void onBannerPause(String activityName) {

    }

    public void onBannerRefresh(String activityName) {

    }

    // 销毁
    public void onBannerDestroy(String activityName) {

    }

    public void removeBanner(String activityName) {
        // The map entry is kept after hiding, so showBanner for this activity still finds it.
        BannerItem bannerItem = bannerMap.get(activityName);
        if (bannerItem == null) {
            return;
        }
        BannerUtil.hideBannerForActivity(bannerMap,activityName);
        bannerItem.hideBanner();
    }
}
