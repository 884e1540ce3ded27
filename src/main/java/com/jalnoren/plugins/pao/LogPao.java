/*
 * Sends ad and routing log lines to the plugin registered as DebugSystem; when it is not
 * registered, the lines are dropped.
 */
package com.jalnoren.plugins.pao;

import com.ralbetec.jalnoren.baseservice.module.IDebugSystem;

/**
 * 日志门面：把日志交给调试系统插件（仅调试包注册；插件缺席时不记）
 */
public class LogPao extends BasePao {

    private static final String PLUGIN_NAME = "DebugSystem";

    /** 广告日志 */
    public static void addAdLog(String... logs) {
        IDebugSystem plugin = getPlugin(PLUGIN_NAME);
        // The varargs array is passed on as is; calling with no arguments hands the plugin an
        // empty array, and addElectLog behaves the same way.
        if (plugin != null) plugin.addAdLog(logs);
    }

    /** 路由请求与结果 */
    public static void addElectLog(String... logs) {
        IDebugSystem plugin = getPlugin(PLUGIN_NAME);
        if (plugin != null) plugin.addElectLog(logs);
    }
}
