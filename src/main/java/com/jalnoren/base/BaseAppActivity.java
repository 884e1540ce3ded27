/*
 * Base screen for plugins. onCreate fixes the orientation, then calls initContentView, initData,
 * initView and initListener in that order, so views can use data loaded in initData. Subclasses
 * that return true from isAdaptFold get onFoldChange calls, and onDestroy unregisters them.
 */
package com.jalnoren.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import com.jalnoren.app.App;
import com.jalnoren.interfaces.OnScreenFoldListen;
import com.jalnoren.managers.ScreenFoldManager;

/**
 * 插件界面基类：按游戏方向设置屏幕，initContentView → initData → initView → initListener；
 * isAdaptFold() 为 true 时接收折叠屏形态变化 onFoldChange。
 */
public abstract class BaseAppActivity extends Activity implements OnScreenFoldListen {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the content view is attached, so the layout is created in the final
        // orientation.
        setScreenRotation();
        setContentView(initContentView());
        initData();
        initView();
        initListener();
        if (isAdaptFold()) {
            ScreenFoldManager.INSTANCE.addOnScreenFoldListen(this);
        }
    }

    /** 默认随游戏方向（竖屏/横屏，可随重力翻转） */
    protected void setScreenRotation() {
        // The SENSOR variants let the screen flip between the two landscape, or the two portrait,
        // orientations but not switch between portrait and landscape.
        setRequestedOrientation(App.get().isScreenVertical
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    /** 界面根视图 */
    protected abstract View initContentView();

    protected void initData() {
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    /** 按 id 取视图 */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        // Unchecked cast: asking for the wrong view type fails with ClassCastException where the
        // result is assigned, not here.
        return (T) findViewById(id);
    }

    /** 是否适配折叠屏形态变化 */
    protected boolean isAdaptFold() {
        return false;
    }

    @Override
    public void onFoldChange(boolean isChangeToPad) {
    }

    @Override
    protected void onDestroy() {
        // Called whether or not isAdaptFold registered this screen.
        ScreenFoldManager.INSTANCE.removeOnScreenFoldListen(this);
        super.onDestroy();
    }
}
