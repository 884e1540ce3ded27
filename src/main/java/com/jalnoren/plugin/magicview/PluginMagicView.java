/*
 * Lays a welcome overlay over the game's home activity and drives it. onHomePageCreate picks the
 * activity. show then inflates the layout, builds one manager per part, subscribes to the
 * "MAGIC_VIEW" RxBus tag, requests data and starts the start-window chain, which later calls
 * goBackToHomePage to refresh every entry. Incoming messages are dispatched by code in
 * onMagicViewMessage. HomePageLifecycle reacts only to the activity that show used: it keeps
 * isPaused and the dinosaur campaign timing in step and, on destroy, unsubscribes and drops views
 * so goBackToHomePage does nothing until the next show. The subscription and the chain are static,
 * so a new show replaces whatever an earlier one left.
 */
package com.jalnoren.plugin.magicview;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.managers.MainViewActivatingManager;
import com.jalnoren.plugin.magicview.busand4logo.BusIconManager;
import com.jalnoren.plugin.magicview.busand4logo.MagicViewBusAndLogoManger;
import com.jalnoren.plugin.magicview.campaign.card.GifView;
import com.jalnoren.plugin.magicview.campaign.card.MagicViewCardManger;
import com.jalnoren.plugin.magicview.campaign.manager.CampaignManger;
import com.jalnoren.plugin.magicview.campaign.manager.DinosaurCampaignManager;
import com.jalnoren.plugin.magicview.campaign.award.CampaignAwardManger;
import com.jalnoren.plugin.magicview.campaign.award.MagicViewLittleFriendsAwardManger;
import com.jalnoren.plugin.magicview.littlefriends.LittleFriendsManger;
import com.jalnoren.plugin.magicview.littlefriends.recommendapp.LittleFriendsRecommendAppManger;
import com.jalnoren.plugin.magicview.littlefriends.recommendapp.MagicViewLittleFriendsRecommendAppManger;
import com.jalnoren.plugin.magicview.common.MagicViewMessageBean;
import com.jalnoren.plugin.magicview.parentcenter.MagicViewParentCenterManger;
import com.jalnoren.plugin.magicview.purchases.GooglePurchaseEnterManager;
import com.jalnoren.plugin.magicview.rate.MagicViewRateEnterManager;
import com.jalnoren.plugin.magicview.startwindowslinks.StartWindowsLinksManger;
import com.jalnoren.plugins.interfaces.IMagicView;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.RxBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 描述：魔法页插件：游戏首页上的欢迎层（巴士与角标图标、家长中心、去广告、评分入口、七七等）。
 * 游戏首页创建时显示；启动窗口链结束后 goBackToHomePage() 回到欢迎页；
 * 各部件之间经 RxBus "MAGIC_VIEW" 的 MagicViewMessageBean 通信，由本类按 code 分发。
 */
public class PluginMagicView extends AppModule<IMagicView> implements IMagicView {

    public static final String TAG = "PluginMagicView";
    /** 插件名 */
    public static final String MODULE_NAME = "MagicView";
    /** RxBus 事件名 */
    public static final String RX_BUS_TAG = "MAGIC_VIEW";
    /** 点击巴士进入乐园的场景名 */
    public static final String BUS_SCENE = "乐园巴士车";

    /** 游戏首页是否在后台（暂停） */
    public static volatile boolean isPaused;
    /** 最近一次回到欢迎页的时间 */
    public static long lastShowTime;
    /** 本次欢迎页开始展示的时间 */
    public static long showStartTime;
    /** 魔法页创建（游戏首页打开）的时间 */
    public static long startTime;
    /** 是否首次展示七七的引导（展示后置 false） */
    public static boolean showGuideFirst = true;
    /** 启动窗口链结束的时间 */
    public static long startWindowsFinishTime;

