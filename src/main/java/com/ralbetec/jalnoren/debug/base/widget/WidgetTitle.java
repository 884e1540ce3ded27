/*
 * Holds a section title for a debug panel, fixed at construction and read through getTitle.
 */
package com.ralbetec.jalnoren.debug.base.widget;

/**
 * 标题控件：分组内的小标题
 */
public class WidgetTitle extends BaseWidget {
    private final String title;

    public WidgetTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
