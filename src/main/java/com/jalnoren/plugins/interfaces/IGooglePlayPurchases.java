package com.jalnoren.plugins.interfaces;

import java.util.List;

import rx.Observer;

/**
 * 描述：Google Play 内购插件接口（未覆写的方法按没有商店答复：未付费、不处理）
 */
public interface IGooglePlayPurchases {

    /** 是否已购买去广告 */
    boolean isAllow();

    /** 查询商品价格，结果经 GOOGLE_PAY_GET_DETAIL_CALLBACK 回调游戏 */
    default void getSkuDetails(List<String> skuList) {
    }

    /** 购买；observer 为 null 时结果经 GOOGLE_PAY_CALLBACK 回调游戏 */
    default void pay(String productId, Observer<Boolean> observer) {
    }

    /** 商品是否已购买（以最近一次恢复购买的结果为准） */
    default boolean checkIsPaid(String productId) {
        return false;
    }

    /** 恢复购买，结果经 GOOGLE_PAY_RESTORE_CALLBACK 回调游戏 */
    default void restorePurchase() {
    }

    /** 原生购买去广告 */
    default void payNoAd() {
    }
}
