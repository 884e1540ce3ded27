package com.jalnoren.plugins.interfaces;

/**
 * 在线视频插件接口
 */
public interface IVideoOl {

    /** 打开在线视频页 */
    void toVideoPage(String param1, String param2);
}
