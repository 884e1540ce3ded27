package com.jalnoren.utils;

import android.widget.Toast;

import com.jalnoren.app.App;

/**
 * Toast 提示（可在任意线程调用）
 */
public class ToastUtil {

    public static void showToastShort(final String text) {
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(App.get(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
