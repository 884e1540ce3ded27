/*
 * A switch widget whose state is stored through SpUtil under a key, read with a default of true.
 */
package com.ralbetec.jalnoren.debug.base.widget;

import com.ralbetec.jalnoren.debug.base.interfaces.SwitchCallback;

/**
 * Sp开关 Switch控件
 */
public class WidgetSpSwitch extends WidgetSwitch {
    private String mKey;

    /**
     * 默认值：true
     */
    public WidgetSpSwitch(String title, String key) {
        this(title, "", key);
    }

    public WidgetSpSwitch(String title, String summary, String key) {
        super(title, summary, null);
        this.mKey = key;
        // Runs after mKey is assigned because the callback reads it; the parent first gets a null
        // callback, and each getValue reads the stored value fresh.
        setCallback(getSpSwitchCallback());
    }

    private SwitchCallback getSpSwitchCallback() {
        return new SwitchCallback() {
            @Override
            public boolean getValue() {
                return com.ralbetec.jalnoren.debug.core.utils.SpUtil.INSTANCE.getSwitch(mKey, true);
            }

            @Override
            public void changeSwitch(boolean isChecked) {
                com.ralbetec.jalnoren.debug.core.utils.SpUtil.INSTANCE.saveSwitch(mKey, isChecked);
            }
        };
    }
}
