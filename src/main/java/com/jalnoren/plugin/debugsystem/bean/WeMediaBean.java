/*
 * A mutable record for one self-media delivery entry: a long time, a key, and two result strings
 * stored as given without parsing.
 */
package com.jalnoren.plugin.debugsystem.bean;

/**
 * 自媒体投放结果：时间、投放 key、广告数据结果、自荐推送结果
 */
public class WeMediaBean {
    private long time;
    private String key;
    /**
     * Result text stored unchanged; this class does not read or check it.
     */
    private String adDataResult;
    private String insertPushResult;

    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getAdDataResult() { return adDataResult; }
    public void setAdDataResult(String adDataResult) { this.adDataResult = adDataResult; }
    public String getInsertPushResult() { return insertPushResult; }
    public void setInsertPushResult(String insertPushResult) { this.insertPushResult = insertPushResult; }
}
