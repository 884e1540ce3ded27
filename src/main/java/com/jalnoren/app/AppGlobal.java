/*
 * Holds process-wide values in memory, keyed by string, and is safe to use from several threads.
 * Nothing is written to disk. A null key is ignored, and a null value deletes the key, because
 * ConcurrentHashMap accepts neither null keys nor null values.
 */
package com.jalnoren.app;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 进程内全局变量（不持久化）
 */
public class AppGlobal {
    /** 游戏主界面是否存在 */
    public static volatile boolean hasMain;

    private static final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<>();

    public static void set(String key, Object value) {
        if (key == null) return;
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    public static void setString(String key, String value) {
        set(key, value);
    }

    public static Object get(String key) {
        return key == null ? null : values.get(key);
    }
}