    /**
     * Null before show and after the home activity is destroyed; goBackToHomePage returns early
     * while it is null.
     */
    private View rootView;
    private GooglePurchaseEnterManager purchaseEnterManager;
    private MagicViewRateEnterManager rateEnterManager;
    private MagicViewCardManger cardManger;
    private MagicViewBusAndLogoManger busAndLogoManger;
    private MagicViewParentCenterManger parentCenterManger;
    private LittleFriendsManger littleFriendsManger;
    private MagicViewLittleFriendsRecommendAppManger recommendAppManger;
    private MagicViewLittleFriendsAwardManger awardManger;
    /** 当前的启动窗口链（同一时刻只有一个游戏首页，新链开始时旧链退订） */
    private static StartWindowsLinksManger startWindowsLinksManger;
    /**
     * Set by message 12 and cleared by goBackToHomePage; read through isClickIntoBus.
     */
    private boolean clickIntoBus;
    /**
     * The activity that show attached to. The lifecycle callbacks compare against it by identity,
     * so events from other activities are ignored.
     */
    private Activity homeActivity;
    /** 当前订阅的 "MAGIC_VIEW"（同一时刻只有一个游戏首页，新订阅时旧订阅退订） */
    private static Observable<MagicViewMessageBean> messageObservable;

    public PluginMagicView(Context context) {
        super(context);
        // Callbacks are registered only when the application context is an Application; otherwise
        // isPaused never changes and nothing is released on destroy.
        if (context.getApplicationContext() instanceof Application) {
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new HomePageLifecycle());
        }
        if (App.get() != null && App.get().debug) {
            // 调试包：调试台加入恐龙活动页
            DinosaurCampaignDebugSystem.createDebugMenu();
        }
    }

    @Override
    protected IMagicView getModuleImpl() {
        return this;
    }

    @Override
    public String desc() {
        return "魔法页";
    }

    @Override
    public String getModuleName() {
        return MODULE_NAME;
    }

    /**
     * 游戏首页创建：显示魔法页
     */
    @Override
    public void onHomePageCreate() {
        // The main activity wins over the current one; only when both are null is the overlay
        // skipped.
        Activity activity = App.get().mainActivity != null ? App.get().mainActivity : App.get().getCurAct();
        if (activity == null) {
            BBLogUtil.e(TAG, "没有游戏首页，不显示魔法页");
            return;
        }
        show(activity);
    }

    /**
     * 在游戏首页上加入欢迎层，请求数据，开始启动窗口链
     */
    private void show(Activity activity) {
        // An overlay still attached from an earlier show is removed from its parent first, so
        // repeated calls do not leave two overlays.
        if (rootView != null && rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        homeActivity = activity;
        // startTime and showStartTime get the same value here. lastShowTime is set later, by
        // goBackToHomePage and by message 14.
        startTime = System.currentTimeMillis();
        showStartTime = startTime;
        // Inflated with no parent, so the layout root's own layout params are dropped and the
        // full-screen params passed to addContentView apply instead.
        rootView = LayoutInflater.from(activity).inflate(R.layout.magic_view_home, null);
        activity.addContentView(rootView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        purchaseEnterManager = new GooglePurchaseEnterManager((ImageView) rootView.findViewById(R.id.iv_magic_view_purchase));
        rateEnterManager = new MagicViewRateEnterManager((ViewGroup) rootView.findViewById(R.id.rl_magic_view_rate));
        // The purchase icon starts invisible and the rate entry hidden; goBackToHomePage later
        // refreshes both.
        rootView.findViewById(R.id.iv_magic_view_purchase).setVisibility(View.INVISIBLE);
        rateEnterManager.hideEntry();
        cardManger = new MagicViewCardManger((GifView) rootView.findViewById(R.id.gv_magic_view_card));
        // 活动奖励飞向活动卡片（卡片显示时才拉取奖励）
        CampaignAwardManger.getInstance().setAwardView(rootView.findViewById(R.id.gv_magic_view_card));
        busAndLogoManger = new MagicViewBusAndLogoManger((ViewGroup) rootView.findViewById(R.id.magic_view_bus_logo_layout));
        parentCenterManger = new MagicViewParentCenterManger((ImageView) rootView.findViewById(R.id.iv_magic_view_parent_center));
        // 七七陪伴：先加载动画资源
        littleFriendsManger = new LittleFriendsManger((LinearLayout) rootView.findViewById(R.id.little_friends_layout));
        littleFriendsManger.loadSvga();
        recommendAppManger = new MagicViewLittleFriendsRecommendAppManger(rootView.findViewById(R.id.magic_view_recommend_app_gift_root));
        awardManger = new MagicViewLittleFriendsAwardManger(rootView.findViewById(R.id.magic_view_award_gift_root));
        // registerRxBus runs before requestData and startWindowsLinks, so the message handler is
        // in place before either starts work.
        registerRxBus();
        requestData();
        startWindowsLinks();
    }

    /**
     * 启动窗口链（空间不足 → 更新 → 活动 → 欢迎插屏），链结束时回到欢迎页（goBackToHomePage）
     */
    private void startWindowsLinks() {
        // Any earlier chain is unsubscribed first. The field is static, so this also ends a chain
        // started by another instance.
        stopWindowsLinks();
        startWindowsLinksManger = new StartWindowsLinksManger(this);
    }

    /** 启动窗口链退订 RxBus（游戏首页销毁、新链开始时） */
    private static void stopWindowsLinks() {
        // Does nothing when no chain is running, so both destroy and a new start can call it.
        if (startWindowsLinksManger != null) {
            startWindowsLinksManger.unregisterRxBus();
            startWindowsLinksManger = null;
        }
    }

    /**
     * 回到欢迎页：刷新各入口的状态
     */
    public void goBackToHomePage() {
        // Also guards the calls below: destroy clears busAndLogoManger and littleFriendsManger
        // together with rootView, so this path returns before reaching them as null.
        if (rootView == null) {
            return;
        }
        clickIntoBus = false;
        lastShowTime = System.currentTimeMillis();
        MainViewActivatingManager.intoWelcomeScene();
        // Undoes the GONE that message 12 set when the bus was clicked.
        rootView.setVisibility(View.VISIBLE);
        // 恐龙活动：回到欢迎页时判断游玩时长
        DinosaurCampaignManager.getInstance().markInHomePage();
        DinosaurCampaignManager.getInstance().onEnterGamePage("goBackToHomePage");
        // 活动卡片（活动图片已下载时显示）
        cardManger.show();
        purchaseEnterManager.updateEntryState();
        // 巴士车与角标图标、家长中心入口
        busAndLogoManger.onShow();
        parentCenterManger.show();
        // 七七：回到首页的开场动画
        littleFriendsManger.onBackToHomePage();
        // Decided on every return, so an entry shown earlier is hidden again once shouldActivate
        // turns false.
        if (MagicViewRateEnterManager.shouldActivate()) {
            rateEnterManager.showEntry();
        } else {
            rateEnterManager.hideEntry();
        }
    }

    /**
     * 接收 RxBus "MAGIC_VIEW" 消息（主线程）
     */
    private void registerRxBus() {
        // Drops any earlier subscription first. The field is static, so a new show replaces the
        // subscription left by an earlier activity or instance.
        unregisterRxBus();
        messageObservable = RxBus.get().register(RX_BUS_TAG, MagicViewMessageBean.class);
        // observeOn moves delivery to the main thread, so handlers can touch views whichever
        // thread posted the message.
        messageObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MagicViewMessageBean>() {
                    @Override
                    public void call(MagicViewMessageBean bean) {
                        onMagicViewMessage(bean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors are only logged. Under the Observable contract the stream ends
                        // after onError, so no more messages arrive until registerRxBus runs
                        // again.
                        BBLogUtil.e(TAG, "MAGIC_VIEW " + throwable.getMessage());
                    }
                });
    }

    private void unregisterRxBus() {
        if (messageObservable != null) {
            RxBus.get().unregister(RX_BUS_TAG, messageObservable);
            messageObservable = null;
        }
    }

    /**
     * 处理 RxBus "MAGIC_VIEW" 消息
     */
    private void onMagicViewMessage(MagicViewMessageBean bean) {
        // Null messages are ignored.
        if (bean == null) {
            return;
        }
        BBLogUtil.d(TAG, "MAGIC_VIEW " + bean.getCode() + " " + bean.getData());
        switch (bean.getCode()) {
            case 12:
                // 点击巴士进入本地乐园：离开欢迎页
                clickIntoBus = true;
                // Managers are null before show, and the bus and little friends managers are null
                // again after destroy, hence each check.
                if (busAndLogoManger != null) {
                    busAndLogoManger.hideView();
                }
                if (littleFriendsManger != null) {
                    littleFriendsManger.hideView();
                }
                if (rootView != null) {
                    rootView.setVisibility(View.GONE);
                }
                break;
            case 14:
                // 遮罩关闭，回到欢迎页
                lastShowTime = System.currentTimeMillis();
                if (littleFriendsManger != null) {
                    littleFriendsManger.onBackToHomePage();
                }
                break;
            case 13:
                // 七七的礼物：推荐应用
                if (recommendAppManger != null) {
                    recommendAppManger.loadRecommendData();
                }
                break;
            case 15:
                // 七七的礼物：活动奖励
                if (awardManger != null) {
                    awardManger.showAward();
                }
                break;
            case 4:
                // 七七指向角标图标：图标跳动
                if (busAndLogoManger != null) {
                    busAndLogoManger.playIconPulse();
                }
                break;
            // Codes 5 and 6 fall through to the same shake.
            case 5:
            case 6:
                // 七七入场、打招呼结束：图标摇摆
                if (busAndLogoManger != null) {
                    busAndLogoManger.playRandomIconShake();
                }
                break;
            case 1:
            case 8:
            case 9:
            case 10:
            case 11:
                // 角标图标的动作（待机、无网、下载中、打开、安装等）：七七播放对应动画
                if (littleFriendsManger != null) {
                    // The message code itself is passed along, so the little friend picks its
                    // animation per code 1, 8, 9, 10 or 11.
                    littleFriendsManger.playAnimationByType(bean.getCode(), bean.getData());
                }
                break;
            default:
                // 7：写 SD 卡的下载记录，欢迎页不处理
                break;
        }
    }

    @Override
    public boolean isAtGame() {
        // Derived from MainViewActivatingManager rather than from the overlay's visibility.
        return !MainViewActivatingManager.isAtWelcome();
    }

    @Override
    public boolean isClickIntoBus() {
        return clickIntoBus;
    }

    /**
     * 请求欢迎页数据：巴士专属图标
     */
    @Override
    public void requestData() {
        // Fires three independent requests: bus icon, campaigns and recommended apps. As part of
        // IMagicView, it can also be called outside show.
        BusIconManager.getInstance().fetchBusIcon();
        CampaignManger.getInstance().requestCampaigns();
        LittleFriendsRecommendAppManger.getInstance().fetchRecommendApps();
    }

    /** 欢迎层根视图（未显示时为 null） */
    public View getRootView() {
        return rootView;
    }

    /**
     * 游戏首页的前后台：isPaused
     */
    private class HomePageLifecycle implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityResumed(Activity activity) {
            // Only the activity that show attached to counts.
            if (activity == homeActivity) {
                isPaused = false;
                if (littleFriendsManger != null) {
                    littleFriendsManger.onAppForeground();
                }
                // The bus resumes only while the overlay is visible, not after message 12 has
                // hidden it.
                if (busAndLogoManger != null && rootView != null && rootView.getVisibility() == View.VISIBLE) {
                    busAndLogoManger.onResume();
                }
                // Returning to foreground is reported before entering the game page, the reverse
                // of the pause path, which leaves the page before going to background.
                DinosaurCampaignManager.getInstance().onReturnForeground();
                DinosaurCampaignManager.getInstance().onEnterGamePage("onHomePageResume");
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (activity == homeActivity) {
                isPaused = true;
                if (littleFriendsManger != null) {
                    littleFriendsManger.onAppBackground();
                }
                DinosaurCampaignManager.getInstance().onLeaveGamePage("onHomePagePause");
                DinosaurCampaignManager.getInstance().onEnterBackground();
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activity == homeActivity) {
                // The bus subscription and the window chain are ended before the managers below
                // are released.
                unregisterRxBus();
                stopWindowsLinks();
                if (littleFriendsManger != null) {
                    littleFriendsManger.hideView();
                    littleFriendsManger = null;
                }
                if (busAndLogoManger != null) {
                    busAndLogoManger.clearAnimations();
                    busAndLogoManger.release();
                    busAndLogoManger = null;
                }
                // Clearing rootView makes goBackToHomePage return early until the next show. The
                // card, purchase, rate, parent center and gift managers keep their references.
                homeActivity = null;
                rootView = null;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
