/*
 * Stand-in for the superdo "magina" autolayout library (com.superdo.magina.autolayout.AutoLayout),
 * which no registry here serves. Small working replacement: sizes are given in design units, where
 * the short side of the screen is 1080 units (the same base as com.jalnoren.app.PhoneConf); one
 * unit is (short side in pixels / 1080) pixels, read from the display metrics.
 */
package com.superdo.magina.autolayout;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;

public class AutoLayout {
    /** Design size of the screen's short side, in units. */
    public static final float DESIGN_SHORT_SIDE = 1080f;

    /**
     * Pixels per design unit: short side of the display / 1080.
     */
    public static float getUnitSize() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
        if (shortSide <= 0) {
            return 1f;
        }
        return shortSide / DESIGN_SHORT_SIDE;
    }

    /**
     * Extra scale written as a layout attribute (e.g. "0.5"); none or unreadable means 1.
     */
    public static float getScale(String scale) {
        if (TextUtils.isEmpty(scale)) {
            return 1f;
        }
        try {
            return Float.parseFloat(scale.trim());
        } catch (NumberFormatException e) {
            return 1f;
        }
    }
}
