package com.jalnoren.plugins.interfaces;

/**
 * 宿主APP，小米联运回调接口
 * 小米联运 插件 接口
 */
public interface IXiaomiUnion extends IGamePay,IThirdAccount {
}
