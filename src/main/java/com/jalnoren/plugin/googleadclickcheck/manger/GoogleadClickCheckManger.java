/*
 * Tracks full-screen ad activities to infer what the user did with an ad. hookActivity records the
 * class name and open time when a listed ad activity starts, and clears them when any other
 * activity starts. When that same ad activity closes after more than 500 ms, cleanHook calls
 * doAdCheck. doAdCheck waits 1000 ms, then reads isAtForeground: in the background it records a
 * store-jump event, in the foreground on the main activity it records a close event, and otherwise
 * it only logs. The tracked name, open time and isCheckState are shared mutable state across these
 * calls.
 */
package com.jalnoren.plugin.googleadclickcheck.manger;

import android.app.Activity;
import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.UIUtil;

/**
 * Description :谷歌点击广告检测
 * <p>
 * 1、广告页面打开时记录广告页面类名和打开时间
 * 2、广告页面关闭后延迟判断应用是否仍在前台
 * 3、记录本次点击的是哪个广告商
 */
public class GoogleadClickCheckManger {

    /**
     * Created eagerly when the class loads; get() returns this same object, so all tracking state
     * below is process-wide.
     */
    private static GoogleadClickCheckManger googleadClickCheckManger = new GoogleadClickCheckManger();

    private GoogleadClickCheckManger() {
    }

    public static GoogleadClickCheckManger get() {
        return googleadClickCheckManger;
    }

    /**
     * Entries are matched by exact equals against an activity's canonical class name, so a
     * subclass of a listed activity is not detected. The second dot-separated part of a matched
     * name becomes the provider name in doAdCheck, e.g. "com.unity3d.ads.adunit.AdUnitActivity"
     * gives "unity3d".
     */
    private String[] checkActivityArray = {
            // 需要判点击广告的广告页面列表
            "com.google.android.gms.ads.AdActivity",
            "com.chartboost.sdk.CBImpressionActivity",

            "com.applovin.adview.AppLovinInterstitialActivity",
            "com.applovin.adview.AppLovinConfirmationActivity",

            "com.mopub.mobileads.MoPubActivity",
            "com.mopub.common.MoPubBrowser",
            "com.mopub.mobileads.MraidActivity",
            "com.mopub.mobileads.MraidVideoPlayerActivity",
            "com.mopub.mobileads.RewardedMraidActivity",
            "org.nexage.sourcekit.vast.activity.VASTActivity",
            "org.nexage.sourcekit.vast.activity.VPAIDActivity",

            "com.amazon.device.ads.AdActivity",

            "com.my.target.ads.MyTargetActivity",

            "com.facebook.ads.AudienceNetworkActivity",

            "com.startapp.android.publish.ads.list3d.List3DActivity",
            "com.startapp.android.publish.adsCommon.activities.OverlayActivity",
            "com.startapp.android.publish.adsCommon.activities.FullScreenActivity",

            "com.yandex.mobile.ads.AdActivity",
            "com.unity3d.ads.adunit.AdUnitActivity",
            "com.unity3d.ads.adunit.AdUnitSoftwareActivity",
            "com.unity3d.ads.adunit.AdUnitTransparentActivity",
            "com.unity3d.ads.adunit.AdUnitTransparentSoftwareActivity",
            "com.unity3d.ads2.adunit.AdUnitActivity",
            "com.unity3d.ads2.adunit.AdUnitSoftwareActivity",
            "com.unity3d.ads2.adunit.AdUnitTransparentActivity",
            "com.unity3d.ads2.adunit.AdUnitTransparentSoftwareActivity",

            "com.mobvista.msdk.activity.MVCommonActivity",
            "com.mobvista.msdk.reward.player.MVRewardVideoActivity",
            "com.mobvista.msdk.videofeeds.vfplayer.VideoFeedsActivity",
            "com.mobvista.msdk.out.LoadingActivity",
            "com.mobvista.msdk.interstitial.view.MVInterstitialActivity",
            "com.mobvista.msdk.mvjscommon.authority.activity.MVAuthorityActivity",

            "com.tapjoy.TJAdUnitActivity",
            "com.tapjoy.mraid.view.ActionHandler",
            "com.tapjoy.mraid.view.Browser",
            "com.tapjoy.TJContentActivity",

            "com.vungle.warren.ui.VungleActivity",
            "com.vungle.warren.ui.VungleWebViewActivity",
            "com.vungle.warren.ui.VungleFlexViewActivity",

            "com.ironsource.sdk.controller.ControllerActivity",
            "com.ironsource.sdk.controller.InterstitialActivity",
            "com.ironsource.sdk.controller.OpenUrlActivity",

            "com.adcolony.sdk.AdColonyInterstitialActivity",
            "com.adcolony.sdk.AdColonyAdViewActivity",

            "com.inmobi.rendering.InMobiAdActivity",

            "io.presage.activities.PresageActivity",

            "com.vungle.publisher.VideoFullScreenAdActivity",
            "com.vungle.publisher.MraidFullScreenAdActivity",
            "com.vungle.publisher.FlexViewAdActivity",

            "com.mintegral.msdk.reward.player.MTGRewardVideoActivity",
            "com.mintegral.msdk.activity.MTGCommonActivity",

    };
    // 应用是否在前台
    public boolean isAtForeground = true;
    // 是否已经在检测中
    private boolean isCheckState = false;
    // 当前检测的点击广告类名
    private String nowCheckActivityName = "";
    // 记录启动广告界面的时间
    private long openAdActivityTime = 0;

