package com.jalnoren.plugins.interfaces;

/**
 * 退出插件接口
 */
public interface IShutdown {

    /** 超级盒子里的游戏退出 */
    void exitGameForSuperApp();

    /** 展示退出游戏弹窗 */
    void showExitGameDialog();
}
