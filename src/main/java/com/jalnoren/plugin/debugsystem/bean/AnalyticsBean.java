/*
 * A mutable record for one analytics log entry: a source type, message parts plus a separate JSON
 * string, a time and a stack trace. Nothing here derives msgJson from msg or keeps the two in
 * step.
 */
package com.jalnoren.plugin.debugsystem.bean;

/**
 * 统计（埋点）日志：来源（友盟、经分…）、各段内容及其 JSON、时间和调用栈
 */
public class AnalyticsBean {
    private String type;
    /**
     * Message parts in order; the array reference is stored as passed, without copying.
     */
    private String[] msg;
    private String msgJson;
    private long time;
    private StackTraceElement[] stackTraceElements;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String[] getMsg() { return msg; }
    public void setMsg(String[] msg) { this.msg = msg; }
    public String getMsgJson() { return msgJson; }
    public void setMsgJson(String msgJson) { this.msgJson = msgJson; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public StackTraceElement[] getStackTraceElements() { return stackTraceElements; }
    public void setStackTraceElements(StackTraceElement[] stackTraceElements) { this.stackTraceElements = stackTraceElements; }
}
