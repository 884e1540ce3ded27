/*
 * Eager singleton that forwards module operations to BBModuleManager. Lookups go through
 * checkModule: getBaseModule returns the registered module itself, and getModule returns its
 * implementation, or null when nothing is registered under that name.
 */
package com.ralbetec.jalnoren.base;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.IModule;
import com.ralbetec.android.base.ModuleExistException;
import com.ralbetec.android.base.ModuleUnRegisterException;

final class ModuleManagerImpl implements IModuleManager{
    private static ModuleManagerImpl instance=new ModuleManagerImpl();

    public static ModuleManagerImpl get() {
        return instance;
    }

    @Override
    public void addModule(String module, BBModule bbModule) throws ModuleExistException {
        BBModuleManager.addModule(module, bbModule);
    }

    @Override
    public void replaceModule(String module, BBModule bbModule) {
        BBModuleManager.replaceModule(module, bbModule);
    }

    @Override
    public IModule getBaseModule(String module) {
        IModule mo=  BBModuleManager.checkModule(module);
        return mo;
    }

    @Override
    public Object getModule(String module) throws ModuleUnRegisterException {
        IModule mo=  BBModuleManager.checkModule(module);
        if(mo!=null){
            return mo.getIModuleImpl();
        }
        return null;
    }

    @Override
    public <T> T getModule(String module, Class<T> tClass) throws ModuleUnRegisterException {
        IModule mo=  BBModuleManager.checkModule(module);
        if(mo!=null){
            return   (T)mo.getIModuleImpl();
        }
        return null;
    }

    @Override
    public boolean isModuleExist(String module) {
        // A module counts as existing only if it is registered and its implementation is non-null;
        // the check creates that implementation if needed.
        return getModule(module)!=null;
    }

    @Override
    public String[] listModules() {
       return BBModuleManager.listModules();
    }

    @Override
    public void releaseModule(String module) {
        BBModuleManager.releaseModule(module);
    }

    @Override
    public void releaseAllModule() {

    }

}
