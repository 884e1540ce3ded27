package com.jalnoren.plugins.interfaces;

/**
 * 游戏热更新插件接口
 */
public interface IHotFix {

    /** 已下载补丁的路径，无补丁为空串 */
    String getGamePatchPath();

    /** 向服务端请求热更新信息 */
    void startRequestServiceHotFixInfo();
}
