package com.jalnoren.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import com.jalnoren.app.App;

/**
 * 刘海屏工具：从当前界面窗口的 DisplayCutout 读取
 */
public class NotchScreenUtil {

    /** 刘海高度（像素，取安全区四边最大值），无刘海为 0 */
    public static int getNotchSize(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return 0;
        }
        Activity activity = context instanceof Activity ? (Activity) context : App.get().getCurAct();
        if (activity == null || activity.getWindow() == null) {
            return 0;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        if (cutout == null) {
            return 0;
        }
        return Math.max(Math.max(cutout.getSafeInsetTop(), cutout.getSafeInsetBottom()),
                Math.max(cutout.getSafeInsetLeft(), cutout.getSafeInsetRight()));
    }

    /** 是否有刘海 */
    public static boolean hasNotch(Context context) {
        return getNotchSize(context) > 0;
    }
}
