/*
 * Stand-in for the superdo "magina" autolayout widget AutoRelativeLayout
 * (com.superdo.magina.autolayout.widget.AutoRelativeLayout), which no registry here serves. A plain
 * RelativeLayout: the callers size their children themselves through LayoutUtil.
 */
package com.superdo.magina.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AutoRelativeLayout extends RelativeLayout {
    public AutoRelativeLayout(Context context) {
        super(context);
    }

    public AutoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
