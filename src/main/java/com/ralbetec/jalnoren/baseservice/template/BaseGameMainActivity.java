/*
 * Sets up a full-screen window that keeps the screen on, inflates game_main, and sizes its
 * container from the screen size and ratio that the subclass supplies, all before plugins hear
 * onHomePageCreate. Key events pass through onInterceptKeyEvent before normal dispatch, and
 * activity results are forwarded to every registered plugin. Subclasses provide the screen
 * metrics, ratio, engine type and home-page handling.
 */
package com.ralbetec.jalnoren.baseservice.template;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.ralbetec.jalnoren.R;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.debug.base.DebugSystemManager;

/**
 * 游戏主界面模板：全屏、隐藏导航栏，按屏幕尺寸与游戏最大比例摆放游戏容器（引擎视图的父布局），
 * 按键先经 onInterceptKeyEvent 拦截，创建时通知插件 onHomePageCreate。
 */
public abstract class BaseGameMainActivity extends Activity {

    private FrameLayout gameContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The layout must be inflated before the container can be found and resized.
        setContentView(R.layout.game_main);
        gameContainer = findViewById(R.id.game_container);
        // This runs inside onCreate, so a subclass's getScreenWidth, getScreenHeight and
        // getGameRatio must already return usable values before super.onCreate finishes.
        gameContainer.setLayoutParams(gameLayoutParams());
        hideNavigation();
        DebugSystemManager.getDebugSystemControl().addDebugLayout(this);
        // Plugins are told last, after the container and debug layout are in place.
        AppModuleManager.get().onHomePageCreate();
    }

    /** 界面结果（如家长验证）分发给各插件 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppModuleManager.get().onActivityResult(this, requestCode, resultCode, data);
    }

    /** 游戏区域：长短边之比超过 getGameRatio() 时居中留边 */
    private FrameLayout.LayoutParams gameLayoutParams() {
        int w = getScreenWidth();
        int h = getScreenHeight();
        float ratio = getGameRatio();
        // A ratio of 0 or less, or any non-positive size, falls back to filling the parent.
        if (ratio > 0 && w > 0 && h > 0) {
            // Landscape example: 2400x1080 with ratio 2.0 exceeds 2160, so the width becomes 2160
            // and the 2160x1080 area is centred; portrait 1080x2400 likewise gets height 2160. A
            // square screen is only capped when the ratio is below 1.
            if (w >= h && w > h * ratio) {
                w = (int) (h * ratio);
            } else if (h > w && h > w * ratio) {
                h = (int) (w * ratio);
            }
            return new FrameLayout.LayoutParams(w, h, Gravity.CENTER);
        }
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
    }

    /** 游戏引擎视图的容器 */
    public FrameLayout getGameContainer() {
        return gameContainer;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // This runs before any view or default handling, so a true result hides the event,
        // including Back, from everything else.
        if (onInterceptKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 按键拦截
     *
     * @return true 表示已处理，不再分发
     */
    protected boolean onInterceptKeyEvent(KeyEvent event) {
        return false;
    }

    /** 隐藏导航栏与状态栏 */
    public void hideNavigation() {
        // A public wrapper, so subclasses can change how hiding works by overriding
        // setSystemUiInVisibilityHide.
        setSystemUiInVisibilityHide();
    }

    /** 沉浸式全屏：隐藏系统 UI，滑动边缘临时显示 */
    protected void setSystemUiInVisibilityHide() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /** 游戏是否竖屏 */
    protected abstract boolean isScreenVertical();

    protected abstract int getScreenWidth();

    protected abstract int getScreenHeight();

    /** 游戏画面长短边最大比例，0 为不限 */
    protected abstract float getGameRatio();

    /** 引擎类型：0 自动 */
    protected abstract int getEngineType();

    /** 显示首页时的参数 */
    public abstract Bundle getHomePageShowParams(boolean instance);

    /** 显示首页，返回是否已显示 */
    public abstract boolean showHomePage(boolean isBackPressed, Bundle extras);
}
