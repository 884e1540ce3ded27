/*
 * Shows domestic banners, one per activity name. showBanner builds a banner only when the activity
 * has no map entry. Advertiser type "99" attaches a custom view directly; every other case, and a
 * failed custom view, goes to the shared ADBannerPollingManager. The manager gets the configs, the
 * item, the activity name and a close callback that attaches the item, then starts requesting.
 * Pause, refresh and destroy are forwarded to that single manager, so the last banner handed to it
 * is the one it drives. Closing also removes the map entry, which lets a later showBanner build a
 * fresh banner.
 */
package com.jalnoren.plugin.admanager.logic.banner;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugin.admanager.R;
import com.jalnoren.plugin.admanager.manager.ADBannerPollingManager;
import com.jalnoren.plugin.admanager.util.BannerUtil;
import com.jalnoren.plugin.admanager.util.SwitchUtil;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.ClickUtils;
import com.jalnoren.utils.CollectionUtil;
import com.jalnoren.utils.PluginUtil;
import com.jalnoren.utils.ScreenUtil;
import com.jalnoren.utils.avoidonresult.AvoidOnResult;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class DomesticBannerLogic extends BaseBannerLogic {

    /**
     * Matches the CloseBannerActivity result in the close button's callback.
     */
    public static final int closeRequestCode = 100001;

    public DomesticBannerLogic(Map<String, BannerItem> bannerMap) {
        super(bannerMap);
    }

    @Override
    public void showBanner(List<AdConfigItemBean> beans, int bannerPosition, String activityName) {
        BannerItem bannerItem = bannerMap.get(activityName);
        if (bannerItem == null) {
            createAndShowBanner(beans, bannerPosition, activityName);
        } else {
            BBLogUtil.ad("banner show error:added");
        }
    }

    @Override
    public void onBannerPause(String activityName) {
        BannerItem bannerItem = bannerMap.get(activityName);
        if (bannerItem == null) {
            return;
        }
        // Calls only when this activity has a banner, but the manager is shared, so this pauses
        // the one polling session.
        ADBannerPollingManager.INSTANCE.onFinish();
    }

    @Override
    public void onBannerRefresh(String activityName) {
        BannerItem bannerItem = bannerMap.get(activityName);
        if (bannerItem == null) {
            return;
        }
        ADBannerPollingManager.INSTANCE.onPrepare();
    }

    @Override
    public void onBannerDestroy(String activityName) {
        BannerItem bannerItem = bannerMap.get(activityName);
        if (bannerItem == null) {
            return;
        }
        bannerItem.hideBanner();
        ADBannerPollingManager.INSTANCE.release();
    }

    /**
     * Destroys before removing; removing the entry is what allows showBanner to create a new
     * banner for this activity.
     */
    final void closeBanner(String activityName) {
        onBannerDestroy(activityName);
        bannerMap.remove(activityName);
    }

    private void createBannerView(final BannerItem bannerItem, final Activity activity, final String activityName, final int bpInt, List<AdConfigItemBean> beans) {
        Object object = PluginUtil.INSTANCE.getPlugin("ThirdAdShower");
        // The item was put in the map before this call, so after this early return showBanner logs
        // "added" and won't retry until the banner is closed.
        if (object == null) {
            String erroInfo = "createBannerView，ThirdAdShower 插件不存在";
            BBLogUtil.ad(erroInfo);
            AiolosAnalysisManager.getInstance().calculateEvent("B2FE2671CAA3F0AD1329214F358234AE", "展示异常(ThirdAdShower)");
            return;
        }
        // Every setter runs before startRequest so the manager has the item, name and callback
        // before its first request.
        ADBannerPollingManager.INSTANCE.updateConfigItems(beans);
        bannerItem.labelView = BannerUtil.addVipCloseView(bannerItem.rootLayout, activity, bpInt);
        bannerItem.bannerB3Layout = findBannerB3Layout(bannerItem.rootLayout, bannerItem);
        ADBannerPollingManager.INSTANCE.setBannerItem(bannerItem);
        ADBannerPollingManager.INSTANCE.setPollingName(activityName);
        ADBannerPollingManager.INSTANCE.setCloseCallback(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // Attaching through the item keeps repeated callbacks from adding the layout
                // twice.
                bannerItem.addToActivity(activity, bpInt);
                return null;
            }
        });
        ADBannerPollingManager.INSTANCE.startRequest();
    }

    private void createAndShowBanner(List<AdConfigItemBean> beans, int bannerPosition, String activityName) {
        // A missing activity logs, records an event and returns before any map entry is made.
        Activity activity = App.get().getActivityByString(activityName);
        if (activity == null) {
            BBLogUtil.ad("banner show error:activity error");
            AiolosAnalysisManager.getInstance().calculateEvent("B2FE2671CAA3F0AD1329214F358234AE", "展示异常(activity error)");
            return;
        }
        if (CollectionUtil.isEmpty(beans)) {
            return;
        }
        BannerItem bannerItem = new BannerItem();
        // Registered before content exists, so a second showBanner during setup is rejected as
        // already added.
        bannerMap.put(activityName, bannerItem);
        if (ApkUtil.isDuerosApp()) {
            bannerItem.rootLayout = (RelativeLayout) View.inflate(App.get(), R.layout.view_banner_for_dueros, null);
        } else {
            bannerItem.rootLayout = (RelativeLayout) View.inflate(App.get(), R.layout.view_banner, null);
        }
        bannerItem.contentLayout = bannerItem.rootLayout.findViewById(R.id.admanager_fl_content);
        AdConfigItemBean firstBean = beans.get(0);
        // Only the first config's type decides between the custom path and polling.
        if (TextUtils.equals(firstBean.getAdvertiserType(),"99")) {
            bannerItem.advertiserType = "99";
        }
        bannerItem.closeView = setupCloseButton(bannerItem,activityName,activity);
        if (TextUtils.equals(bannerItem.advertiserType,"99")) {
            // 自家广告
            View view = BannerUtil.createCustomBannerView(firstBean,bannerMap,activityName);
            if (view == null) {
                createBannerView(bannerItem, activity, activityName, bannerPosition,beans);
            } else {
                // Passing 0 selects the fixed banner size in setContentView.
                bannerItem.setContentView(view,0);
                bannerItem.addToActivity(activity, bannerPosition);
            }
        } else {
            createBannerView(bannerItem, activity, activityName, bannerPosition,beans);
        }
    }

    /**
     * Returns null, leaving closeView unset, when the close switch is off or there is no item,
     * activity or root.
     */
    private View setupCloseButton(final BannerItem bannerItem, final String activityName, final Activity activity) {
        View closeView = null;
        if (bannerItem == null || activity == null) {
            return closeView;
        }
        if (!SwitchUtil.isBannerCloseOpen()) {
            BBLogUtil.ad("banner关闭按钮:关闭");
            return null;
        }
        final RelativeLayout rootLayout = bannerItem.rootLayout;
        if (rootLayout == null) {
            return null;
        }
        BBLogUtil.ad("banner关闭按钮:开启");
        closeView = rootLayout.findViewById(R.id.admanager_iv_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                UmengAnalytics.get().sendEvent("cc5d2f7ec6804f36b7c6f7bceb5c9f74", "click");
                AiolosAnalytics.get().recordEvent("cc5d2f7ec6804f36b7c6f7bceb5c9f74", "click");
                // Without pay support, or for type "99", the click closes at once. Otherwise
                // CloseBannerActivity decides, and only RESULT_OK with this request code closes; a
                // cancel keeps the banner.
                if (!BannerUtil.isPayFeatureSupported()) {
                    closeBanner(activityName);
                    return;
                }
                if (TextUtils.equals(bannerItem.advertiserType,"99")) {
                    closeBanner(activityName);
                    return;
                }
                final AvoidOnResult avoidOnResult = new AvoidOnResult(activity);
                Intent intent = new Intent(activity, CloseBannerActivity.class);
                avoidOnResult.startForResult(intent,closeRequestCode,new AvoidOnResult.Callback() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent results) {
                        if (requestCode == closeRequestCode && resultCode == Activity.RESULT_OK) {
                            closeBanner(activityName);
                        }
                    }
                });
            }
        });
        return closeView;
    }

    /**
     * A container is found only in landscape, for non-"99" banners, when the polling manager holds
     * B3 configs; otherwise null.
     */
    private FrameLayout findBannerB3Layout(ViewGroup viewGroup, BannerItem bannerItem) {
        FrameLayout bannerb3Layout = null;
        if (viewGroup == null || bannerItem == null) {
            return bannerb3Layout;
        }
        // 横屏时，才走banner轮播
        if (!ScreenUtil.isOrientationLandscape()) {
            return bannerb3Layout;
        }
        // 自己家广告没走轮播
        if (TextUtils.equals(bannerItem.advertiserType,"99")) {
            return bannerb3Layout;
        }
        if (CollectionUtil.isEmpty(ADBannerPollingManager.INSTANCE.getBannerB3Configs())) {
            return bannerb3Layout;
        }
        bannerb3Layout = viewGroup.findViewById(R.id.bannerB3Fl);
        return bannerb3Layout;
    }
}
