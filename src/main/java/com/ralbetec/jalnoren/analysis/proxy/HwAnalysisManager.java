/*
 * Eagerly created singleton mirroring FirebaseAnalysisManager: each recordEvent overload goes
 * straight to the shared RecordEventImpl with 4 as the first argument. Each method's IPCAnnotation
 * names getInstance as its instance accessor.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import com.ralbetec.android.ipc.annotation.IPCAnnotation;
import com.ralbetec.jalnoren.analysis.core.RecordEventImpl;
import com.ralbetec.jalnoren.analysis.interfaces.IHwAnalysis;

public class HwAnalysisManager implements IHwAnalysis {
    /**
     * Built at class load and reachable through getInstance; not final, so same-package code may
     * reassign it.
     */
    static HwAnalysisManager instance = new HwAnalysisManager();

    public static HwAnalysisManager getInstance() {
        return instance;
    }

    @Override
    @IPCAnnotation(
        instance = "getInstance"
    )
    public void recordEvent(String event) {
        RecordEventImpl.getInstance().recordEvent(4, event);
    }

    @Override
    @IPCAnnotation(
        instance = "getInstance"
    )
    public void recordEvent(String event, String param) {
        RecordEventImpl.getInstance().recordEvent(4, event, param);
    }

    @Override
    @IPCAnnotation(
        instance = "getInstance"
    )
    public void recordEvent(String event, String param, String value) {
        RecordEventImpl.getInstance().recordEvent(4, event, param, value);
    }
}
