/*
 * Stand-in for the superdo "magina" autolayout library's LayoutUtil
 * (com.superdo.magina.autolayout.util.LayoutUtil), which no registry here serves. Small working
 * replacement: every size is in design units (see AutoLayout.getUnitSize()) and is set on the view
 * in pixels. For width and height, 0 keeps the view's present value; margins and paddings are
 * always set. Margins are given as (left, top, right, bottom).
 */
package com.superdo.magina.autolayout.util;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.superdo.magina.autolayout.AutoLayout;

public class LayoutUtil {

    /** Design units to pixels. */
    public static float getUnitSize(float units) {
        return units * AutoLayout.getUnitSize();
    }

    /** Rounds to the nearest whole pixel. */
    public static int float2Int(float value) {
        return Math.round(value);
    }

    public static void adapterView4RL(View view, float width, float height) {
        adapterView(view, width, height, null, true);
    }

    public static void adapterView4RL(View view, float width, float height, float left, float top,
                                      float right, float bottom) {
        adapterView(view, width, height, new float[]{left, top, right, bottom}, true);
    }

    public static void adapterView4LL(View view, float width, float height) {
        adapterView(view, width, height, null, false);
    }

    public static void adapterView4LL(View view, float width, float height, float left, float top,
                                      float right, float bottom) {
        adapterView(view, width, height, new float[]{left, top, right, bottom}, false);
    }

    /** Padding in units: left, top, right, bottom. */
    public static void setViewPadding(View view, float left, float top, float right, float bottom) {
        if (view == null) {
            return;
        }
        view.setPadding(px(left), px(top), px(right), px(bottom));
    }

    /** Text size in units. */
    public static void adapterTextSize(TextView view, int size) {
        if (view == null) {
            return;
        }
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getUnitSize(size));
    }

    private static int px(float units) {
        return float2Int(getUnitSize(units));
    }

    private static void adapterView(View view, float width, float height, float[] margins,
                                    boolean relative) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = relative
                    ? new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (width != 0) {
            lp.width = px(width);
        }
        if (height != 0) {
            lp.height = px(height);
        }
        if (margins != null && lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).setMargins(px(margins[0]), px(margins[1]),
                    px(margins[2]), px(margins[3]));
        }
        view.setLayoutParams(lp);
    }
}
