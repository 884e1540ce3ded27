/*
 * Adds a type-only obtainPersist, which BBPersist implements by requesting encoded keys.
 */
package com.ralbetec.android.persist;

import com.ralbetec.android.base.module.IPersist;

public interface IBBPersist extends IPersist {
    IPersist obtainPersist(String host, int type);
}
