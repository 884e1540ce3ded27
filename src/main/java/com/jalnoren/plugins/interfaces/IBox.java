package com.jalnoren.plugins.interfaces;

/**
 * 本地盒子（离线乐园）插件接口
 */
public interface IBox {
    /** 本地盒子是否可打开 */
    boolean isOpenLocalBox();

    /** 打开本地盒子 */
    void openLocalBox();
}
