package com.jalnoren.plugins.interfaces;

/**
 * 拍照插件接口
 */
public interface ICamera {

    /** 拍照 */
    void takePickture();
}
