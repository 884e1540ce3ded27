/*
 * Describes one debug-panel switch row with a name, an optional description and a SwitchCallback.
 * The callback is the only mutable part, so a switch can be built first and wired up later through
 * setCallback.
 */
package com.ralbetec.jalnoren.debug.base.widget;

import com.ralbetec.jalnoren.debug.base.interfaces.SwitchCallback;

/**
 * Switch 开关控件：显示 callback.getValue()，切换时回调 changeSwitch
 */
public class WidgetSwitch extends BaseWidget {
    private final String name;
    /**
     * 开关说明（可为空）
     */
    private final String describe;
    private SwitchCallback callback;

    public WidgetSwitch(String name, SwitchCallback callback) {
        // The short constructor passes "" for the description, so getDescribe never returns null
        // when this path is used.
        this(name, "", callback);
    }

    public WidgetSwitch(String name, String describe, SwitchCallback callback) {
        this.name = name;
        this.describe = describe;
        this.callback = callback;
    }

    /**
     * Replaces the callback after construction, which is why the field is not final.
     */
    public void setCallback(SwitchCallback callback) {
        this.callback = callback;
    }

    public SwitchCallback getCallback() {
        return callback;
    }

    public String getName() {
        return name;
    }

    public String getDescribe() {
        return describe;
    }
}
