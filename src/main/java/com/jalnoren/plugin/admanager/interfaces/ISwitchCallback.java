package com.jalnoren.plugin.admanager.interfaces;

/**
 * Describe:广告开关回调
 */
public interface ISwitchCallback {
    /**
     * 开关改变
     */
    void onSwitchChanged();

    /**
     * 开关请求失败
     */
    void onSwitchFailed(String str);
}
