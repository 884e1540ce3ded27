/*
 * Counts started activities and treats the count reaching zero as the app going to the background,
 * then calls onBackground for subclasses.
 */
package com.jalnoren.app;

import android.app.Activity;

/**
 * 前后台切换：所有界面都不可见时（不计配置变更）记为进入后台，wentBackground 由子类在回到前台时清除
 */
public abstract class ForegroundCallbacks extends ActivityCallbacks {
    private int startedCount;
    protected boolean wentBackground;

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        // Stops caused by a configuration change, such as a rotation, are skipped, and the count
        // is clamped to 0 so an unbalanced stop cannot push it negative.
        if (startedCount <= 0 && !activity.isChangingConfigurations()) {
            startedCount = 0;
            wentBackground = true;
            onBackground();
        }
    }

    /** 进入后台 */
    protected void onBackground() {
    }
}
