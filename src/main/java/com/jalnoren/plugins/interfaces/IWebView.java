package com.jalnoren.plugins.interfaces;

/**
 * 网页盒子插件接口
 */
public interface IWebView {

    /**
     * 打开网页盒子
     *
     * @param url 页面地址，空时为盒子首页
     */
    void openWebNavigator(String url);
}
