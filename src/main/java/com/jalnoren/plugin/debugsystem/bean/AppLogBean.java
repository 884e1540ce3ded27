/*
 * A mutable record for one app log entry. The int type holds a priority, tag and msg are free
 * text, and the stack trace array is stored as given.
 */
package com.jalnoren.plugin.debugsystem.bean;

/**
 * 应用日志：时间、级别（android.util.Log 的常量）、标签、内容和调用栈
 */
public class AppLogBean {
    private long time;
    /**
     * Named type but holds the level; for example, Log.ERROR is 6 and Log.VERBOSE is 2.
     */
    private int type;
    private String tag;
    private String msg;
    private StackTraceElement[] stackTraceElements;

    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public StackTraceElement[] getStackTraceElements() { return stackTraceElements; }
    public void setStackTraceElements(StackTraceElement[] stackTraceElements) { this.stackTraceElements = stackTraceElements; }
}
