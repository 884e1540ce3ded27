/*
 * AnalysisManager.recordEvent chooses among these three overloads by how many extra params it
 * receives.
 */
package com.ralbetec.jalnoren.base.interfaces;

/**
 * 埋点接口：记录一个事件，可带一个标签(tag)和一个描述(msg)
 */
public interface IAnalysis {
    void recordEvent(String eventId);

    void recordEvent(String eventId, String tag);

    void recordEvent(String eventId, String tag, String msg);
}
