package com.jalnoren.plugins.pao;

/**
 * 账号/付费门面。购买插件尚不在构建中，付费状态一律答未付费（付费检查保持有效）。
 */
public class AccountPao extends BasePao {

    /** 是否已付费：无购买插件时为否 */
    public static boolean isPaid() {
        return false;
    }
}
