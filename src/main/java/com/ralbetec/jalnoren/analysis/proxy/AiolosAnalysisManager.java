/*
 * Singleton front for Aiolos analytics whose methods carry an IPC annotation naming getInstance.
 * recordEvent calls go through RecordEventImpl tagged with the Aiolos type, while counting,
 * instance-id and device-info calls look up the registered Aiolos module on each call. When that
 * lookup returns null, those calls do nothing.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import com.ralbetec.android.ipc.annotation.IPCAnnotation;
import com.ralbetec.jalnoren.analysis.AnalysisHelper;
import com.ralbetec.jalnoren.analysis.constants.AnalysisType;
import com.ralbetec.jalnoren.analysis.core.RecordEventImpl;
import com.ralbetec.jalnoren.analysis.interfaces.IAiolosAnalysis;

/**
 * Aiolos 埋点代理：事件经 RecordEventImpl(类型 aiolos，带事件缓存的 tag/msg) 发出，
 * 其余调用直接交给已注册的 aiolosAnalysis 模块；模块未注册时不做任何事
 */
public class AiolosAnalysisManager {
    /**
     * Package-visible and not final, so code in this package can reassign it.
     */
    static AiolosAnalysisManager instance = new AiolosAnalysisManager();

    public static AiolosAnalysisManager getInstance() {
        return instance;
    }

    /**
     * The annotation names getInstance, the accessor for the instance these calls run on.
     */
    @IPCAnnotation(instance = "getInstance")
    public void recordEvent(String event) {
        RecordEventImpl.getInstance().recordEvent(AnalysisType.TYPE_AIOLOS, event);
    }

    @IPCAnnotation(instance = "getInstance")
    public void recordEvent(String event, String param) {
        RecordEventImpl.getInstance().recordEvent(AnalysisType.TYPE_AIOLOS, event, param);
    }

    @IPCAnnotation(instance = "getInstance")
    public void recordEvent(String event, String param, String value) {
        RecordEventImpl.getInstance().recordEvent(AnalysisType.TYPE_AIOLOS, event, param, value);
    }

    /** 计数事件 */
    @IPCAnnotation(instance = "getInstance")
    public void calculateEvent(String event) {
        // Looked up on each call, so a module registered later is picked up, and a missing one
        // just skips the call.
        IAiolosAnalysis aiolos = AnalysisHelper.getAiolosAnalysis();
        if (aiolos != null) {
            aiolos.calculateEvent(event);
        }
    }

    @IPCAnnotation(instance = "getInstance")
    public void calculateEvent(String event, String param) {
        IAiolosAnalysis aiolos = AnalysisHelper.getAiolosAnalysis();
        if (aiolos != null) {
            aiolos.calculateEvent(event, param);
        }
    }

    @IPCAnnotation(instance = "getInstance")
    public void calculateEvent(String event, String param, String value) {
        IAiolosAnalysis aiolos = AnalysisHelper.getAiolosAnalysis();
        if (aiolos != null) {
            aiolos.calculateEvent(event, param, value);
        }
    }

    /** Firebase 的 app instance id 交给 Aiolos */
    @IPCAnnotation(instance = "getInstance")
    public void setGoogleAppInstanceId(String appInstanceId) {
        IAiolosAnalysis aiolos = AnalysisHelper.getAiolosAnalysis();
        if (aiolos != null) {
            aiolos.setGoogleAppInstanceId(appInstanceId);
        }
    }

    /**
     * @return 设备初始化信息(json，含 deviceRegister、globalRegister)，无则 null
     */
    @IPCAnnotation(instance = "getInstance")
    public String getDeviceInitInfo() {
        IAiolosAnalysis aiolos = AnalysisHelper.getAiolosAnalysis();
        // Null when the module is missing, as well as when it has no device info.
        return aiolos == null ? null : aiolos.getDeviceInitInfo();
    }
}
