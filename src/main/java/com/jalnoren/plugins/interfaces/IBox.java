package com.jalnoren.plugins.interfaces;

/**
 * 描述：本地盒子（内置的产品盒子页面）插件接口
 */
public interface IBox {

    /** 是否支持本地盒子 */
    boolean isOpenLocalBox();

    /** 打开本地盒子 */
    void openLocalBox();
}
