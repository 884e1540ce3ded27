/*
 * A mutable record for one game log entry, with an int level, a tag and a message, and no time or
 * stack trace.
 */
package com.jalnoren.plugin.debugsystem.bean;

/**
 * 游戏日志：级别（android.util.Log 的常量）、标签、内容
 */
public class GameLogBean {
    private int type;
    private String tag;
    private String msg;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
}
