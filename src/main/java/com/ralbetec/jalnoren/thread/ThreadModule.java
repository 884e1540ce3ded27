/*
 * Describes the thread module to the module manager, supplying the ThreadManagerImpl singleton as
 * its implementation, along with a fixed name and version and no dependencies.
 */
package com.ralbetec.jalnoren.thread;

import com.ralbetec.jalnoren.base.BBModule;
import com.ralbetec.jalnoren.base.modules.IThreadManager;

public class ThreadModule extends BBModule<IThreadManager> {

    @Override
    protected IThreadManager getModuleImpl() {
        return ThreadManagerImpl.getInstance();
    }

    @Override
    public int getVersionCode() {
        return BuildConfig.sdkVersionCode;
    }

    @Override
    public String desc() {
        return "线程管理组件";
    }

    @Override
    public String getModuleName() {
        // Same string that ThreadConfig uses as the registration key.
        return "SDK_ThreadManager";
    }

    @Override
    public String getVersionName() {
        return "1.2.0";
    }

    @Override
    public String[] listDependencies() {
        return new String[0];
    }

    @Override
    public void release() {

    }
}
