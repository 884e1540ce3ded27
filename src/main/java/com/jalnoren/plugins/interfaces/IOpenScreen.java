package com.jalnoren.plugins.interfaces;

/**
 * 描述：第三方广告插件的开屏能力标记（开屏走 IAdRequest + IThirdAdShower）
 */
public interface IOpenScreen {
}
