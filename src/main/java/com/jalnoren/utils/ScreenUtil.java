/*
 * Reports landscape orientation from the application's current resource configuration.
 */
package com.jalnoren.utils;

import android.content.res.Configuration;

import com.jalnoren.app.App;

/**
 * 描述：屏幕方向
 */
public class ScreenUtil {

    /** 当前是否横屏 */
    public static boolean isOrientationLandscape() {
        return App.get().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
