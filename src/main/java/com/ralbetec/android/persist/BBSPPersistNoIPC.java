/*
 * Keeps one active SharedPreferenceImpl store, chosen by host, and forwards every typed read,
 * write, delete and clear to it within the current process. obtainPersist must run before any data
 * call: it picks the store, caches it in static fields and records it in a map keyed by a module
 * name derived from the host. While no store is selected, reads return the caller's default and
 * writes do nothing. release empties the map and drops the selected store.
 */
package com.ralbetec.android.persist;

import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.android.base.module.IPersist;

import java.util.HashMap;
import java.util.Map;

public class BBSPPersistNoIPC extends BBPersist implements IPersist {

    private volatile static BBSPPersistNoIPC instance = null;
    private volatile static Map<String, SharedPreferenceImpl> BBPERSIST_INSTANCE_MAP = new HashMap<>();

    private BBSPPersistNoIPC(Context context, boolean isDebug) {
        super(context, isDebug);
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance. Only the first call's context and isDebug are used, and later arguments are
     * ignored.
     */
    public static BBSPPersistNoIPC getInstance(Context context, boolean isDebug) {
        if (instance == null) {
            synchronized (BBSPPersistNoIPC.class) {
                if (instance == null) {
                    instance = new BBSPPersistNoIPC(context, isDebug);
                }
            }
        }
        return instance;
    }

    @Override
    public String[] listDependencies() {
        return new String[]{""};
    }

    @Override
    public String desc() {
        return isDebug ? "" : null;
    }

    @Override
    public void release() {
        // The map is cleared before the null check, so it is emptied even when no store was ever
        // selected. Afterwards, data calls fall back to defaults until obtainPersist runs again.
        BBPERSIST_INSTANCE_MAP.clear();
        if (mImpl == null) {
            return;
        }
        mImpl = null;
    }

    public Map<String, SharedPreferenceImpl> getBBPersistInstanceMap() {
        return BBPERSIST_INSTANCE_MAP;
    }

    /**
     * These fields are static, so every caller shares one selected store. The host passed to the
     * latest obtainPersist call decides where all reads and writes go.
     */
    private volatile static String host;
    private volatile static SharedPreferenceImpl mImpl;

    @Override
    public IPersist obtainPersist(String host, int type, boolean isEncodeKey) {
        synchronized (BBSPPersistNoIPC.class){
            BBSPPersistNoIPC.host = TextUtils.isEmpty(host) ? "cache_data" : host;
            if (mImpl == null || !BBSPPersistNoIPC.host.equals(mImpl.getHost())) {
                String moduleNameStr = getModuleName(BBSPPersistNoIPC.host, 3);
                mImpl = SharedPreferenceImpl.getInstance(BBSPPersistNoIPC.host);
                BBPERSIST_INSTANCE_MAP.put(moduleNameStr, mImpl);
            }
            return mImpl;
        }
    }


    @Override
    public boolean has(String key) {
        // mImpl is null until obtainPersist selects a store, and again after release. Every
        // delegate below uses the same guard.
        if (mImpl != null) {
            return mImpl.has(key);
        }
        return false;
    }

    @Override
    public String get(String key, String defaultValue) {
        if (mImpl != null) {
            return mImpl.get(key, defaultValue);
        }
        return defaultValue;
    }

    @Override
    public int get(String key, int defaultValue) {
        if (mImpl != null) {
            return mImpl.get(key, defaultValue);
        }
        return defaultValue;
    }

    @Override
    public long get(String key, long defaultValue) {
        if (mImpl != null) {
            return mImpl.get(key, defaultValue);
        }
        return defaultValue;
    }

    @Override
    public float get(String key, float defaultValue) {
        if (mImpl != null) {
            return mImpl.get(key, defaultValue);
        }
        return defaultValue;
    }

    @Override
    public boolean get(String key, boolean defaultValue) {
        if (mImpl != null) {
            return mImpl.get(key, defaultValue);
        }
        return defaultValue;
    }

    @Override
    public void set(String key, String value) {
        if (mImpl != null) {
            mImpl.set(key, value);
        }
    }

    @Override
    public void set(String key, int value) {
        if (mImpl != null) {
            mImpl.set(key, value);
        }
    }

    @Override
    public void set(String key, float value) {
        if (mImpl != null) {
            mImpl.set(key, value);
        }
    }

    @Override
    public void set(String key, boolean value) {
        if (mImpl != null) {
            mImpl.set(key, value);
        }
    }

    @Override
    public void set(String key, long value) {
        if (mImpl != null) {
            mImpl.set(key, value);
        }
    }

    @Override
    public void delete(String key) {
        if (mImpl != null) {
            mImpl.delete(key);
        }
    }

    @Override
    public void clear() {
        if (mImpl != null) {
            mImpl.clear();
        }
    }

    @Override
    public String getModuleName() {
        return "persist";
    }

    @Override
    public int getModuleVersion() {
        return Constant.MODULE_VERSION;
    }
}
