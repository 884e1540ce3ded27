/*
 * Package-private contract for a registry of modules keyed by name. addModule may throw
 * ModuleExistException, getModule may throw ModuleUnRegisterException, and release works on one
 * module or on all of them.
 */
package com.ralbetec.jalnoren.base;

import com.ralbetec.android.base.IModule;
import com.ralbetec.android.base.ModuleExistException;
import com.ralbetec.android.base.ModuleUnRegisterException;

interface IModuleManager {
    void addModule(String module, BBModule bbModule) throws ModuleExistException;

    void replaceModule(String module, BBModule bbModule);

    IModule getBaseModule(String module);

    Object getModule(String module) throws ModuleUnRegisterException;

    <T> T getModule(String module, Class<T> tClass) throws ModuleUnRegisterException;

    boolean isModuleExist(String module);

    String[] listModules();

    void releaseModule(String module);

    void releaseAllModule();
}
