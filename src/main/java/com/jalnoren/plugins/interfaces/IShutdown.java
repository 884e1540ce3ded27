package com.jalnoren.plugins.interfaces;

/**
 * 退出插件接口
 */
public interface IShutdown {

    /** 超级盒子里的游戏退出 */
    void exitGameForSuperApp();

    /** 展示退出游戏弹窗 */
    void showExitGameDialog();
    /** 记录退出游戏的统计（type：退出方式，var1..3：附加值） */
    default void setExitGameAnalysis(int type, String var1, String var2, String var3) {
    }
}
