/*
 * Helpers that manage the close button and label attached to a banner, choose where the banner
 * goes, and build the paid "remove ads" close button and custom banner views. Each BannerItem is
 * stored in a map keyed by an activity's toString(). That activity is found through App's registry
 * from its class name. createCustomBannerView links the CustomBanner plugin's exposure callback to
 * showBannerForActivity, so the item's close and label views are shown when the plugin reports an
 * exposure. The paid close button is added to the admanager_fl_vip_close placeholder in the GONE
 * state.
 */
package com.jalnoren.plugin.admanager.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IBannerCallback;
import com.jalnoren.plugin.admanager.R;
import com.jalnoren.plugin.admanager.helper.AdHelper;
import com.jalnoren.plugin.admanager.logic.banner.BannerItem;
import com.jalnoren.plugin.admanager.manager.ADBannerPollingManager;
import com.jalnoren.plugins.interfaces.IBanner;
import com.jalnoren.plugins.pao.PayPao;
import com.jalnoren.plugins.pao.VerifyPao;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.CollectionUtil;
import com.jalnoren.utils.PayUtil;
import com.jalnoren.utils.PluginUtil;
import com.jalnoren.utils.ScreenUtil;
import com.jalnoren.utils.UIUtil;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;

import java.util.Map;

/**
 * Banner 工具类
 */
public class BannerUtil {

    /**
     * 为某个 activity 显示 banner
     */
    public static void showBannerForActivity(Map<String, BannerItem> map, String activityClassName) {
        // findBannerItem returns null when the activity or its entry is missing. showBannerViews
        // ignores null, so that case does nothing.
        final BannerItem item = findBannerItem(map, activityClassName);
        showBannerViews(item);
    }

    /**
     * 为某个 activity 隐藏 banner
     */
    public static void hideBannerForActivity(Map<String, BannerItem> map, String activityClassName) {
        final BannerItem item = findBannerItem(map, activityClassName);
        hideBannerViews(item);
    }

    /**
     * 判断是否支持显示充值功能
     */
    public static boolean isPayFeatureSupported() {
        // The checks run in order: the pay plugin is present, the pay switch is on, and the app is
        // not the Talk2kiki build. The first check that fails logs its reason and returns false.
        if (!PayPao.hasPayPlugin()) {
            BBLogUtil.ad("Whether the payment function is supported ? no pay plugin");
            return false;
        }
        if (!PayUtil.INSTANCE.isPayOpen()) {
            BBLogUtil.ad("Whether the payment function is supported ? switch off");
            return false;
        }
        if (ApkUtil.isTalk2kiki()) {//宝宝开心说不支持充值
            BBLogUtil.ad("Whether the payment function is supported ? is Talk2kiki");
            return false;
        }
        return true;
    }

