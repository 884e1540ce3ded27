/*
 * Abstract module base that keeps the context and debug flag passed in, for subclasses to read.
 */
package com.ralbetec.android.base;

import android.content.Context;

/**
 * 带上下文和DEBUG标记的模块基类
 */
public abstract class BaseModule implements IModule {
    protected Context mContext;
    protected boolean isDebug;

    public BaseModule(Context context, boolean isDebug) {
        this.mContext = context;
        this.isDebug = isDebug;
    }

    public boolean isDebug() {
        return isDebug;
    }
}
