/*
 * Plugin contract with a back-key query and a way to launch its screen from an Activity.
 */
package com.jalnoren.plugins.interfaces;

import android.app.Activity;

/**
 * 九宫格 Logo（开屏推荐）插件接口
 */
public interface INineLogo {
    /** 游戏界面的返回键是否交给宿主（九宫格界面显示时由插件自己处理） */
    boolean isBackPressed();

    void startNineLogoActivity(Activity activity);
}
