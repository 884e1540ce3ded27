package com.jalnoren.plugin.magicview;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.managers.MainViewActivatingManager;
import com.jalnoren.plugin.magicview.busand4logo.BusIconManager;
import com.jalnoren.plugin.magicview.common.MagicViewMessageBean;
import com.jalnoren.plugin.magicview.purchases.GooglePurchaseEnterManager;
import com.jalnoren.plugin.magicview.rate.MagicViewRateEnterManager;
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

    private View rootView;
    private GooglePurchaseEnterManager purchaseEnterManager;
    private MagicViewRateEnterManager rateEnterManager;
    private boolean clickIntoBus;
    private Activity homeActivity;
    private Observable<MagicViewMessageBean> messageObservable;

    public PluginMagicView(Context context) {
        super(context);
        if (context.getApplicationContext() instanceof Application) {
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new HomePageLifecycle());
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
        if (rootView != null && rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        homeActivity = activity;
        startTime = System.currentTimeMillis();
        showStartTime = startTime;
        rootView = LayoutInflater.from(activity).inflate(R.layout.magic_view_home, null);
        activity.addContentView(rootView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        purchaseEnterManager = new GooglePurchaseEnterManager((ImageView) rootView.findViewById(R.id.iv_magic_view_purchase));
        rateEnterManager = new MagicViewRateEnterManager((ViewGroup) rootView.findViewById(R.id.rl_magic_view_rate));
        rootView.findViewById(R.id.iv_magic_view_purchase).setVisibility(View.INVISIBLE);
        rateEnterManager.hideEntry();
        registerRxBus();
        requestData();
        startWindowsLinks();
    }

    /**
     * 启动窗口链（空间不足 → 更新 → 活动 → 欢迎插屏）。
     * 链中的活动窗口属于魔法页 II（campaign），接入前直接回到欢迎页。
     */
    private void startWindowsLinks() {
        startWindowsFinishTime = System.currentTimeMillis();
        goBackToHomePage();
    }

    /**
     * 回到欢迎页：刷新各入口的状态
     */
    public void goBackToHomePage() {
        if (rootView == null) {
            return;
        }
        clickIntoBus = false;
        lastShowTime = System.currentTimeMillis();
        MainViewActivatingManager.intoWelcomeScene();
        rootView.setVisibility(View.VISIBLE);
        purchaseEnterManager.updateEntryState();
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
        unregisterRxBus();
        messageObservable = RxBus.get().register(RX_BUS_TAG, MagicViewMessageBean.class);
        messageObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MagicViewMessageBean>() {
                    @Override
                    public void call(MagicViewMessageBean bean) {
                        onMagicViewMessage(bean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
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
        if (bean == null) {
            return;
        }
        BBLogUtil.d(TAG, "MAGIC_VIEW " + bean.getCode() + " " + bean.getData());
        switch (bean.getCode()) {
            case 12:
                // 点击巴士进入本地乐园：离开欢迎页
                clickIntoBus = true;
                if (rootView != null) {
                    rootView.setVisibility(View.GONE);
                }
                break;
            case 14:
                // 遮罩关闭，回到欢迎页
                lastShowTime = System.currentTimeMillis();
                break;
            default:
                // 1、4~11、13、15：七七与角标图标之间的联动（魔法页 II）
                break;
        }
    }

    @Override
    public boolean isAtGame() {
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
        BusIconManager.getInstance().fetchBusIcon();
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
            if (activity == homeActivity) {
                isPaused = false;
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (activity == homeActivity) {
                isPaused = true;
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activity == homeActivity) {
                unregisterRxBus();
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
