/*
 * Serves BBPersist's type 2 by handing out SharedPreferenceImpl stores, caching one per host in an
 * instance map keyed by the module name plus host plus 1. Only the most recently obtained store is
 * also kept in mImpl, and release drops it along with the map.
 */
package com.ralbetec.android.persist;

import android.content.Context;

import com.ralbetec.android.base.module.IPersist;

import java.util.HashMap;
import java.util.Map;

public class BBFilePersist extends BBPersist implements IPersist {

    private static volatile BBFilePersist instance = null;
    private volatile Map<String, IPersist> BBPERSIST_INSTANCE_MAP = new HashMap<>();

    private BBFilePersist(Context context, boolean isDebug) {
        super(context, isDebug);
    }

    /**
     * Double-checked lazy singleton whose lock is BBSPPersist.class, so its creation is serialised
     * with BBSPPersist's and BBPersist's own singleton creation. The first call's context and
     * isDebug are kept, and later arguments are ignored.
     */
    public static BBPersist getInstance(Context context, boolean isDebug) {
        if (instance == null) {
            synchronized (BBSPPersist.class) {
                if (instance == null) {
                    instance = new BBFilePersist(context, isDebug);
                }
            }
        }
        return instance;
    }

    private IPersist mImpl;

    @Override
    public IPersist obtainPersist(String host, int type, boolean isEncodeKey) {
        // type and isEncodeKey are ignored and the key always ends in 1, e.g. host "user" gives
        // "persistuser1".
        String moduleNameStr = getModuleName(host, 1);
        mImpl = BBPERSIST_INSTANCE_MAP.get(moduleNameStr);
        if (mImpl == null) {
            // A map miss creates a new wrapper, and later calls for the same host return that
            // cached one until release.
            mImpl = SharedPreferenceImpl.getInstance(host);
            BBPERSIST_INSTANCE_MAP.put(moduleNameStr, mImpl);
        }
        return mImpl;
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
        // After clearing, the next obtainPersist for any host builds a fresh wrapper.
        BBPERSIST_INSTANCE_MAP.clear();
        if (mImpl == null){
            return;
        }
        mImpl = null;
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
