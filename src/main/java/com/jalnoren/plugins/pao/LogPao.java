package com.jalnoren.plugins.pao;

import com.jalnoren.utils.BBLogUtil;

/**
 * 日志门面：广告日志写入宿主日志
 */
public class LogPao {

    public static void addAdLog(String msg) {
        BBLogUtil.ad(msg);
    }

    /** 路由请求与结果写入调试台的游戏日志 */
    public static void addElectLog(String request, String result) {
        com.ralbetec.jalnoren.debug.base.DebugSystemManager.getDebugLogControl().addGameLog("route", request, result);
    }
}
