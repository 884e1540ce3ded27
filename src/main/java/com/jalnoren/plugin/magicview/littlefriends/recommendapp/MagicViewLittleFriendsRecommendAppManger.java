/*
 * Shows a full-screen recommendation card for the app that LittleFriendsRecommendAppManger
 * currently holds, and acts on taps on it. loadRecommendData reads that bean, checks it and keeps
 * it in recommendBean. It then fills the icon from a local image file, starts the animation, marks
 * the app as shown and logs impression events. onShown swaps in the real click listeners: tapping
 * the backdrop closes the card, and tapping clickLayout logs the click, then installs, downloads
 * or opens the app depending on download state and network. The running flag stops a second load
 * while a card is up.
 */
package com.jalnoren.plugin.magicview.littlefriends.recommendapp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.managers.DownloadAndInstallApkManager;
import com.jalnoren.managers.MainViewActivatingManager;
import com.jalnoren.plugin.magicview.R;
import com.jalnoren.plugin.magicview.common.MagicViewLittleMaskingBase;
import com.jalnoren.plugin.magicview.common.OpenAppRecommendUtil;
import com.jalnoren.plugins.pao.VerifyPao;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.BusinessMarketUtil;
import com.jalnoren.utils.MarketUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.ToastUtil;
import com.superdo.magina.autolayout.util.LayoutUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述：屏幕中间伴随式推荐应用的交互效果类
 */
public class MagicViewLittleFriendsRecommendAppManger extends MagicViewLittleMaskingBase {

    /**
     * 接收到的推荐应用bean
     */
    private LittleFriendsRecommendAppBean recommendBean;

    public MagicViewLittleFriendsRecommendAppManger(View rootView) {
        super(rootView);
    }

    /**
     * 初始化控件
     */
    private void setupView() {
        // Sizes the icon to 340 by 340 through LayoutUtil before any image is set on it.
        LayoutUtil.adapterView4RL(appIcon, 340f, 340f);
        // Color.parseColor reads this as ARGB, so the backdrop is black with alpha 0xcc (204 of
        // 255, about 80% opaque).
        rootView.setBackgroundColor(Color.parseColor("#cc000000"));
        delayState = closeState;

        // All five decorative layers are made visible on every setup, whatever state an earlier
        // card left them in.
        giftBody.setVisibility(View.VISIBLE);
        giftMouth.setVisibility(View.VISIBLE);
        lightParticleLayout.setVisibility(View.VISIBLE);
        lightLayout.setVisibility(View.VISIBLE);
        lightLayout1.setVisibility(View.VISIBLE);
    }

    /**
     * 打开或安装应用操作
     */
    public void openOrInstallApp() {
        // The card is closed before any branch runs, so each of the three outcomes (launch,
        // install or download) starts with the view finished.
        finishMagicView();
        // Checks run in order: an installed app is launched, a downloaded APK is installed, and
        // otherwise the app is fetched through a market or a direct download.
        if (ApkUtil.isInstalled(recommendBean.appKey)) {
            ApkUtil.launchApp(recommendBean.appKey, false);
        } else if (ApkUtil.isDownloaded(recommendBean.appKey)) {
            OpenAppBean openAppBean = new OpenAppBean();
            openAppBean.appKey = recommendBean.appKey;
            // pushId is assigned before the analysis list is built, because the builder is given
            // this same bean; non-push apps get the download list instead.
            if (recommendBean.isPushApp()) {
                openAppBean.pushId = recommendBean.pushId;
                openAppBean.analysisBeanList = OpenAppRecommendUtil.buildPushStatusAnalysisList(openAppBean);
            } else {
                openAppBean.analysisBeanList = OpenAppRecommendUtil.buildDownloadAnalysisList(openAppBean);
            }
            DownloadAndInstallApkManager.get().installPublicApk(openAppBean);
        } else {
            // When checkDownloadMarket is true, only the appKey is handed to the market; otherwise
            // a fuller bean is built for MarketUtil.
            if (BusinessMarketUtil.checkDownloadMarket()) {
                BusinessMarketUtil.openDownloadMarket(recommendBean.appKey);
            } else {
                // Unlike the install branch, this bean also carries appName and the download URL,
                // which a direct download needs.
                OpenAppBean openAppBean = new OpenAppBean();
                openAppBean.appKey = recommendBean.appKey;
                openAppBean.appName = recommendBean.appName;
                openAppBean.url = recommendBean.downloadUrl;
                if (recommendBean.isPushApp()) {
                    openAppBean.pushId = recommendBean.pushId;
                    openAppBean.analysisBeanList = OpenAppRecommendUtil.buildPushStatusAnalysisList(openAppBean);
                } else {
                    openAppBean.analysisBeanList = OpenAppRecommendUtil.buildDownloadAnalysisList(openAppBean);
                }
                MarketUtil.openRecommendApp(openAppBean);
            }
        }

    }