    /**
     * 广告界面打开时调用
     *
     * @param activity
     */
    public void hookActivity(Activity activity) {
        // getCanonicalName returns null for anonymous and local classes, and the empty check below
        // then returns early, leaving the previous tracking untouched.
        String activityName = activity.getClass().getCanonicalName();

        if (TextUtils.isEmpty(activityName)) {
            return;
        }

        for (String item : checkActivityArray) {
            if (item.equals(activityName)) {
                // Opening a listed ad replaces any earlier tracked name and restarts the open time
                // used by cleanHook's 500 ms rule.
                nowCheckActivityName = activityName;
                openAdActivityTime = System.currentTimeMillis();
                return;
            }
        }
        // Any other activity opening drops the tracking, so a check only runs when the ad closes
        // without another hooked activity opening in between.
        nowCheckActivityName = "";
    }

    /**
     * 广告页面关闭时调用
     *
     * @param activity
     */
    public void cleanHook(Activity activity) {

        // An empty name means the last hooked activity was not an ad, so every close is ignored.
        if (TextUtils.isEmpty(nowCheckActivityName)) {
            return;
        }

        String activityName = activity.getClass().getCanonicalName();
        boolean isHookActivity = false;
        // Only a listed ad activity closing can lead to a check; other activities closing leave
        // the tracked name in place.
        for (String item : checkActivityArray) {
            if (item.equals(activityName)) {
                isHookActivity = true;
            }
        }

        if (!isHookActivity) {
            return;
        }

        if (TextUtils.isEmpty(activityName)) {
            nowCheckActivityName = "";
            return;
        }

        // 广告页面打开不超过500毫秒就关闭的，不做检测
        if (System.currentTimeMillis() - openAdActivityTime <= 500) {
            // An ad closed within 500 ms of opening, e.g. opened at t=10000 and closed at t=10400,
            // clears the tracking and records no event.
            nowCheckActivityName = "";
            return;
        }

        // The closing activity must be the same ad class that was recorded; a different listed ad
        // closing is ignored and tracking stays.
        if (!TextUtils.isEmpty(nowCheckActivityName) && nowCheckActivityName.equals(activityName)) {
            doAdCheck();
        }

    }

    // 延迟1秒钟判断广告点击结果
    private void doAdCheck() {
        // isCheckState stops a second close from scheduling another check while one is pending;
        // the delayed task clears it at the end.
        if (isCheckState) {
            return;
        }
        isCheckState = true;

        // The 1000 ms delay gives the app time to leave or keep the foreground after the ad
        // closes, before isAtForeground is read.
        UIUtil.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                // The tracked name is read when the task runs, not when it was scheduled.
                // "com.google.android.gms.ads.AdActivity" splits into six parts and yields
                // "google", while a name cleared during the delay splits into one empty part and
                // leaves the provider empty.
                String[] providerNameArray = nowCheckActivityName.split("[.]");
                String providerName = "";
                if (providerNameArray.length > 2) {
                    providerName = providerNameArray[1];
                }
                // 应用仍在前台
                if (isAtForeground) {
                    // 如果当前是main页面，说明点击关闭
                    if (App.get() != null && App.get().curActivity != null && "com.ralbetec.jalnoren.Main".equals(App.get().curActivity.getClass().getName())){
                        // 点击关闭
                        AiolosAnalytics.get().recordEvent(GoogleadClickCheckAiolosKey.GOOGLE_AD_CLICK_CLOSE, providerName);

                        BBLogUtil.e("====GoogleadClickCheckManger====", "点击关闭，广告商是：" + providerName);

                    }else {
                        // Still in the foreground but not on the main activity: this case is only
                        // logged, with no analytics event.
                        BBLogUtil.e("====GoogleadClickCheckManger====", "点击广告，点起来玩的，没给反应，广告商是：" + providerName);
                    }

                } else {
                    // 应用已到后台，说明点击广告跳转到市场
                    AiolosAnalytics.get().recordEvent(GoogleadClickCheckAiolosKey.GOOGLE_AD_CLICK_JUMP_GP, providerName);
                    BBLogUtil.e("====GoogleadClickCheckManger====", "点击跳转GP，广告商是：" + providerName);
                }

                // Resetting both fields lets the next ad open and close start a fresh check.
                nowCheckActivityName = "";
                isCheckState = false;
            }
        }, 1000);
    }
}
