/*
 * Extends the base module contract with debug and necessity flags, a version code and name, and a
 * host channel that can be read and set.
 */
package com.ralbetec.jalnoren.base;

import com.ralbetec.android.base.IModule;

/**
 * SDK 模块接口
 */
public interface IBBModule<T> extends IModule<T> {
    boolean isDebug();

    boolean isNecessary();

    int getVersionCode();

    String getVersionName();

    String getHostChannel();

    void setHostChannel(String channel);
}