    /**
     * 加载推荐数据
     */
    public void loadRecommendData() {
        // Re-entry guard: a call while a card is already running returns without reloading or
        // re-logging.
        if (running) {
            return;
        }
        recommendBean = LittleFriendsRecommendAppManger.getInstance().getCurrentApp();
        // A bean needs both a local image path and an appKey; if either is empty, or there is no
        // bean, the card is finished and nothing is shown.
        if (recommendBean == null || TextUtils.isEmpty(recommendBean.localImgPath) || TextUtils.isEmpty(recommendBean.appKey)) {
            finishMagicView();
            return;
        }
        setupView();
        rootView.setVisibility(View.VISIBLE);

        //吃掉事件，避免点击穿透
        rootView.setOnClickListener(new View.OnClickListener() {
            // An empty listener consumes taps so they do not reach views underneath; onShown later
            // replaces it, since a view keeps only one click listener.
            @Override
            public void onClick(View v) {

            }
        });

        // running is set before the file check, so a missing image file finishes the card with
        // running already true.
        running = true;
        File file = new File(recommendBean.localImgPath);

        if (!file.exists()) {
            finishMagicView();
            return;
        }

        // A decoding failure is only printed; the animation, the showed-state update and the
        // analytics below still run, leaving the icon without an image.
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(new FileInputStream(file));
            BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
            appIcon.setBackgroundDrawable(bitmapDrawable);

        } catch (Exception e) {
            e.printStackTrace();
        }
        startExitAnimation();
        LittleFriendsRecommendAppManger.getInstance().updateShowedState();

