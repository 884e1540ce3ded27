/*
 * Drives the cold-start sequence over the game's main activity, and the warm-start check. launch
 * plays a cached splash video when there is a path, otherwise it goes straight to
 * launchStartupView. launchStartupView puts a MainStartupSystem view on top, whose close callback
 * runs closeMainStartup; afterStartupView then either hands over to the nine-logo plugin or
 * removes the splash and tells the game to start. mainStartupSystem marks that the overlay is up:
 * it blocks a second overlay and lets ForegroundWatcher pause and show the ad along with the main
 * activity. ForegroundWatcher, registered in the constructor, also stores the background time and
 * triggers HotLoadingLogic on return.
 */
package com.jalnoren.plugin.startupview;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.jalnoren.app.App;
import com.jalnoren.app.ForegroundCallbacks;
import com.jalnoren.base.AppModule;
import com.jalnoren.plugin.startupview.managers.DataHandler;
import com.jalnoren.plugin.startupview.managers.HotLoadingLogic;
import com.jalnoren.plugin.startupview.managers.MainStartupSystem;
import com.jalnoren.plugin.startupview.ui.LandscapeStartupActivity;
import com.jalnoren.plugin.startupview.ui.PortraitStartupActivity;
import com.jalnoren.plugin.startupview.widget.StartupView;
import com.jalnoren.plugin.videoview.manager.CacheFrameManager;
import com.jalnoren.plugin.videoview.view.SplashVideoView;
import com.jalnoren.plugins.interfaces.IStartupView;
import com.jalnoren.plugins.pao.NineLogoPao;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.GameCallbackManager;
import com.jalnoren.utils.PluginUtil;

/**
 * 启动页插件宿主：冷启动时先在游戏界面上播放开屏视频（有视频时），
 * 视频结束（或出错）后经 StartupViewPao.launchStartupView() 进入启动页，启动页结束后游戏开始。
 * 热启动：应用退到后台再回来时由 HotLoadingLogic 判断是否再次显示启动页（showStartupActivity）。
 */
public class PluginStartupView extends AppModule<IStartupView> implements IStartupView {

    public static final String MODULE_NAME = "StartupView";

    /**
     * Same string as PluginNineLogo.MODULE_NAME; afterStartupView looks the plugin up by it.
     */
    private static final String NINE_LOGO = "NineLogo";

    /** 正在播放的开屏视频 */
    private SplashVideoView splashVideoView;
    /** 冷启动时盖在游戏界面上的启动页 */
    private MainStartupSystem mainStartupSystem;

    public PluginStartupView(Context context) {
        super(context);
        // Only an Application can register lifecycle callbacks, so the watcher is skipped for any
        // other kind of context.
        if (context.getApplicationContext() instanceof Application) {
            ((Application) context.getApplicationContext())
                    .registerActivityLifecycleCallbacks(new ForegroundWatcher());
        }
        // The null check keeps construction from failing when App.get() is still null.
        if (App.get() != null && App.get().debug) {
            // 调试包：调试台加入热启动测试开关
            HotLoadingLogic.INSTANCE.createDebugSystemPage();
        }
    }

    @Override
    protected IStartupView getModuleImpl() {
        return this;
    }

    @Override
    public String desc() {
        return "启动页、开屏视频";
    }

    @Override
    public String getModuleName() {
        return MODULE_NAME;
    }

    /** 冷启动：有开屏视频就先播视频，否则直接显示启动页 */
    @Override
    public void launch() {
        // Without a main activity or a cached video path there is nothing to play over, so the
        // startup view runs at once.
        Activity main = App.get().mainActivity;
        String videoPath = CacheFrameManager.getInstance().getSourcePath();
        if (main == null || TextUtils.isEmpty(videoPath)) {
            launchStartupView();
            return;
        }
        BBLogUtil.e("StartupView", "play splash video " + videoPath);
        // Kept so isSplashVideoPlaying can query it; launchStartupView drops it.
        splashVideoView = new SplashVideoView(main, videoPath, null);
        splashVideoView.enableSurfaceCallback();
        // 为下次启动缓存视频首帧（作为视频出现前的背景）
        CacheFrameManager.getInstance().createCacheFrame(null);
    }

