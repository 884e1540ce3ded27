/*
 * Looks the analytics module up on every call, so a module registered later is used at once, and
 * maps the count of extra params onto an IAnalysis overload.
 */
package com.ralbetec.jalnoren.base.proxy;

import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.base.interfaces.IAnalysis;

/**
 * 埋点模块(SDK_AnalysisManager)的代理：事件发往所有已注册的埋点组件
 */
public class AnalysisManager {
    public static final String MODULE_NAME = "SDK_AnalysisManager";

    /**
     * 记录事件；模块未注册时不做任何事
     *
     * @param params 可选，params[0] 为 tag，params[1] 为 msg，其余忽略
     */
    public static void recordEvent(String eventId, String... params) {
        IAnalysis analysis = ModuleManager.getModule(MODULE_NAME, IAnalysis.class);
        if (analysis == null) {
            return;
        }
        // A caller passing (String[]) null lands here as well.
        if (params == null || params.length == 0) {
            analysis.recordEvent(eventId);
        } else if (params.length == 1) {
            analysis.recordEvent(eventId, params[0]);
        } else {
            // For example, recordEvent("e", "a", "b", "c") calls recordEvent("e", "a", "b").
            analysis.recordEvent(eventId, params[0], params[1]);
        }
    }
}
