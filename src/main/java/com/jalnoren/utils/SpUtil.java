/*
 * Wraps the host's private preferences file with typed getters and setters. It fetches the
 * SharedPreferences through the application on every call. Writes use apply, so they are visible
 * in memory at once and reach disk asynchronously.
 */
package com.jalnoren.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalnoren.app.App;

import java.util.Map;

/**
 * 宿主 SharedPreferences 工具（文件 jalnoren_app_sp）
 */
public class SpUtil {

    private static final String SP_NAME = "jalnoren_app_sp";

    /**
     * Android caches preferences per file name, so calling this each time reuses the same instance
     * rather than reloading the file.
     */
    private static SharedPreferences sp() {
        return App.get().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        // With apply, a value read immediately after this call already sees the update even though
        // the disk write may still be pending.
        sp().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static float getFloat(String key, float defValue) {
        return sp().getFloat(key, defValue);
    }

    /** 一次写入多个字符串键值 */
    public static void putStringMap(Map<String, String> map) {
        // Null or empty maps return before an editor is created, so nothing is written.
        if (map == null || map.isEmpty()) return;
        SharedPreferences.Editor editor = sp().edit();
        for (Map.Entry<String, String> e : map.entrySet()) {
            editor.putString(e.getKey(), e.getValue());
        }
        // All entries are committed in one apply, so readers see them together rather than one key
        // at a time.
        editor.apply();
    }

    public static boolean isContain(String key) {
        return sp().contains(key);
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }
}
