package com.jalnoren.bean;

/**
 * Description：Firebase 配置信息
 */
public class FirebaseConfig {

    /**
     * 插屏广告展示最小间隔时间，单位：秒
     */
    public int interstitial_interval_seconds_show;

}
