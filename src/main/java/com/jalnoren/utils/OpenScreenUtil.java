/*
 * Sizes, places and styles the splash-screen skip label, choosing its margins by orientation so
 * the label clears a screen notch.
 */
package com.jalnoren.utils;

import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.baseservice.R;
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder;
import com.superdo.magina.autolayout.util.LayoutUtil;

/**
 * 开屏Util
 */
public class OpenScreenUtil {

    public static void adapterSkit(TextView skipTextView) {
        if (skipTextView == null) {
            return;
        }
        // Orientation swaps which margin slot receives the notch-aware value; the other slot stays
        // 60.
        if (App.get().isScreenVertical) {
            LayoutUtil.adapterView4RL(skipTextView, 150.0F, 56.0F, 0.0F, getSkipMargin(), 60.0F, 0.0F);
        } else {
            LayoutUtil.adapterView4RL(skipTextView, 150.0F, 56.0F, 0.0F, 60.0F, getSkipMargin(), 0.0F);
        }
        LayoutUtil.adapterTextSize(skipTextView, 36);
        ShapeBuilder.create()
                .solid(R.color.black40)
                .radius(28.0F)
                .build(skipTextView);
    }


    public static int getSkipMargin() {
        // Casting truncates any fraction; e.g. notch 80.7 gives 80, while 0 falls back to 60.
        int notchUnitSize = (int) NotchScreenUtil.getNotchUnitSize(App.get());
        return Math.max(60, notchUnitSize);
    }
}
