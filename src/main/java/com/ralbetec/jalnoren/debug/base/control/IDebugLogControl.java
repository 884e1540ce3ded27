package com.ralbetec.jalnoren.debug.base.control;

/**
 * 【调试】日志
 */

public interface IDebugLogControl {
    /**
     * 异常日志
     */
    void addExceptionLog(Exception e);

    /**
     * 通用日志
     *
     * @param logType      {@link com.ralbetec.jalnoren.debug.base.constants.LogType}
     * @param defaultLevel 默认搜索等级
     * @param logString    日志内容
     */
    void addGeneralLog(int logType, String defaultLevel, String... logString);

    /**
     * 广告日志
     *
     * @param defaultLevel 默认搜索等级
     * @param logString    日志内容
     */
    void addAdLog(String defaultLevel, String... logString);

    /**
     * 数据日志
     *
     * @param defaultLevel 默认搜索等级
     * @param logString    日志内容
     */
    void addAppLog(String defaultLevel, String... logString);

    /**
     * 游戏日志
     *
     * @param defaultLevel 默认搜索等级
     * @param logString    日志内容
     */
    void addGameLog(String defaultLevel, String... logString);

    /**
     * 统计日志
     *
     * @param defaultLevel 默认搜索等级
     * @param logString    日志内容
     */
    void addStatisticalLog(String defaultLevel, String... logString);

    /**
     * @param logType   {@link com.ralbetec.jalnoren.debug.base.constants.LogType}
     * @param logString 日志内容
     */
    void addLogModel(int logType, String logString);
}
