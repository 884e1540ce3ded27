/*
 * Adds four things to IAnalysis. Timed events are opened by startEvent with up to two extra
 * strings and closed by endEvent. Custom tracks are given either as message strings or as a
 * parameter map with an optional name. enterModule and exitModule calls come in pairs, and view
 * activation is reported by key with an optional type.
 */
package com.ralbetec.jalnoren.base.interfaces;

import java.util.Map;

/**
 * Aiolos 基础埋点接口：事件(含计时事件)、自定义轨迹、模块进出、界面激活
 */
public interface IBaseAiolosAnalysis extends IAnalysis {
    /** 开始一个计时事件 */
    void startEvent(String eventId);

    void startEvent(String eventId, String arg0);

    void startEvent(String eventId, String arg0, String arg1);

    /** 结束计时事件，前提是调用过 startEvent */
    void endEvent(String eventId);

    /** 自定义轨迹 */
    void startTrack(String track, String msg);

    void startTrack(String track, String msg, String arg);

    void startTrack(String trackId, Map<String, String> params);

    void startTrack(String trackId, String trackName, Map<String, String> params);

    void setCS(String key, String type);

    /** 进入模块 */
    void enterModule(String moduleName);

    /** 退出模块 */
    void exitModule(String moduleName);

    /** 界面激活 */
    void viewActivating(String key);

    void viewActivating(String key, String type);
}
