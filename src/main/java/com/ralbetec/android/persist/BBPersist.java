/*
 * Entry module for persistence: a lazily created singleton, registered with BBModuleManager under
 * "persist", that picks a backend by type and returns the store that backend produces.
 * obtainPersist clamps the type, caches one backend singleton per type in an instance map, and
 * hands host-specific store creation to it. The backends are subclasses, so they inherit the no-op
 * storage methods defined here and override only what they serve.
 */
package com.ralbetec.android.persist;

import android.content.Context;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.BaseModule;
import com.ralbetec.android.base.ModuleExistException;
import com.ralbetec.android.base.module.IPersist;

import java.util.HashMap;
import java.util.Map;

public class BBPersist extends BaseModule implements IBBPersist {

    private volatile static BBPersist instance = null;
    /**
     * Maps types 1 to 4 to the backend singleton chosen for each; it is filled lazily and emptied
     * by release.
     */
    private volatile Map<Integer, BBPersist> BBPERSIST_MODULE_MAP = new HashMap<>();

    BBPersist(final Context context, boolean isDebug) {
        super(context, isDebug);
    }

    /**
     * Locks on BBSPPersist.class. A ModuleExistException from registration is printed, and the new
     * instance is still kept and returned.
     */
    public static BBPersist getInstance(Context context, boolean isDebug) {
        if (instance == null) {
            synchronized (BBSPPersist.class) {
                if (instance == null) {
                    instance = new BBPersist(context, isDebug);
                    try {
                        BBModuleManager.addModule(instance.getModuleName(), instance);
                    } catch (ModuleExistException e) {
                        e.printStackTrace();
                    }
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
        BBPERSIST_MODULE_MAP.clear();
    }

    @Override
    public IPersist obtainPersist(String host, int type) {
        // The two-argument form always asks for encoded keys.
        return obtainPersist(host, type, true);
    }

    @Override
    public IPersist obtainPersist(String host, int type, boolean isEncodeKey) {
        // unknown types fall back to the SP implementation
        if (type <= 0 || type > 4) {
            // Example: type 0, -3 or 7 all become 1 and resolve to BBSPPersist.
            type = 1;
        }
        BBPersist persist = BBPERSIST_MODULE_MAP.get(type);

        if (persist == null) {
            // Double-checked: the second lookup under the lock stops two threads from both
            // creating and storing a backend for one type.
            synchronized (BBPersist.class){
                persist = BBPERSIST_MODULE_MAP.get(type);
                if (persist == null) {
                    if (type == 2) {  //File
                        persist = BBFilePersist.getInstance(mContext, isDebug);
                    } else if (type == 3) {
                        persist = BBSPPersistNoIPC.getInstance(mContext, isDebug);
                    } else if (type == 4) {
                        persist = BBNewSPPersist.getInstance(mContext, isDebug);
                    } else { // BBSPPersist
                        persist = BBSPPersist.getInstance(mContext, isDebug);
                    }
                    BBPERSIST_MODULE_MAP.put(type, persist);
                }
            }
        }
        // The possibly clamped type is passed on, and BBFilePersist, BBSPPersist and
        // BBNewSPPersist ignore it.
        return persist.obtainPersist(host, type, isEncodeKey);
    }

    /**
     * Builds a cache key by plain concatenation with no separator, e.g. host "user" and type 1
     * give "persistuser1".
     */
    String getModuleName(String host, int type) {
        return getModuleName() + host + type;
    }

    @Override
    public boolean has(String key) {
        return false;
    }

    /**
     * The base storage methods ignore defaultValue and return null, 0 or false, and the writes do
     * nothing.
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

}
