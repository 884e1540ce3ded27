/*
 * Registers the overall analytics module, whose implementation forwards every recordEvent
 * overload, unchanged, to the RecordEventManager singleton.
 */
package com.ralbetec.jalnoren.analysis;

import com.ralbetec.jalnoren.analysis.core.RecordEventManager;
import com.ralbetec.jalnoren.base.BBModule;
import com.ralbetec.jalnoren.base.interfaces.IAnalysis;

/**
 * 埋点总模块(SDK_AnalysisManager)：事件经 RecordEventManager 发往所有埋点组件(aiolos、友盟、firebase、华为)
 */
public class AnalysisModule extends BBModule<IAnalysis> {

    @Override
    protected IAnalysis getModuleImpl() {
        // A new forwarding object is created on each call; it holds no state, so instances behave
        // the same.
        return new IAnalysis() {
            @Override
            public void recordEvent(String eventId) {
                RecordEventManager.getInstance().recordEvent(eventId);
            }

            @Override
            public void recordEvent(String eventId, String tag) {
                RecordEventManager.getInstance().recordEvent(eventId, tag);
            }

            @Override
            public void recordEvent(String eventId, String tag, String msg) {
                RecordEventManager.getInstance().recordEvent(eventId, tag, msg);
            }
        };
    }

    @Override
    public int getVersionCode() {
        return 1;
    }

    @Override
    public String getVersionName() {
        return "1.0.0";
    }

    @Override
    public String getModuleName() {
        return "SDK_AnalysisManager";
    }

    @Override
    public String desc() {
        return "埋点分发组件";
    }

    @Override
    public String[] listDependencies() {
        // No dependencies, and release is empty, since the module owns no resources.
        return new String[0];
    }

    @Override
    public void release() {
    }
}
