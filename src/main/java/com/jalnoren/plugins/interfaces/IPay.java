package com.jalnoren.plugins.interfaces;

/**
 * 描述：支付插件接口
 */
public interface IPay {

    /**
     * 打开付费（VIP）页
     *
     * @param from 入口名（统计用）
     */
    void showPayActivity(String from);

    /**
     * 购买商品（打开支付页并付款），结果经 PayGameCallback 回给游戏
     *
     * @param activity 当前页面
     * @param bean     商品信息
     */
    default void toPay(android.app.Activity activity, com.jalnoren.bean.PurchaseDataBean bean) {
        // 只会打开付费页的插件：不付款，回付费失败
        com.jalnoren.game.callback.PayGameCallback.INSTANCE.callPay(
                com.jalnoren.game.callback.PayGameCallback.FAIL, "toPay unsupported", bean.getProductId());
    }
}
