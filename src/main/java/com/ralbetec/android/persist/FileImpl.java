/*
 * Implements IPersist with nothing behind it: reads return null, 0 or false whatever defaultValue
 * is, has returns false, and set, delete and clear do nothing. obtainPersist, useCommit and
 * useApply return null, so no further store can be reached from it.
 */
package com.ralbetec.android.persist;

import com.ralbetec.android.base.module.IPersist;

public class FileImpl implements IPersist {

    @Override
    public IPersist obtainPersist(String host, int type, boolean isEncodeKey) {
        return null;
    }

    @Override
    public boolean has(String key) {
        return false;
    }

    /**
     * Callers get null here even when they pass a non-null defaultValue, unlike the
     * SharedPreferences-backed store.
     */
    @Override
    public String get(String key, String defaultValue) {
        return null;
    }

    @Override
    public int get(String key, int defaultValue) {
        return 0;
    }

    @Override
    public long get(String key, long defaultValue) {
        return 0;
    }

    @Override
    public float get(String key, float defaultValue) {
        return 0;
    }

    @Override
    public boolean get(String key, boolean defaultValue) {
        return false;
    }

    @Override
    public void set(String key, String value) {

    }

    @Override
    public void set(String key, int value) {

    }

    @Override
    public void set(String key, float value) {

    }

    @Override
    public void set(String key, boolean value) {

    }

    @Override
    public void set(String key, long value) {

    }

    @Override
    public void delete(String key) {

    }

    @Override
    public void clear() {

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
