package com.jalnoren.plugins.interfaces;

/**
 * 描述：崩溃上报（Sentry）插件接口
 */
public interface ISentry {

    /** 上报 Lua 脚本错误 */
    void caughtLuaError(String error);

    /** 上报 Unity 脚本错误 */
    void caughtU3dError(String error);
}