    /**
     * 隐藏 banner
     */
    public static void hideBannerViews(BannerItem bannerViews) {
        if (bannerViews == null) {
            return;
        }
        if (bannerViews.closeView != null) {
            // INVISIBLE keeps the view's layout space, unlike GONE, so hiding the close button
            // does not shift the rest of the banner layout.
            bannerViews.closeView.setVisibility(View.INVISIBLE);
        }
        // Only a label that is currently VISIBLE gets hidden. A label that is GONE stays GONE
        // rather than becoming INVISIBLE.
        if (bannerViews.labelView != null && bannerViews.labelView.getVisibility() == View.VISIBLE) {
            bannerViews.labelView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 显示 banner
     */
    public static void showBannerViews(BannerItem bannerViews) {
        if (bannerViews == null) {
            return;
        }
        // Every call that finds a close view sends the exposure event to both analytics services,
        // so calling this repeatedly sends repeated events.
        if (bannerViews.closeView != null) {
            UmengAnalytics.get().sendEvent(AdManagerConst.UM.showEventId, "show");
            AiolosAnalysisManager.getInstance().calculateEvent(AdManagerConst.UM.showEventId, "show");
            bannerViews.closeView.setVisibility(View.VISIBLE);
        }
        if (bannerViews.labelView != null) {
            UmengAnalytics.get().sendEvent("C5CE7DCB06DEE952B1B4F1789F8B1D55", "关闭广告按钮曝光");
            AiolosAnalytics.get().recordEvent("C5CE7DCB06DEE952B1B4F1789F8B1D55", "关闭广告按钮曝光");
            bannerViews.labelView.setVisibility(View.VISIBLE);
            // Asks for a fresh layout pass so the label is measured and placed in its visible
            // state.
            bannerViews.labelView.requestLayout();
        }
    }

    /**
     * This and getPositionForLandscape both return positionTopCenter, so every bannerPort value
     * ends up at position 2.
     */
    private static int getPositionForPortrait() {
        return BannerLayoutUtil.positionTopCenter;
    }

    /**
     * bannerPort 2 uses the landscape position, 1 forces the portrait position, and 0 or any other
     * value follows the current screen orientation. For example, bannerPort 1 goes to
     * getPositionForPortrait and returns 2.
     */
    public static int getBannerPosition(int bannerPort) {
        if (bannerPort == 2) { //横竖屏分别设置位置
            return getPositionForLandscape();
        }

        if (bannerPort == 1) { //强制竖屏位置
            return getPositionForPortrait();
        }

        return getDefaultPosition();  // 0 默认位置：根据屏幕当前横竖屏返回对应的位置
    }

    private static int getPositionForLandscape() {
        return BannerLayoutUtil.positionTopCenter;
    }

    private static int getDefaultPosition() {
        if (App.get().isScreenVertical) {
            return getPositionForPortrait();
        }

        return getPositionForLandscape();
    }

    /**
     * Decides the close-button style. bannerPort 0 follows App.isScreenVertical, 1 means portrait,
     * and any other value, including 2, means landscape.
     */
    private static boolean isPortraitForPosition(int bannerPort) {
        if (bannerPort == 0) {
            return App.get().isScreenVertical;
        }

        return bannerPort == 1;
    }

    public static BannerItem findBannerItem(Map<String, BannerItem> map, String activityClassName) {
        // The map key is the activity instance's toString(). Activity keeps Object's
        // class-plus-identity-hash form, so two instances of the same class have separate entries.
        final Activity activity = App.get().getActivityByString(activityClassName);

        if (activity == null) {
            return null;
        }

        return map.get(activity.toString());
    }

    public static String getBannerTypeName(AdConfigItemBean bean) {
        // A null bean gives an empty string. A banner type of 1 always gives the "裂变" label,
        // whatever its format. Otherwise the name comes from AdHelper by ad format.
        return bean == null ? "" : bean.getBannerType() == 1 ? "裂变" : AdHelper.getAdPositionName(bean.getAdFormat());
    }

    /**
     * 添加收费版本关闭按钮
     */
    public static TextView addVipCloseView(ViewGroup bannerContainer, Activity activity, int bannerPort) {
        // Returns null, and adds nothing, when the container or activity is missing, when paying
        // is unsupported, when a landscape screen already has B3 banner configs, or when the
        // placeholder layout is absent.
        if (bannerContainer == null || activity == null) {
            return null;
        }
        if (!isPayFeatureSupported()) {//不支持付费功能时，关闭按钮不在显示
            return null;
        }
        // The B3 check runs only in landscape. In portrait the button can be added even when B3
        // configs exist.
        if (ScreenUtil.isOrientationLandscape()) {//横屏模式下，判断有没有B3广告，有的话关闭按钮不在显示
            boolean noEmpty = CollectionUtil.isNoEmpty(ADBannerPollingManager.INSTANCE.getBannerB3Configs());
            if (noEmpty) {
                BBLogUtil.ad("Don't show vip button : BannerB3List is not empty");
                return null;
            }
        }
        FrameLayout frameLayoutClose = bannerContainer.findViewById(R.id.admanager_fl_vip_close);
        if (frameLayoutClose == null) {
            return null;
        }
        TextView birthdayCloseText = createVipCloseView(bannerPort, activity);
        if (birthdayCloseText != null) {
            frameLayoutClose.addView(birthdayCloseText);
        }
        return birthdayCloseText;
    }

    /**
     * 创建收费版本关闭按钮
     */
    private static TextView createVipCloseView(int bannerPort, Activity activity) {
        TextView birthdayCloseText = new TextView(activity);
        // The button starts GONE, and nothing in this method makes it visible.
        birthdayCloseText.setVisibility(View.GONE);
        boolean isPort = isPortraitForPosition(bannerPort);
        // By default the button is 59 x 50 dp with a 4 dp left margin and the horizontal close
        // image.
        int width = UIUtil.dip2Px(AdManagerConst.closeWidthDp);
        int height = UIUtil.dip2Px(AdManagerConst.closeHeightDp);
        UIUtil.drawBackgroundWithId(birthdayCloseText, R.mipmap.ic_close_ad);
        // 非平板，且竖屏时，关闭按钮改为竖缩小版
        int leftMargin = UIUtil.dip2Px(4);
        // Portrait (as decided from bannerPort) on a phone swaps to 43 dp wide, the vertical image
        // and no margin. For example, bannerPort 0 on a phone held upright gives a 43 x 50 dp
        // button.
        if (isPort && !UIUtil.isTablet()) {
            width = UIUtil.dip2Px(AdManagerConst.verticalCloseWidthDp);
            UIUtil.drawBackgroundWithId(birthdayCloseText, R.mipmap.ic_close_ad_v);
            leftMargin = 0;
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.setMargins(leftMargin, 0, 0, 0);
        birthdayCloseText.setLayoutParams(layoutParams);
        birthdayCloseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengAnalytics.get().sendEvent("C5CE7DCB06DEE952B1B4F1789F8B1D55", "关闭广告按钮点击");
                AiolosAnalytics.get().recordEvent("C5CE7DCB06DEE952B1B4F1789F8B1D55", "关闭广告按钮点击");
                // The click logs its event to both analytics services, then opens the verification
                // flow with this banner's bannerPort passed along.
                VerifyPao.showVerify(7, 8410, "付费去广告", bannerPort);

            }
        });
        return birthdayCloseText;
    }

