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
}
