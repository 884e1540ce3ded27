/*
 * Tracks the last clicked view id and click time in static state shared by all callers.
 */
package com.jalnoren.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * 防连点：同一视图两次点击间隔过短时视为连点
 */
public class ClickUtils {

    /** 连点判定间隔，毫秒 */
    private static final long FAST_CLICK_INTERVAL = 500L;

    private static int lastViewId = View.NO_ID;
    private static long lastClickTime;

    private ClickUtils() {
    }

    /**
     * @return 距上次点击同一视图不足 500 毫秒时为 true（本次点击应忽略）
     */
    public static synchronized boolean isFastDoubleClick(View view) {
        long now = SystemClock.elapsedRealtime();
        int id = view == null ? View.NO_ID : view.getId();
        // Only a repeat on the same id counts: two clicks on one view 400 ms apart give true, but
        // a click on another view between them resets the check. Null and id-less views all share
        // NO_ID.
        boolean fast = id == lastViewId && now - lastClickTime < FAST_CLICK_INTERVAL;
        lastViewId = id;
        lastClickTime = now;
        return fast;
    }
}
