/*
 * Declares lookups for a named key-value store, with an IPC flag, and for object stores reached by
 * name or by file path.
 */
package com.ralbetec.jalnoren.base.modules;

import com.ralbetec.jalnoren.base.interfaces.IObjectPersist;
import com.ralbetec.jalnoren.base.interfaces.ISharePreference;

public interface IPersistManager {
    ISharePreference getSharePreference(String name, boolean ipcEnable);

    IObjectPersist getObjectPersist(String name);

    IObjectPersist getObjectPersistFromPath(String path);
}