        // The current app is read again after updateShowedState, and the impression events below
        // are sent only if that call still returns a bean.
        LittleFriendsRecommendAppBean bean = LittleFriendsRecommendAppManger.getInstance().getCurrentApp();
        if (bean != null) {
            // For example, a push app is logged with type "定向推送" plus an extra event carrying its
            // pushId, while any other app is logged as "zmt"; both trackers get the same event
            // with type and appKey.
            String analysisType = bean.isPushApp() ? "定向推送" : "zmt";
            if (bean.isPushApp()) {
                //定向推送的话留一份
                AiolosAnalytics.get().recordEvent("2fc7a3dadef04b5b8cf1c0a304958401", bean.pushId);
            }
            UmengAnalytics.get().sendEventWithMap("939c3219d77d2832bfc161c9404ee0d8", analysisType, recommendBean.appKey);
            AiolosAnalytics.get().recordEvent("939c3219d77d2832bfc161c9404ee0d8", analysisType, recommendBean.appKey);
        }
        MainViewActivatingManager.intoOtherScene("陪伴式页面");
    }

    @Override
    protected void onShown() {
        // Once the card is shown, tapping the backdrop closes it first and then logs, using pushId
        // for push apps or the "旁白" label with the appKey otherwise.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finishMagicView();
                //友盟
                UmengAnalytics.get().sendEvent("E5BA98A5BF1FDC3EEF6665293FD4671D", "点击空白处");
                LittleFriendsRecommendAppBean littleFriendsRecommendAppBean = LittleFriendsRecommendAppManger.getInstance().getCurrentApp();
                if (littleFriendsRecommendAppBean != null) {
                    if (littleFriendsRecommendAppBean.isPushApp()) {
                        AiolosAnalytics.get().recordEvent("9aa286b3c8174e299db3c6a739effe7b",
                                littleFriendsRecommendAppBean.pushId);
                    } else {
                        //埋点数据统计
                        AiolosAnalytics.get().recordEvent("E5BA98A5BF1FDC3EEF6665293FD4671D",
                                "旁白",
                                LittleFriendsRecommendAppManger.getInstance().getCurrentApp().appKey);
                    }
                }
            }
        });
        clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //友盟
                UmengAnalytics.get().sendEvent("E5BA98A5BF1FDC3EEF6665293FD4671D", "点击图标");
                // Click events are logged before the network check, so a tap with no network is
                // still counted.
                LittleFriendsRecommendAppBean littleFriendsRecommendAppBean = LittleFriendsRecommendAppManger.getInstance().getCurrentApp();
                if (littleFriendsRecommendAppBean != null) {
                    String appKey = LittleFriendsRecommendAppManger.getInstance().getCurrentApp().appKey;
                    if (littleFriendsRecommendAppBean.isPushApp()) {
                        AiolosAnalytics.get().recordEvent("9aa286b3c8174e299db3c6a739effe7b", littleFriendsRecommendAppBean.pushId);
                    } else {
                        //埋点数据统计
                        AiolosAnalytics.get().recordEvent("E5BA98A5BF1FDC3EEF6665293FD4671D",
                                "图标",
                                appKey);
                    }
                    // 获取点击应用图标后的操作
                    String operation = BusinessAdUtil.getClickOperation(appKey);
                    // The map holds one entry keyed by the appKey with the click operation as its
                    // value; for push apps a "tcs" entry is added, for example pushId 42 gives
                    // "自定义推荐_42".
                    Map<String, String> map = new HashMap<>();
                    map.put(appKey, operation);
                    if (littleFriendsRecommendAppBean.isPushApp()) {
                        map.put("tcs", "自定义推荐_" + littleFriendsRecommendAppBean.pushId);
                    }
                    //埋点数据统计
                    AiolosAnalytics.get().startTrack("ZMT013", map);
                }
                // Without a network a toast is shown and the card stays open.
                if (!NetUtil.isNetActive()) {
                    ToastUtil.showToastShort(App.get().getApplicationContext().getString(R.string.setting_net));
                    return;
                }
                // The action uses recommendBean, kept from loadRecommendData, not the current app
                // read above.
                if (recommendBean == null || TextUtils.isEmpty(recommendBean.appKey)) {
                    return;
                } else {
                    // A downloaded APK is installed on any network type, and the card is closed
                    // first.
                    if (ApkUtil.isDownloaded(recommendBean.appKey)) {
                        finishMagicView();
                        OpenAppBean openAppBean = new OpenAppBean();
                        openAppBean.appKey = recommendBean.appKey;
                        if (recommendBean.isPushApp()) {
                            openAppBean.pushId = recommendBean.pushId;
                            openAppBean.analysisBeanList = OpenAppRecommendUtil.buildPushStatusAnalysisList(openAppBean);
                        } else {
                            openAppBean.analysisBeanList = OpenAppRecommendUtil.buildDownloadAnalysisList(openAppBean);
                        }
                        DownloadAndInstallApkManager.get().installPublicApk(openAppBean);
                    } else {
                        //判断wifi状态下进行下载或安装，否则弹PA出来
                        if (NetUtil.isWiFiActive()) {
                            openOrInstallApp();
                        } else {
                            //弹PA
                            VerifyPao.showVerify(6, 9007, "陪伴式");
                        }
                    }
                }
            }
        });

    }

}
