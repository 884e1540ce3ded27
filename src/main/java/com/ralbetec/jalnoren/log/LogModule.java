/*
 * Describes the log component to the module system, supplying the shared LogImpl instance together
 * with its name, description and version data.
 */
package com.ralbetec.jalnoren.log;

import com.ralbetec.jalnoren.base.BBModule;
import com.ralbetec.jalnoren.base.modules.IBBLog;

public class LogModule extends BBModule<IBBLog> {
    @Override
    protected IBBLog getModuleImpl() {
        return LogImpl.get();
    }

    @Override
    public String[] listDependencies() {
        // Depends on the module registered as SDK_JSON, the key BBJsonConfig uses.
        return new String[]{"SDK_JSON"};
    }

    @Override
    public int getVersionCode() {
        return BuildConfig.sdkVersionCode;
    }

    @Override
    public String desc() {
        return "Log输出组件";
    }

    @Override
    public String getModuleName() {
        return "LogManager";
    }

    @Override
    public String getVersionName() {
        return "1.2.0";
    }

    @Override
    public void release() {

    }
}
