/*
 * Eagerly created singleton that forwards each recordEvent overload unchanged to the shared
 * RecordEventImpl, always passing 3 as the first argument where HwAnalysisManager passes 4. Every
 * method's IPCAnnotation names getInstance as its instance accessor.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import com.ralbetec.android.ipc.annotation.IPCAnnotation;
import com.ralbetec.jalnoren.analysis.core.RecordEventImpl;
import com.ralbetec.jalnoren.analysis.interfaces.IFirebaseAnalysis;

public class FirebaseAnalysisManager implements IFirebaseAnalysis {
    /**
     * Created when the class loads; the field is neither private nor final, so same-package code
     * can replace it.
     */
    static FirebaseAnalysisManager instance = new FirebaseAnalysisManager();

    public static FirebaseAnalysisManager getInstance() {
        return instance;
    }

    @Override
    @IPCAnnotation(
        instance = "getInstance"
    )
    public void recordEvent(String event) {
        RecordEventImpl.getInstance().recordEvent(3, event);
    }

    @Override
    @IPCAnnotation(
        instance = "getInstance"
    )
    public void recordEvent(String event, String param) {
        RecordEventImpl.getInstance().recordEvent(3, event, param);
    }

    @Override
    @IPCAnnotation(
        instance = "getInstance"
    )
    public void recordEvent(String event, String param, String value) {
        RecordEventImpl.getInstance().recordEvent(3, event, param, value);
    }
}
