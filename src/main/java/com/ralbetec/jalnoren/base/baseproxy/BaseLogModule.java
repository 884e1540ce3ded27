/*
 * Exposes the shared LogManager instance as a module with version 1 ("1.0.0") and a declared
 * dependency on "SDK_LogManager". release does nothing, so the instance lives on in LogManager
 * after the module is released.
 */
package com.ralbetec.jalnoren.base.baseproxy;

import com.ralbetec.jalnoren.base.BBModule;
import com.ralbetec.jalnoren.base.impl.LogManager;
import com.ralbetec.jalnoren.base.interfaces.ILogManager;

/**
 * 基础日志管理模块，注册为 "log"
 */
class BaseLogModule extends BBModule<ILogManager> {
    @Override
    protected ILogManager getModuleImpl() {
        return LogManager.get();
    }

    @Override
    public int getVersionCode() {
        return 1;
    }

    @Override
    public String getVersionName() {
        return "1.0.0";
    }

    @Override
    public String getModuleName() {
        return "log";
    }

    @Override
    public String desc() {
        return "日志管理";
    }

    @Override
    public String[] listDependencies() {
        return new String[]{"SDK_LogManager"};
    }

    @Override
    public void release() {
    }
}
