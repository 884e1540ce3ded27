package com.jalnoren.plugins.pao;

/**
 * 描述：vivo 联运插件门面（vivo 渠道的登录、支付插件），本树不含该插件
 */
public class VivoUnionPao extends BasePao {

    /** 插件名 */
    public static final String pluginName = "VivoUnion";
}
