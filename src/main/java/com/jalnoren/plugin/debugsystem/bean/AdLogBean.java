/*
 * A plain mutable record for one ad log entry. Every field is set through its setter with no
 * checks, so strings and arrays are stored as given and may be null.
 */
package com.jalnoren.plugin.debugsystem.bean;

/**
 * 广告日志：时间、广告类型、内容、标签和调用栈
 */
public class AdLogBean {
    private long time;
    private String type;
    private String log;
    /**
     * Tags that follow the ad type, kept as the array reference passed to setTag.
     */
    private String[] tag;
    /**
     * The stack trace of the logging call, kept as the array passed in, with no trimming.
     */
    private StackTraceElement[] stackTraceElements;

    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getLog() { return log; }
    public void setLog(String log) { this.log = log; }
    public String[] getTag() { return tag; }
    public void setTag(String[] tag) { this.tag = tag; }
    public StackTraceElement[] getStackTraceElements() { return stackTraceElements; }
    public void setStackTraceElements(StackTraceElement[] stackTraceElements) { this.stackTraceElements = stackTraceElements; }
}
