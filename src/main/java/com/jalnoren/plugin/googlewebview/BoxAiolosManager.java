/*
 * Singleton that records web-box analytics events: one event when the storage permission is held
 * under box style "1", and a start/end pair that times how long the box stays open.
 */
package com.jalnoren.plugin.googlewebview;

import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.plugin.googlewebview.analysis.WebViewAiolosKey;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.permissionsutils.PermissionUtil;

/**
 * Describe:网页盒子埋点事件管理类
 */
public class BoxAiolosManager {

    private BoxAiolosManager() {
    }

    private static BoxAiolosManager instance;

    /**
     * Creates the instance lazily; the second null check inside the lock stops two threads that
     * both saw null from each building one.
     */
    public static BoxAiolosManager getInstance() {
        if (instance == null) {
            synchronized (BoxAiolosManager.class) {
                if (instance == null) {
                    instance = new BoxAiolosManager();
                }
            }
        }
        return instance;
    }

    /**
     * 记录是否允许使用SD卡权限
     */
    public void recordStoragePermissionEvent() {
        //只记录有SD卡权限和box_style为1的情况
        if (PermissionUtil.hasPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && TextUtils.equals("1", SpUtil.getString("box_style", "1"))) {
            // A box_style that was never stored reads as "1", so devices holding the permission
            // with no saved style are counted too.
            AiolosAnalytics.get().recordEvent(WebViewAiolosKey.Box.storagePermissionEventId);
        }
    }

    /**
     * 记录Box开启的时间
     */
    public void trackBoxDuration(boolean start) {
        // Start and end share one event id, so callers must pair a true call with a later false
        // call to get one measured span.
        if (start) {
            AiolosAnalytics.get().startEvent("c43e7ea0-e114-49e4-a157-b9f8a09bfb45");
        } else {
            AiolosAnalytics.get().endEvent("c43e7ea0-e114-49e4-a157-b9f8a09bfb45");
        }
    }
}
