package com.jalnoren.plugins.interfaces;

/**
 * 描述：Google Play 内购插件接口
 */
public interface IGooglePlayPurchases {

    /** 是否已购买去广告 */
    boolean isAllow();
}
