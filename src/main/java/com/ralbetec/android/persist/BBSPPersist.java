/*
 * Serves BBPersist's type 1 with SharedPreferenceImpl stores held in static state shared by all
 * instances: a current host, a current store mImpl, and a cache map keyed by module name plus
 * host. obtainPersist sets the host. Each later has, get, set, delete or clear goes through a
 * static method marked @IPCAnnotation, which re-resolves mImpl for that host with getCacheIPersist
 * before acting. So each call works on the store for the host most recently passed to
 * obtainPersist by any caller.
 */
package com.ralbetec.android.persist;

import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.BaseBB;
import com.ralbetec.android.base.BaseModule;
import com.ralbetec.android.base.module.IPersist;
import com.ralbetec.android.ipc.annotation.IPCAnnotation;

import java.util.HashMap;
import java.util.Map;

public class BBSPPersist extends BBPersist implements IPersist {

    private volatile static BBSPPersist instance = null;
    /**
     * Wrappers are cached here by getModuleName(host, 1), and the cache outlives host switches, so
     * returning to an earlier host reuses its wrapper.
     */
    private volatile static Map<String, SharedPreferenceImpl> BBPERSIST_INSTANCE_MAP = new HashMap<>();

    private BBSPPersist(Context context, boolean isDebug) {
        super(context, isDebug);
    }