    /**
     * 创建自定义广告视图
     *
     * @param item               广告实体
     * @param map                各 activity 对应的 Banner
     */
    public static View createCustomBannerView(AdConfigItemBean item, final Map<String, BannerItem> map, final String activityClassName) {
        // The plugin is looked up by the name "CustomBanner". item must not be null, because the
        // failure path below reads its advertiser type.
        final IBanner banner = (IBanner) PluginUtil.INSTANCE.getPlugin("CustomBanner");
        if (banner == null) {
            BBLogUtil.ad("banner show error:CustomBanner=" + item.getAdvertiserType());
            AiolosAnalysisManager.getInstance().calculateEvent("B2FE2671CAA3F0AD1329214F358234AE", "展示异常(CustomBanner=" + item.getAdvertiserType() + ")");
            return null;
        }

        // The view comes straight from the plugin. Of the callbacks, only onExposureDG does
        // anything; the rest are left empty.
        return banner.createBannerView(item, new IBannerCallback() {

            @Override
            public void onCreate(String className) {

            }

            @Override
            public void onRequest(String appName, AdConfigItemBean adConfigItemBean) {

            }

            @Override
            public void onAdLoaded(String appName) {

            }

            @Override
            public void onError(String appName, String msg) {

            }

            @Override
            public void onExposureDG() {
                // The lookup runs when the callback fires, using the captured map and class name.
                // If the activity is gone by then, nothing is shown.
                BannerUtil.showBannerForActivity(map, activityClassName);
            }

            @Override
            public void onErrorDG(String appName) {

            }

            @Override
            public void onExposure(String appName, AdConfigItemBean adConfigItemBean) {


            }

            @Override
            public void onClick(String appName, AdConfigItemBean adConfigItemBean) {

            }

            @Override
            public void onDismiss(String appName) {

            }

            @Override
            public void onError(String appName, AdConfigItemBean adConfigItemBean) {

            }

            @Override
            public void onLeaveApp(String appName) {

            }
        });
    }
}