    /**
     * 视频结束后：在游戏界面上显示启动页（MainStartupSystem，5 秒或素材播完后关闭），
     * 关闭后进入 {@link #afterStartupView()}
     */
    @Override
    public void launchStartupView() {
        // Cleared first, so isSplashVideoPlaying turns false even when the overlay is skipped.
        splashVideoView = null;
        Activity main = App.get().mainActivity;
        // With the activity finishing, or an overlay already up, this skips straight to
        // afterStartupView so the start flow still ends.
        if (main == null || main.isFinishing() || mainStartupSystem != null) {
            afterStartupView();
            return;
        }
        DataHandler.INSTANCE.loadAdData();
        // The lambda returns Unit because the callback is a Kotlin function type returning Unit.
        MainStartupSystem system = new MainStartupSystem(() -> {
            closeMainStartup();
            return kotlin.Unit.INSTANCE;
        });
        system.createView(main);
        StartupView view = system.getStartupView();
        // If createView gave no view, the start page counts as finished at once, so startup does
        // not stall.
        if (view == null) {
            afterStartupView();
            return;
        }
        // Set only once a view exists, so a non-null mainStartupSystem means the overlay is
        // attached.
        mainStartupSystem = system;
        main.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        system.onADResume();
        system.onADShow();
    }

    /** 冷启动的启动页是否正在显示 */
    public boolean isStartupViewShowing() {
        return mainStartupSystem != null;
    }

    /** 关闭游戏界面上的启动页，继续启动流程 */
    private void closeMainStartup() {
        // Copied and cleared before teardown, so a repeated close returns early instead of running
        // afterStartupView twice.
        MainStartupSystem system = mainStartupSystem;
        if (system == null) {
            return;
        }
        mainStartupSystem = null;
        // Taken before destroyView so it can still be detached afterwards.
        StartupView view = system.getStartupView();
        system.destroyView();
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        }
        afterStartupView();
    }

    /**
     * 启动页结束后：有九宫格插件时显示九宫格（其开始按钮开始游戏），
     * 否则启动流程结束，移除启动遮罩并通知游戏开始
     */
    private void afterStartupView() {
        Activity main = App.get().mainActivity;
        // When the nine-logo plugin is present, this removes no splash and sends no game start;
        // the nine-logo flow takes over.
        if (main != null && PluginUtil.INSTANCE.getPlugin(NINE_LOGO) != null) {
            NineLogoPao.startNineLogoActivity(main);
            return;
        }
        removeStartupView();
        GameCallbackManager.callGameStart();
    }

    /** 热启动：按游戏方向打开启动页界面（横屏 / 竖屏） */
    @Override
    public void showStartupActivity() {
        Activity act = App.get().getCurAct();
        // With no current activity the page starts from the Application context, which needs
        // NEW_TASK.
        Context context = act != null ? act : App.get();
        // The game's orientation picks the page: vertical games get PortraitStartupActivity,
        // others LandscapeStartupActivity.
        Class<?> cls = App.get().isScreenVertical ? PortraitStartupActivity.class : LandscapeStartupActivity.class;
        Intent intent = new Intent(context, cls);
        if (act == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void removeStartupView() {
        App.get().removeSplashView();
    }

    /** 开屏视频是否正在播放 */
    public boolean isSplashVideoPlaying() {
        return splashVideoView != null && splashVideoView.isVideoPlaying();
    }

    @Override
    public boolean isNeedRefreshData() {
        return HotLoadingLogic.INSTANCE.getNeedRefreshData();
    }

    @Override
    public void setNeedRefreshData(boolean needRefreshData) {
        HotLoadingLogic.INSTANCE.setNeedRefreshData(needRefreshData);
    }

    /**
     * 前后台切换：所有界面都不可见时记下进入后台的时间，再回到前台时交给 HotLoadingLogic 判断热启动
     */
    private class ForegroundWatcher extends ForegroundCallbacks {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void onActivityResumed(Activity activity) {
            // The main activity is back in front while the overlay is up, so the overlay's ad is
            // shown again.
            if (mainStartupSystem != null && activity == App.get().mainActivity) {
                mainStartupSystem.onADShow();
            }
            // Only the first resume after a stay in the background triggers the check; the flag is
            // cleared before posting.
            if (wentBackground) {
                wentBackground = false;
                // 等 App 记下当前界面后再判断
                handler.post(HotLoadingLogic.INSTANCE::onForeground);
            }
        }

        @Override
        protected void onBackground() {
            // The time is stored for HotLoadingLogic to compare against when the app comes back.
            HotLoadingLogic.INSTANCE.saveBackgroundTime();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Pauses the overlay's ad while the main activity is paused.
            if (mainStartupSystem != null && activity == App.get().mainActivity) {
                mainStartupSystem.onADPause();
            }
        }
    }
}
