/*
 * Typed key-value store in which each put has a matching get that takes a default. Only the String
 * pair has encrypt and decrypt variants, and useCommit returns an ISharePreference.
 * PersistManager.createSharePreference hands out instances.
 */
package com.ralbetec.jalnoren.base.interfaces;

/**
 * SharePreference 接口，带加密读写
 */
public interface ISharePreference {
    void putString(String key, String value);

    void putString(String key, String value, boolean encrypt);

    void putInt(String key, int value);

    void putFloat(String key, float value);

    void putBoolean(String key, boolean value);

    void putLong(String key, long value);

    String getString(String key, String defaultValue);

    String getString(String key, String defaultValue, boolean decrypt);

    int getInt(String key, int defaultValue);

    float getFloat(String key, float defaultValue);

    boolean getBoolean(String key, boolean defaultValue);

    long getLong(String key, long defaultValue);

    boolean contains(String key);

    boolean remove(String key);

    boolean clearAll();

    ISharePreference useCommit();
}
