package com.jalnoren.plugins.interfaces;

/**
 * 第三方账号插件接口（联运渠道的账号部分；宿主未调用其成员）
 */
public interface IThirdAccount {
}
