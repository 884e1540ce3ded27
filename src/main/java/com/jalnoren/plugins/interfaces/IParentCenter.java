package com.jalnoren.plugins.interfaces;

/**
 * 家长中心插件接口
 */
public interface IParentCenter {
    /** 当前是否在家长中心网页界面 */
    boolean isInWebViewActivity();
}
