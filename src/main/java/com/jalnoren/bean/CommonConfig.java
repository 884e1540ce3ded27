/*
 * Lazily created singleton holding the interstitial interval. get loads the value from SpUtil
 * once. updateInterstitialInterval changes only the in-memory value until save writes it back.
 */
package com.jalnoren.bean;

import com.jalnoren.utils.SpUtil;

/**
 * 通用配置（可由远程配置更新）：插屏广告最小展示间隔（秒），保存在 SP
 */
public class CommonConfig {

    private static final String KEY_INTERSTITIAL_INTERVAL = "common_config_interstitial_interval_seconds";
    private static CommonConfig instance;

    /** 插屏广告展示最小间隔，单位：秒 */
    private long interstitialInterval;

    /**
     * synchronized, so concurrent first calls create and load a single instance. The value is 0
     * when nothing is stored.
     */
    public static synchronized CommonConfig get() {
        if (instance == null) {
            instance = new CommonConfig();
            instance.interstitialInterval = SpUtil.getLong(KEY_INTERSTITIAL_INTERVAL, 0);
        }
        return instance;
    }

    public void updateInterstitialInterval(long seconds) {
        interstitialInterval = seconds;
    }

    public void save() {
        SpUtil.putLong(KEY_INTERSTITIAL_INTERVAL, interstitialInterval);
    }
}
