package com.jalnoren.plugins.interfaces;

/**
 * 描述：开屏广告插件接口（ITopon 等广告插件实现）。本部分不调用其成员，广告部分补全
 */
public interface IOpenScreen {
}
