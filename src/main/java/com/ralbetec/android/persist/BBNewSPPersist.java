/*
 * Serves BBPersist's type 4 by delegating store creation to SpManager.getSp and then acting as a
 * forwarding facade. obtainPersist saves its result in the static mIpersist, and every has, get,
 * set, delete and clear on this object goes to whichever store was obtained last, by any caller
 * and for any host. Before the first obtainPersist, reads return the given default, has returns
 * false, and writes, delete and clear do nothing.
 */
package com.ralbetec.android.persist;

import android.content.Context;

import com.ralbetec.android.base.module.IPersist;
import com.ralbetec.android.persist.sp.SpManager;

import java.util.HashMap;
import java.util.Map;

public class BBNewSPPersist extends BBPersist implements IPersist {

    private volatile static BBNewSPPersist instance = null;
    /**
     * Shared by all callers: the last store returned by obtainPersist, and the target of every
     * forwarding method below.
     */
    private volatile static IPersist mIpersist;
    private volatile static Map<String, SharedPreferenceImpl> BBPERSIST_INSTANCE_MAP = new HashMap<>();

    private BBNewSPPersist(Context context, boolean isDebug) {
        super(context, isDebug);
    }

    /**
     * Lazy singleton created once under the class lock, keeping the first call's context and
     * isDebug.
     */
    public static BBNewSPPersist getInstance(Context context, boolean isDebug) {
        if (instance == null) {
            synchronized (BBNewSPPersist.class) {
                if (instance == null) {
                    instance = new BBNewSPPersist(context, isDebug);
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
        BBPERSIST_INSTANCE_MAP.clear();
    }

    /**
     * Returns the live static map, not a copy, so callers see and can change the same entries that
     * release clears.
     */
    public Map<String, SharedPreferenceImpl> getBBPersistInstanceMap() {
        return BBPERSIST_INSTANCE_MAP;
    }

    private volatile static String host;

    /**
     * type is ignored, while host and isEncodeKey go to SpManager.getSp. The class lock makes the
     * fetch and the mIpersist update one step, so concurrent callers do not interleave them.
     */
    @Override
    public IPersist obtainPersist(String host, int type, boolean isEncodeKey) {
        synchronized (BBNewSPPersist.class){
            mIpersist = SpManager.getSp(host, isEncodeKey);
            return mIpersist;
        }
    }

    @Override
    public boolean has(String key) {
        if (mIpersist != null){
            return mIpersist.has(key);
        }
        return false;
    }

    @Override
    public String get(String key, String defaultValue) {
        // Null-safe forwarding returns defaultValue unchanged when no store has been obtained yet.
        if (mIpersist != null){
            return mIpersist.get(key,defaultValue);
        }
        return defaultValue;
    }

    @Override
    public int get(String key, int defaultValue) {
        if (mIpersist != null){
            return mIpersist.get(key,defaultValue);
        }
        return defaultValue;
    }

    @Override
    public long get(String key, long defaultValue) {
        if (mIpersist != null){
            return mIpersist.get(key,defaultValue);
        }
        return defaultValue;
    }

    @Override
    public float get(String key, float defaultValue) {
        if (mIpersist != null){
            return mIpersist.get(key,defaultValue);
        }
        return defaultValue;
    }

    @Override
    public boolean get(String key, boolean defaultValue) {
        if (mIpersist != null){
            return mIpersist.get(key,defaultValue);
        }
        return defaultValue;
    }

    @Override
    public void set(String key, String value) {
        // Writes are dropped silently, not queued, if no store has been obtained yet.
        if (mIpersist != null){
            mIpersist.set(key,value);
        }
    }

    @Override
    public void set(String key, int value) {
        if (mIpersist != null){
            mIpersist.set(key,value);
        }
    }

    @Override
    public void set(String key, float value) {
        if (mIpersist != null){
            mIpersist.set(key,value);
        }
    }

    @Override
    public void set(String key, boolean value) {
        if (mIpersist != null){
            mIpersist.set(key,value);
        }
    }

    @Override
    public void set(String key, long value) {
        if (mIpersist != null){
            mIpersist.set(key,value);
        }
    }

    @Override
    public void delete(String key) {
        if (mIpersist != null){
            mIpersist.delete(key);
        }
    }

    @Override
    public void clear() {
        if (mIpersist != null){
            mIpersist.clear();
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
