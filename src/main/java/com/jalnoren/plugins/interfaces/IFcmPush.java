package com.jalnoren.plugins.interfaces;

/**
 * FCM 推送插件接口（插件只响应宿主生命周期：onHomePageCreate 取 token，startSplashAct 处理推送链接）
 */
public interface IFcmPush {
}
