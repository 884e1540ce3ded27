/*
 * Thin wrapper over one Android SharedPreferences file, named by the host given to getInstance.
 * Each getInstance call makes a new wrapper, so callers such as BBSPPersist and BBFilePersist
 * cache them per host. Reads use the typed getters, so reading a key stored with a different type
 * throws ClassCastException. Writes use apply, which updates memory at once and saves to disk in
 * the background.
 */
package com.ralbetec.android.persist;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.module.IPersist;

public final class SharedPreferenceImpl implements IPersist {

    public static SharedPreferenceImpl getInstance(String host) {
        return getInstance(host, Context.MODE_PRIVATE);
    }

    /**
     * module is passed on as the SharedPreferences mode. Example: null, empty or "  " hosts all
     * open "cache_data", and getHost then reports "cache_data".
     */
    public static SharedPreferenceImpl getInstance(String host, int module) {
        String spName = isSpace(host) ? "cache_data" : host;
        return new SharedPreferenceImpl(spName, module);
    }

    private SharedPreferenceImpl(String host) {
        this.sp = BBModuleManager.getContext().getSharedPreferences(host, Context.MODE_PRIVATE);
    }

    private SharedPreferenceImpl(String host, int module) {
        spName = host;
        // BBModuleManager's context must be set before any wrapper is created.
        this.sp = BBModuleManager.getContext().getSharedPreferences(host, module);
    }

    @Override
    public IPersist obtainPersist(String host, int type, boolean isEncodeKey) {
        return null;
    }

    private SharedPreferences sp;

    @Override
    public boolean has(String key) {
        return sp.contains(key);
    }

    @Override
    public String get(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    @Override
    public int get(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    @Override
    public long get(String key, long defaultValue) {
        return sp.getLong(key, defaultValue);
    }

    @Override
    public float get(String key, float defaultValue) {
        return sp.getFloat(key, defaultValue);
    }

    @Override
    public boolean get(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    @Override
    public void set(String key, String value) {
        // Each write opens its own editor and applies it at once, so several sets are not batched
        // into one write.
        sp.edit().putString(key, value).apply();
    }

    @Override
    public void set(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    @Override
    public void set(String key, float value) {
        sp.edit().putFloat(key, value).apply();
    }

    @Override
    public void set(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    @Override
    public void set(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    @Override
    public void delete(String key) {
        sp.edit().remove(key).apply();
    }

    @Override
    public void clear() {
        sp.edit().clear().apply();
    }

    /**
     * True for null, empty or all-whitespace strings, e.g. " a" is false at its second character.
     */
    private static boolean isSpace(final String s) {
        if (s == null) return true;
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private String spName;

    public String getHost() {
        return spName;
    }

    @Override
    public IPersist useCommit() {
        return null;
    }

    @Override
    public IPersist useApply() {
        return null;
    }
}
