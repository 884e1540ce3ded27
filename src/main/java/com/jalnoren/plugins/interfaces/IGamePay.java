package com.jalnoren.plugins.interfaces;

import rx.Observer;

/**
 * 描述：渠道支付插件接口（华为、OPPO、vivo、小米各渠道的支付 SDK 插件实现）
 */
public interface IGamePay {

    /**
     * 购买商品
     *
     * @param productId 商品 Id
     * @param observer  onNext 为支付成功，onError 为失败
     */
    void pay(String productId, Observer<String> observer);
}
