package com.jalnoren.plugins.interfaces;

import java.util.List;

import rx.Observer;

/**
 * 谷歌内购插件接口
 */
public interface IGooglePlayPurchases {

    /** 查询商品价格，结果经 GOOGLE_PAY_GET_DETAIL_CALLBACK 回调游戏 */
    void getSkuDetails(List<String> skuList);

    /** 购买；observer 为 null 时结果经 GOOGLE_PAY_CALLBACK 回调游戏 */
    void pay(String productId, Observer<Boolean> observer);

    /** 商品是否已购买（以最近一次恢复购买的结果为准） */
    boolean checkIsPaid(String productId);

    /** 恢复购买，结果经 GOOGLE_PAY_RESTORE_CALLBACK 回调游戏 */
    void restorePurchase();

    /** 原生购买去广告 */
    void payNoAd();

    /** 是否已购买去广告 */
    boolean isAllow();
}
