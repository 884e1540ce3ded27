/*
 * Describes the persistence module to the module manager: it reports a name, a version and no
 * dependencies, and hands out the PersistManagerImpl singleton as its implementation.
 */
package com.ralbetec.jalnoren.persist.core;

import com.ralbetec.jalnoren.base.BBModule;
import com.ralbetec.jalnoren.base.modules.IPersistManager;

/**
 * 数据持久化框架模块
 */
class PersistModule extends BBModule<IPersistManager> {

    @Override
    protected IPersistManager getModuleImpl() {
        // Every lookup returns the one shared instance rather than a new manager.
        return PersistManagerImpl.get();
    }

    @Override
    public int getVersionCode() {
        return BuildConfig.sdkVersionCode;
    }

    @Override
    public String desc() {
        return null;
    }

    @Override
    public String getModuleName() {
        return "数据持久化插件";
    }

    @Override
    public String getVersionName() {
        return "1.3.0";
    }

    @Override
    public String[] listDependencies() {
        return new String[0];
    }

    @Override
    public void release() {
    }
}
