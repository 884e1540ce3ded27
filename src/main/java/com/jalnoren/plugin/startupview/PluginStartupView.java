package com.jalnoren.plugin.startupview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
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
 */
public class PluginStartupView extends AppModule<IStartupView> implements IStartupView {

    public static final String MODULE_NAME = "StartupView";

    private static final String NINE_LOGO = "NineLogo";

    private boolean needRefreshData;
    /** 正在播放的开屏视频 */
    private SplashVideoView splashVideoView;

    public PluginStartupView(Context context) {
        super(context);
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
        Activity main = App.get().mainActivity;
        String videoPath = CacheFrameManager.getInstance().getSourcePath();
        if (main == null || TextUtils.isEmpty(videoPath)) {
            launchStartupView();
            return;
        }
        BBLogUtil.e("StartupView", "play splash video " + videoPath);
        splashVideoView = new SplashVideoView(main, videoPath, null);
        splashVideoView.enableSurfaceCallback();
        // 为下次启动缓存视频首帧（作为视频出现前的背景）
        CacheFrameManager.getInstance().createCacheFrame(null);
    }

    /**
     * 视频结束后：有九宫格插件时显示九宫格（其开始按钮开始游戏），
     * 否则启动流程结束，移除启动遮罩并通知游戏开始
     */
    @Override
    public void launchStartupView() {
        splashVideoView = null;
        Activity main = App.get().mainActivity;
        if (main != null && PluginUtil.INSTANCE.getPlugin(NINE_LOGO) != null) {
            NineLogoPao.startNineLogoActivity(main);
            return;
        }
        removeStartupView();
        GameCallbackManager.callGameStart();
    }

    /** 热启动：启动页界面尚未接入（依赖广告部分），不显示 */
    @Override
    public void showStartupActivity() {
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
        return needRefreshData;
    }

    @Override
    public void setNeedRefreshData(boolean needRefreshData) {
        this.needRefreshData = needRefreshData;
    }
}
