package com.jalnoren.plugins.pao;

import com.ralbetec.jalnoren.debug.base.DebugSystemManager;

/**
 * 调试台日志门面：写入调试系统（调试系统未启动时为空实现）
 */
public class LogPao extends BasePao {

    /** 路由请求与结果写入游戏日志 */
    public static void addElectLog(String request, String result) {
        DebugSystemManager.getDebugLogControl().addGameLog("route", request, result);
    }

    /** 广告日志 */
    public static void addAdLog(String... logs) {
        DebugSystemManager.getDebugLogControl().addAdLog("ad", logs);
    }
}