    /**
     * Lazy singleton under the class lock that keeps the first call's context and isDebug.
     * getCacheIPersist also calls this, so the instance may be created there with the debug flag
     * read from BaseBB.
     */
    public static BBSPPersist getInstance(Context context, boolean isDebug) {
        if (instance == null) {
            synchronized (BBSPPersist.class) {
                if (instance == null) {
                    instance = new BBSPPersist(context, isDebug);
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
        // Clearing both the map and mImpl makes the next data call build a new wrapper for the
        // current host.
        BBPERSIST_INSTANCE_MAP.clear();
        if (mImpl == null) {
            return;
        }
        mImpl = null;
    }

    /**
     * Returns the live static map, not a copy.
     */
    public Map<String, SharedPreferenceImpl> getBBPersistInstanceMap() {
        return BBPERSIST_INSTANCE_MAP;
    }

    private volatile static String host;
    /**
     * Current store, which each IPC method overwrites with getCacheIPersist's result before using
     * it.
     */
    private volatile static SharedPreferenceImpl mImpl;

    @Override
    public IPersist obtainPersist(String host, int type, boolean isEncodeKey) {
        synchronized (BBSPPersist.class){
            // A null or empty host becomes "cache_data". A whitespace-only host is kept as given
            // here, although SharedPreferenceImpl also maps it to "cache_data".
            BBSPPersist.host = TextUtils.isEmpty(host) ? "cache_data" : host;
            // Resolves the store for the new host and caches it in mImpl before it is returned.
            obtainPersistIPC();
            if (mImpl == null) {
                // The fallback builds an uncached wrapper from the original host argument, not the
                // substituted one.
                return SharedPreferenceImpl.getInstance(host);
            }
            return mImpl;
        }
    }

    @Override
    public boolean has(String key) {
        return hasIPC(key);
    }

    @Override
    public String get(String key, String defaultValue) {
        return getIPC(key, defaultValue);
    }

    @Override
    public int get(String key, int defaultValue) {
        // The int is boxed, so this picks the Integer overload of getIPC, whose result is unboxed
        // on return. The long, float and boolean forms pair up the same way.
        return getIPC(key, defaultValue);
    }

    @Override
    public long get(String key, long defaultValue) {
        return getIPC(key, defaultValue);
    }

    @Override
    public float get(String key, float defaultValue) {
        return getIPC(key, defaultValue);
    }

    @Override
    public boolean get(String key, boolean defaultValue) {
        return getIPC(key, defaultValue);
    }

    @Override
    public void set(String key, String value) {
        setIPC(key, value);
    }

    @Override
    public void set(String key, int value) {
        setIPC(key, value);
    }

    @Override
    public void set(String key, float value) {
        setIPC(key, value);
    }

    @Override
    public void set(String key, boolean value) {
        setIPC(key, value);
    }

    @Override
    public void set(String key, long value) {
        setIPC(key, value);
    }

    @Override
    public void delete(String key) {
        deleteIPC(key);
    }

    @Override
    public void clear() {
        clearIPC();
    }

    @IPCAnnotation
    public static void obtainPersistIPC() {
        getCacheIPersist();
    }

    @IPCAnnotation
    public static boolean hasIPC(String key) {
        mImpl = getCacheIPersist();
        if (mImpl != null) {
            return mImpl.has(key);
        }
        return false;
    }

    @IPCAnnotation
    public static String getIPC(String key, String defaultValue) {
        mImpl = getCacheIPersist();
        if (mImpl != null) {
            return mImpl.get(key, defaultValue);
        }
        return defaultValue;
    }

    @IPCAnnotation
    public static Integer getIPC(String key, Integer defaultValue) {
        mImpl = getCacheIPersist();
        if (mImpl != null) {
            return mImpl.get(key, defaultValue);
        }
        return defaultValue;
    }

    @IPCAnnotation
    public static Boolean getIPC(String key, Boolean defaultValue) {
        mImpl = getCacheIPersist();
        if (mImpl != null) {
            return mImpl.get(key, defaultValue);
        }
        return defaultValue;
    }

    @IPCAnnotation
    public static Float getIPC(String key, Float defaultValue) {
        mImpl = getCacheIPersist();
        if (mImpl != null) {
            return mImpl.get(key, defaultValue);
        }
        return defaultValue;
    }

    @IPCAnnotation
    public static Long getIPC(String key, Long defaultValue) {
        mImpl = getCacheIPersist();
        if (mImpl != null) {
            return mImpl.get(key, defaultValue);
        }
        return defaultValue;
    }

    @IPCAnnotation
    public static void setIPC(String key, String value) {
        mImpl = getCacheIPersist();
        if (mImpl != null) {
            mImpl.set(key, value);
        }
    }

    @IPCAnnotation
    public static void setIPC(String key, Integer value) {
        mImpl = getCacheIPersist();
        if (mImpl != null) {
            mImpl.set(key, value);
        }
    }

    @IPCAnnotation
    public static void setIPC(String key, Boolean value) {
        mImpl = getCacheIPersist();
        if (mImpl != null) {
            mImpl.set(key, value);
        }
    }

    @IPCAnnotation
    public static void setIPC(String key, Float value) {
        mImpl = getCacheIPersist();
        if (mImpl != null) {
            mImpl.set(key, value);
        }
    }

    @IPCAnnotation
    public static void setIPC(String key, Long value) {
        mImpl = getCacheIPersist();
        if (mImpl != null) {
            mImpl.set(key, value);
        }
    }

    @IPCAnnotation
    public static void deleteIPC(String key) {
        mImpl = getCacheIPersist();
        if (mImpl != null) {
            mImpl.delete(key);
        }
    }

    @IPCAnnotation
    public static void clearIPC() {
        mImpl = getCacheIPersist();
        if (mImpl != null) {
            mImpl.clear();
        }
    }

    private static SharedPreferenceImpl getCacheIPersist() {
        // Fast path: mImpl is reused only while it belongs to the current host, compared by the
        // wrapper's stored name.
        if (mImpl != null && host.equals(mImpl.getHost())) {
            return mImpl;
        }
        boolean isDebug;

        // The debug flag comes from the registered persist module when that is a BaseModule, else
        // it is false. It only matters if this call creates the singleton.
        if (BaseBB.getPersist() instanceof BaseModule) {
            isDebug = ((BaseModule) BaseBB.getPersist()).isDebug();
        } else {
            isDebug = false;
        }
        // Example: host "user" gives key "persistuser1", the same key BBFilePersist builds, though
        // the two maps are separate.
        String moduleNameStr = BBSPPersist.getInstance(BBModuleManager.getContext(), isDebug).getModuleName(host, 1);
        mImpl = BBPERSIST_INSTANCE_MAP.get(moduleNameStr);
        if (mImpl == null) {
            // A miss creates and caches one wrapper per key, and later hits return the same
            // object.
            mImpl = SharedPreferenceImpl.getInstance(host);
            BBPERSIST_INSTANCE_MAP.put(moduleNameStr, mImpl);
        }
        return mImpl;
    }

    @Override
    public Object getIModuleImpl() {
        return this;
    }

    @Override
    public String getModuleName() {
        return "persist";
    }

    @Override
    public int getModuleVersion() {
        return Constant.MODULE_VERSION;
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
