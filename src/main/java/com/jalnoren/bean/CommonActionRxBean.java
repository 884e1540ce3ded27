/*
 * Event payload: an int action plus string extras in a per-instance map. Setting a key again keeps
 * the last value, and a key that was never set reads as null.
 */
package com.jalnoren.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：经 RxBus（标签 TAG）广播的通用动作：动作号与若干字符串值（如订阅点击 3841：plansName、plansID）
 */
public class CommonActionRxBean {

    /** RxBus 标签 */
    public static final String TAG = "CommonActionRxBean";

    private int action;
    private final Map<String, String> stringValues = new HashMap<>();

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getStringValue(String key) {
        return stringValues.get(key);
    }

    public void setStringValue(String key, String value) {
        stringValues.put(key, value);
    }
}
