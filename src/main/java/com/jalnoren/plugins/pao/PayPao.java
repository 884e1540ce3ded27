/*
 * Opens the pay page or starts a purchase through the plugin named Pay; hasPayPlugin lets callers
 * test for the plugin first.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IPay;
import com.jalnoren.utils.BBLogUtil;

/**
 * 描述：支付插件门面。插件缺席时不打开付费页
 */
public class PayPao extends BasePao {

    private static final String PLUGIN_NAME = "Pay";

    private static IPay getPlugin() {
        return getPlugin(PLUGIN_NAME);
    }

    /** 是否有支付插件 */
    public static boolean hasPayPlugin() {
        return getPlugin() != null;
    }

    /**
     * 打开付费页
     *
     * @param from 入口名
     */
    public static void showPayActivity(String from) {
        IPay plugin = getPlugin();
        if (plugin == null) {
            // Logging from identifies which entry reached the missing plugin.
            BBLogUtil.e("PayPao", "无支付插件 " + from);
            return;
        }
        plugin.showPayActivity(from);
    }

    /**
     * 购买商品。插件缺席时不付款，向游戏回付费失败
     *
     * @param activity 当前页面
     * @param bean     商品信息
     */
    public static void toPay(android.app.Activity activity, com.jalnoren.bean.PurchaseDataBean bean) {
        IPay plugin = getPlugin();
        if (plugin == null) {
            // bean is dereferenced on this path, so it must not be null when the plugin is absent.
            BBLogUtil.e("PayPao", "无支付插件 " + bean.getProductId());
            // The game side still receives a FAIL result carrying the product id, so it gets an
            // answer for this product even though no payment ran.
            com.jalnoren.game.callback.PayGameCallback.INSTANCE.callPay(
                    com.jalnoren.game.callback.PayGameCallback.FAIL, "no pay plugin", bean.getProductId());
            return;
        }
        plugin.toPay(activity, bean);
    }
}
