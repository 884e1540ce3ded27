/*
 * Implements IPersistManager as an eagerly built singleton whose key-value stores come from
 * BBSpManager. Building the singleton runs BBSpManager.init before any store is requested.
 */
package com.ralbetec.jalnoren.persist.core;

import com.ralbetec.jalnoren.base.interfaces.IObjectPersist;
import com.ralbetec.jalnoren.base.interfaces.ISharePreference;
import com.ralbetec.jalnoren.base.modules.IPersistManager;
import com.ralbetec.jalnoren.persist.core.sp.BBSpManager;

/**
 * 持久化组件
 */
class PersistManagerImpl implements IPersistManager {

    private static PersistManagerImpl persistManager = new PersistManagerImpl();

    public PersistManagerImpl() {
        BBSpManager.init();
    }

    public static PersistManagerImpl get() {
        return persistManager;
    }

    @Override
    public ISharePreference getSharePreference(String spName, boolean isSupportMultiProcess) {
        // The multi-process flag is honoured only outside the main process. In the main process
        // this returns the same cached store as a single-process request for that name.
        return BBSpManager.getSp(spName, isSupportMultiProcess);
    }

    @Override
    public IObjectPersist getObjectPersist(String spName) {
        return null;
    }

    @Override
    public IObjectPersist getObjectPersistFromPath(String path) {
        return null;
    }
}
