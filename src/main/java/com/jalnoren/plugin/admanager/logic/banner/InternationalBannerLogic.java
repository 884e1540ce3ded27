/*
 * Shows international banners using a view from BannerManagerPao. The first showBanner for an
 * activity builds the item, attaches it and stores it in the map. Later calls only change
 * visibility and the ad's shown flag. Destroy hides the item but keeps it in the map, so it is
 * reused. Whether the root is visible follows the BaseBaseBanner loaded state.
 */
package com.jalnoren.plugin.admanager.logic.banner;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalnoren.app.App;
import com.jalnoren.base.BaseBaseBanner;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugin.admanager.R;
import com.jalnoren.plugin.admanager.util.BannerLayoutUtil;
import com.jalnoren.plugin.admanager.util.BannerUtil;
import com.jalnoren.plugins.pao.BannerManagerPao;
import com.jalnoren.utils.BBLogUtil;

import java.util.List;
import java.util.Map;

public class InternationalBannerLogic extends BaseBannerLogic {

    public InternationalBannerLogic(Map<String, BannerItem> bannerMap) {
        super(bannerMap);
    }

    @Override
    public void showBanner(List<AdConfigItemBean> beans, int bannerPosition, String activityName) {
        BannerItem bannerItem = bannerMap.get(activityName);
        if (bannerItem == null) {
            createBannerItem(bannerPosition,activityName);
        } else {
            // A BaseBaseBanner ad is flagged as shown but made visible only once loaded; a null
            // adView makes the root visible right away.
            if (bannerItem.adView != null) {
                if (bannerItem.adView instanceof BaseBaseBanner) {
                    BaseBaseBanner baseAd = (BaseBaseBanner) bannerItem.adView;
                    baseAd.setAdIsShow(true);
                    if (baseAd.getAdIsLoaded()) {
                        bannerItem.rootLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                bannerItem.rootLayout.setVisibility(View.VISIBLE);
            }
            BBLogUtil.ad("banner show error:added");
        }
    }

    private void hideBannerItem(BannerItem bannerItem) {
        if (bannerItem == null) {
            return;
        }
        if (bannerItem.rootLayout == null) {
            return;
        }
        if (bannerItem.adView != null) {
            if (bannerItem.adView instanceof BaseBaseBanner) {
                BaseBaseBanner baseAd = (BaseBaseBanner) bannerItem.adView;
                baseAd.setAdIsShow(false);
            }
        }
        // INVISIBLE keeps the layout attached and its space reserved, so showBanner can bring it
        // back without rebuilding.
        bannerItem.rootLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onBannerDestroy(String activityName) {
        BannerUtil.hideBannerForActivity(bannerMap,activityName);
        BannerItem bannerItem = bannerMap.get(activityName);
        if (bannerItem != null) {
            hideBannerItem(bannerItem);
        }
    }

    /**
     * The map entry is stored only after a successful attach, so any early return leaves no entry
     * and the next showBanner tries again.
     */
    private void createBannerItem(int bpInt, String activityName) {
        Activity activity = App.get().getActivityByString(activityName);
        if (activity == null) {
            BBLogUtil.ad("banner show error:activity error");
            return;
        }
        BannerItem bannerItem = new BannerItem();
        // The ad view is made before the root exists; its listener holds this same item.
        View view = createAdView(bannerItem);
        if (view == null) {
            BBLogUtil.ad("banner show error:adview is Empty");
            return;
        }
        bannerItem.rootLayout = (RelativeLayout) View.inflate(App.get(), R.layout.view_banner_int, null);
        BaseBaseBanner baseAd = null;
        // If the view is not a BaseBaseBanner, adView stays null and the root keeps the visibility
        // it was inflated with.
        if (view instanceof BaseBaseBanner) {
            baseAd = (BaseBaseBanner) view;
            baseAd.setActivityName(activityName);
            if (baseAd.getAdIsLoaded()) {
                bannerItem.rootLayout.setVisibility(View.VISIBLE);
            } else {
                bannerItem.rootLayout.setVisibility(View.INVISIBLE);
            }
            bannerItem.adView = baseAd;
        }
        RelativeLayout adContainer = bannerItem.rootLayout.findViewById(R.id.admanager_fl_content);
        adContainer.addView(view);
        // 拉到最前方
        bannerItem.rootLayout.bringToFront();
        int layoutMode = BannerUtil.getBannerPosition(bpInt);
        activity.addContentView(bannerItem.rootLayout, BannerLayoutUtil.createLayoutParams(layoutMode));
        // explore runs only after the layout is attached to the activity.
        if (baseAd != null) {
            baseAd.explore();
        }
        bannerMap.put(activityName, bannerItem);
    }

    private View createAdView(BannerItem bannerItem) {
        return BannerManagerPao.INSTANCE.createBannerView(new InternationalAdListener(bannerItem));
    }
}
