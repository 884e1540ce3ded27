/*
 * Measures the notch from the current window's display cutout, falling back to the current
 * Activity when given a non-Activity context. It returns 0 whenever no Activity, insets or cutout
 * is available. The unit variant scales the pixel size to a 1080 short side.
 */
package com.jalnoren.utils;

import android.app.Activity;
import android.content.Context;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import com.jalnoren.app.App;

/**
 * 描述：刘海屏适配：刘海高度取自窗口的 DisplayCutout（各边安全区的最大值）
 */
public class NotchScreenUtil {

    /** 是否有刘海 */
    public static boolean hasNotch(Context context) {
        return getNotchSize(context) > 0;
    }

    /** 刘海高度（像素），无刘海或取不到窗口时为 0 */
    public static int getNotchSize(Context context) {
        if (!(context instanceof Activity)) {
            context = App.get().getCurAct(); // 应用上下文：取当前界面
        }
        if (!(context instanceof Activity)) {
            return 0;
        }
        View decor = ((Activity) context).getWindow().getDecorView();
        // Root insets are null until the decor view is attached, for example very early in
        // onCreate, which gives 0.
        WindowInsets insets = decor.getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        if (cutout == null) {
            return 0;
        }
        // The largest of the four safe insets is used, so a notch on any edge, including in
        // landscape, is picked up.
        return Math.max(Math.max(cutout.getSafeInsetLeft(), cutout.getSafeInsetRight()),
                Math.max(cutout.getSafeInsetTop(), cutout.getSafeInsetBottom()));
    }

    /** 刘海高度（设计单位，短边 1080） */
    public static float getNotchUnitSize(Context context) {
        int size = getNotchSize(context);
        if (size == 0) {
            return 0f;
        }
        int shortSide = Math.min(App.getPhoneConf().getWidth(), App.getPhoneConf().getHeight());
        // The result is the pixel size times 1080 over the device's short side. For example, an 80
        // px notch on a 720 px short side gives 120. A short side of zero or less gives 0 instead
        // of dividing by it.
        return shortSide <= 0 ? 0f : size * 1080f / shortSide;
    }
}
