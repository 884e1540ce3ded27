/*
 * Stand-in for the superdo "magina" autolayout widget AutoFrameLayout
 * (com.superdo.magina.autolayout.widget.AutoFrameLayout), which no registry here serves. A plain
 * FrameLayout: the callers size their children themselves through LayoutUtil.
 */
package com.superdo.magina.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AutoFrameLayout extends FrameLayout {
    public AutoFrameLayout(Context context) {
        super(context);
    }

    public AutoFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
