/*
 * Chains the startup windows in a fixed order through events posted on the RxBus under TAG:
 * storage space check, update check, campaign window, welcome insert, then a return to the home
 * page. Each step either shows its window, whose closing is expected to post that step's finish
 * action, or posts the finish action itself when skipped, and the subscriber reacts to each action
 * by starting the next step. The constructor registers the subscriber before running the space
 * check, so a finish event posted right away by a skipped check already has a listener. The owner
 * must call unregisterRxBus to stop listening.
 */
package com.jalnoren.plugin.magicview.startwindowslinks;

import android.content.Intent;

import com.jalnoren.app.App;
import com.jalnoren.plugin.magicview.PluginMagicView;
import com.jalnoren.plugin.magicview.campaign.manager.CampaignManger;
import com.jalnoren.plugin.magicview.campaign.welcomeInterstitial.WelcomeInterstitialActivity;
import com.jalnoren.plugin.magicview.common.ContentSwitchControl;
import com.jalnoren.plugin.magicview.startwindowslinks.insufficientspace.InsufficientSpaceManager;
import com.jalnoren.plugins.pao.JalnorenUpdatePao;
import com.jalnoren.plugins.pao.WelcomeInsertPao;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.RxBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * <b>@描述：</b> 启动窗口管理
 */
public class StartWindowsLinksManger {

    private PluginMagicView pluginView;
    public static final String TAG = "StartWindowsLinksManger";
    public static final String UPDATE_FINISHED_ACTION = "finish_update_window";
    public static final String BABY_INFO_FINISHED_ACTION = "finish_baby_info_window";
    public static final String CAMPAIGN_FINISHED_ACTION = "finish_campaign_window";
    public static final String WELCOME_INSERT_FINISHED_ACTION = "finish_welcome_insert_window";
    public static final String INSUFFICIENT_SPACE_FINISHED_ACTION = "finish_insufficient_space_window";

    /**
     * Stream returned by register, kept so unregisterRxBus can pass the same object back.
     */
    private Observable<String> rxSubscription;

    public StartWindowsLinksManger(PluginMagicView pluginView) {
        this.pluginView = pluginView;
        // Registration must come first; the space check below may post its finish event
        // immediately.
        registerRxBus();
        new InsufficientSpaceManager().showInsufficientSpaceWindow();
    }

    private void showWelcomeInsert() {
        // When the insert is not ready, posting the finish action keeps the chain moving on to the
        // home page.
        if (WelcomeInsertPao.Companion.isReady()) {
            WelcomeInsertPao.Companion.showWelcomeInsert();
        } else {
            RxBus.get().post(TAG, WELCOME_INSERT_FINISHED_ACTION);
        }
    }

    /**
     * 开始 BabyInfo 流程，随后进入活动窗口
     */
    public void startBabyInfoWindow() {
        // Logs and goes straight to the campaign window; BABY_INFO_FINISHED_ACTION leads to the
        // same step.
        BBLogUtil.e("startBabyInfoWindow");
        showCampaignWindow();
    }


    /**
     * 显示活动窗口，不满足条件时直接结束该窗口
     */
    public void showCampaignWindow() {
        // The campaign window opens only when a campaign of type "1" exists and the content switch
        // allows it; both skip paths post CAMPAIGN_FINISHED_ACTION so the welcome insert still
        // follows.
        if (CampaignManger.getInstance().getCampaignByType("1") == null) {
            RxBus.get().post(TAG, CAMPAIGN_FINISHED_ACTION);
        } else {
            if (!ContentSwitchControl.canShowCampaignOne()) {
                RxBus.get().post(TAG, CAMPAIGN_FINISHED_ACTION);
                return;
            }
            // If building or starting the intent throws, the exception is caught and the finish
            // action posted, so the chain does not stall on this step.
            try {
                Intent intent = new Intent(App.get().getCurrentAct(), WelcomeInterstitialActivity.class);
                App.get().getCurrentAct().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                RxBus.get().post(TAG, CAMPAIGN_FINISHED_ACTION);
            }
        }
    }

    /**
     * 需要更新则启动更新，否则进入 BabyInfo 流程
     */
    public void checkUpdateWindow() {
        // When an update is launched nothing is posted here; the chain resumes only if
        // UPDATE_FINISHED_ACTION arrives.
        if (JalnorenUpdatePao.INSTANCE.isUpdate()) {
            JalnorenUpdatePao.INSTANCE.launchJalnorenUpdate();
        } else {
            startBabyInfoWindow();
        }
    }

    private void registerRxBus() {
        rxSubscription = RxBus.get().register(TAG, String.class);
        // Handlers start activities and touch views, so events are observed on the main thread;
        // onBackpressureDrop discards events the subscriber cannot keep up with, and doOnError
        // only logs the message.
        rxSubscription.observeOn(AndroidSchedulers.mainThread())
                .onBackpressureDrop()
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        BBLogUtil.e(throwable.getMessage());
                    }
                })
                .subscribe(new StartWindowsLinksMangerRxBusAction());
    }

    public void unregisterRxBus() {
        if (rxSubscription != null) {
            RxBus.get().unregister(TAG, rxSubscription);
        }
    }

    /**
     * 处理各启动窗口结束的事件
     */
    private class StartWindowsLinksMangerRxBusAction implements Action1<String> {

        @Override
        public void call(String str) {
            // Event order: space finished leads to the update check, update finished to the
            // campaign step, campaign finished to the welcome insert, and insert finished to the
            // home page; any other string is ignored.
            if (StartWindowsLinksManger.UPDATE_FINISHED_ACTION.equals(str)) {
                startBabyInfoWindow();  // 更新窗口结束后进入 BabyInfo 流程
            } else if (StartWindowsLinksManger.BABY_INFO_FINISHED_ACTION.equals(str)) {
                showCampaignWindow();   // BabyInfo 结束后显示活动窗口（campaign）
            } else if (StartWindowsLinksManger.CAMPAIGN_FINISHED_ACTION.equals(str)) {
                showWelcomeInsert();
            } else if (StartWindowsLinksManger.WELCOME_INSERT_FINISHED_ACTION.equals(str)) {
                // The finish time is stamped on the shared static field before navigating home.
                PluginMagicView.startWindowsFinishTime = System.currentTimeMillis();
                pluginView.goBackToHomePage();
            } else if (StartWindowsLinksManger.INSUFFICIENT_SPACE_FINISHED_ACTION.equals(str)) {
                checkUpdateWindow();
            }
        }
    }
}
