/*
 * Shows short or long toasts from any thread, dropping null or empty text before anything is
 * scheduled.
 */
package com.jalnoren.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.jalnoren.app.App;

/**
 * 描述：Toast 提示（主线程显示）
 */
public class ToastUtil {

    public static void showToastShort(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showToastLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(final String msg, final int duration) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // Toast.makeText needs a Looper thread, so the display is routed to the main thread, where
        // it runs at once if the caller is already there.
        UIUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(App.get(), msg, duration).show();
            }
        });
    }
}
