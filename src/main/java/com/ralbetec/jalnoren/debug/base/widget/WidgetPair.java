/*
 * Describes one debug-panel row as a key and a value, both fixed at construction, plus an optional
 * PairCallback that getCallback returns to whoever renders the row.
 */
package com.ralbetec.jalnoren.debug.base.widget;

import com.ralbetec.jalnoren.debug.base.interfaces.PairCallback;

/**
 * 键值对控件：左边名称，右边取值
 */
public class WidgetPair extends BaseWidget {
    private final String key;
    private final String value;
    /**
     * 动态取值（为空时显示 value）
     */
    private PairCallback callback;

    public WidgetPair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public PairCallback getCallback() {
        return callback;
    }
}
