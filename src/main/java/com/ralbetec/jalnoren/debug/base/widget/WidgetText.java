/*
 * Holds one line of text for a debug panel, fixed at construction and read through getName.
 */
package com.ralbetec.jalnoren.debug.base.widget;

/**
 * 文本控件：一行文字
 */
public class WidgetText extends BaseWidget {
    private final String name;

    public WidgetText(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
