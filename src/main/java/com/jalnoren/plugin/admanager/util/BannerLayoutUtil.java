/*
 * Turns an integer banner position code into FrameLayout.LayoutParams. Codes 1 to 8 give a
 * wrap-content view pinned by gravity to a corner, a top or bottom centre, or a vertical-centre
 * side. Code 11 stretches the view to the parent's width. Any other code gives null. In
 * BannerUtil, getBannerPosition returns top centre (2) for every input.
 */
package com.jalnoren.plugin.admanager.util;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Banner 布局位置文件
 */
public class BannerLayoutUtil {
    /**
     * These codes are public static but not final. createLayoutParams compares against whatever
     * values they hold when it is called.
     */
    public static int positionTopLeft = 1;
    public static int positionTopCenter = 2;
    public static int positionTopRight = 3;
    public static int positionBottomLeft = 4;
    public static int positionBottomCenter = 5;
    public static int positionBottomRight = 6;
    public static int positionCenterLeft = 7;
    public static int positionCenterRight = 8;
    /**
     * createLayoutParams has no branch for codes 9 and 10, so it returns null for them.
     */
    public static int positionCode9 = 9;
    public static int positionCode10 = 10;
    public static int positionFullWidth = 11;

    /**
     * 根据位置创建布局参数，未知位置返回 null
     */
    public static FrameLayout.LayoutParams createLayoutParams(Integer position) {
        FrameLayout.LayoutParams layoutParams ;
        // position is an Integer, and each == unboxes it. A null argument therefore throws
        // NullPointerException here instead of reaching the null return below.
        if (position == positionTopLeft) {
            layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        } else if (position == positionTopCenter) {
            layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        } else if (position == positionTopRight) {
            layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        } else if (position == positionBottomLeft) {
            layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        } else if (position == positionBottomCenter) {
            layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        } else if (position == positionBottomRight) {
            layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        }else if (position == positionCenterLeft){
            layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        }else if (position == positionCenterRight){
            layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        }else if (position == positionFullWidth){
            // No gravity is set here, so FrameLayout places this full-width view at its default
            // top-start position.
            layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }else {
            // Reached for 9, 10 and every unlisted code, so callers must handle a null result.
            layoutParams = null;
        }
        return layoutParams;
    }
}
