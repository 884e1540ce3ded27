/*
 * Resolves the "PersistManager" module on every call and asks it for a store by name, passing
 * ipcEnable through unchanged; callers must null-check the result.
 */
package com.ralbetec.jalnoren.base.proxy;

import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.base.interfaces.ISharePreference;
import com.ralbetec.jalnoren.base.modules.IPersistManager;

/**
 * 持久化模块(PersistManager)的代理
 */
public class PersistManager {
    /**
     * @return 持久化模块的 SP，模块未注册时为 null
     */
    public static ISharePreference createSharePreference(String name, boolean ipcEnable) {
        IPersistManager manager = ModuleManager.getModule("PersistManager", IPersistManager.class);
        return manager == null ? null : manager.getSharePreference(name, ipcEnable);
    }
}
