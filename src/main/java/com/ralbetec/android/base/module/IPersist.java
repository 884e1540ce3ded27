/*
 * Typed key-value store with get-with-default, set, delete and clear. It can also give derived
 * stores for another host, or stores with synchronous or asynchronous writes.
 */
package com.ralbetec.android.base.module;

/**
 * 键值存储接口
 */
public interface IPersist {
    boolean has(String key);

    String get(String key, String defaultValue);

    int get(String key, int defaultValue);

    long get(String key, long defaultValue);

    float get(String key, float defaultValue);

    boolean get(String key, boolean defaultValue);

    void set(String key, String value);

    void set(String key, int value);

    void set(String key, float value);

    void set(String key, boolean value);

    void set(String key, long value);

    void delete(String key);

    void clear();

    /**
     * Returns a different store, chosen by host, type and whether keys are encoded.
     */
    IPersist obtainPersist(String host, int type, boolean isEncodeKey);

    /**
     * @return 同步(commit)写入的存储
     */
    IPersist useCommit();

    /**
     * @return 异步(apply)写入的存储
     */
    IPersist useApply();
}
