package com.jalnoren.plugins.interfaces;

/**
 * 描述：定制游戏的动画播放插件接口（音乐盒、数学）
 */
public interface ICustomVideo {

    /** 播放 path 处的动画 */
    void playVideo(String path);
}
