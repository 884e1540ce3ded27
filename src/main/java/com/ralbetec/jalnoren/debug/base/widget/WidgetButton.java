/*
 * Holds a button's name and click listener, both fixed at construction, together with a finish
 * flag that defaults to false and is read through isFinish.
 */
package com.ralbetec.jalnoren.debug.base.widget;

import android.view.View;

/**
 * 按钮控件：点击时执行业务层的 OnClickListener
 */
public class WidgetButton extends BaseWidget {
    private final String name;
    private final View.OnClickListener onClickListener;
    /**
     * 点击后是否关闭所在界面（默认不关闭）
     */
    private boolean finish;

    public WidgetButton(String name, View.OnClickListener onClickListener) {
        this.name = name;
        this.onClickListener = onClickListener;
    }

    public String getName() {
        return name;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public boolean isFinish() {
        return finish;
    }
}
