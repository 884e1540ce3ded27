/*
 * Describes the JSON component to the module system. It supplies the shared BBJson instance,
 * declares no dependencies, takes its version code from the build config, and reports itself as
 * neither necessary nor debug.
 */
package com.ralbetec.jalnoren.json;

import com.ralbetec.jalnoren.base.BBModule;
import com.ralbetec.jalnoren.base.modules.IJson;

final class BBJsonModule extends BBModule<IJson> {
    @Override
    protected IJson getModuleImpl() {
        return BBJson.get();
    }

    @Override
    public String[] listDependencies() {
        return new String[0];
    }

    @Override
    public int getVersionCode() {
        return BuildConfig.sdkVersionCode;
    }

    @Override
    public String getHostChannel() {
        // No host channel is stored: this getter always returns null, and setHostChannel discards
        // its argument.
        return null;
    }

    @Override
    public void setHostChannel(String hostChannel) {

    }

    @Override
    public String desc() {
        return "Json代理组件";
    }

    @Override
    public boolean isNecessary() {
        return false;
    }

    @Override
    public String getModuleName() {
        return "BBJson";
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public String getVersionName() {
        return "1.2.0";
    }

    @Override
    public void release() {

    }
}
