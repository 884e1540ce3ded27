package com.jalnoren.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.jalnoren.app.App;

/**
 * 提示工具：在主线程显示 Toast
 */
public class ToastUtil {

    public static void showToastShort(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }


    private static void show(final String msg, final int duration) {
        if (TextUtils.isEmpty(msg)) return;
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(App.get(), msg, duration).show();
            }
        });
    }
}
