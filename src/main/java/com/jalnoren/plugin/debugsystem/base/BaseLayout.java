/*
 * Gives a RelativeLayout whose three constructors all funnel into init. init inflates the subclass
 * layout attached directly to this view, then runs initData before initView.
 */
package com.jalnoren.plugin.debugsystem.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

public abstract class BaseLayout extends RelativeLayout {

    public BaseLayout(Context context) {
        super(context);
        init(context);
    }

    public BaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs from the base constructors, before subclass field initializers and constructor bodies,
     * so the hooks must not depend on subclass fields set there.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(getLayoutResID(), this, true);
        initData();
        initView();
    }

    public abstract int getLayoutResID();

    public abstract void initData();

    public abstract void initView();

}
