/*
 * Static entry point for the module system. init stores the application context in BBHelper,
 * initializes BBModuleManager with the debug flag, and registers the default log module on the
 * first call only. Adding, replacing, looking up, listing and releasing modules are all forwarded
 * to the ModuleManagerImpl singleton, which works against BBModuleManager. setDebug updates
 * BBHelper right away, but pushes the flag to BBModuleManager only once init has run.
 */
package com.ralbetec.jalnoren.base;

import android.content.Context;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.IModule;
import com.ralbetec.android.base.ModuleExistException;
import com.ralbetec.jalnoren.base.baseproxy.BaseModuleManager;

/**
 * 模块管理器
 */
public class ModuleManager {

    /**
     * Set by the first init with a non-null context. It prevents registering the log module twice
     * and makes setDebug re-initialize BBModuleManager.
     */
    private static boolean hasInit=false;

    public static void init(Context appContext){
        if(appContext!=null){
            // Uses the runtime flag from BBHelper, which is false unless setDebug was called
            // earlier.
            init(appContext,BBHelper.isDebugApp());
        }
    }

    /**
     * 使用缺省日志模块初始化
     * @param appContext
     * @param isDebug
     */
    public static void init(Context appContext,boolean isDebug){
        if(appContext!=null){
            // Stores the application context rather than the given one. setAppContext also
            // re-reads the debug properties.
            BBHelper.setAppContext(appContext.getApplicationContext());
            BBModuleManager.init(appContext,isDebug);
            BBHelper.setDebug(isDebug);
            // Later calls still refresh the context and debug flag but do not register again.
            if(!hasInit){
                BaseModuleManager.register();
            }
            hasInit=true;
        }
    }

    /**
     * 获取attachBaseContext对象
     * @param context
     */
    public static void initAttachBaseContext(Context context) {
        // Stores the context exactly as given and leaves hasInit unset, so a later init still
        // registers the log module.
        if(context!=null){
            BBHelper.setAppContext(context);
            BBModuleManager.initAttachBaseContext(context);
        }
    }

    /**
     * 重置DEBUG模式
     * @param isDebug
     */
    public static void setDebug(boolean isDebug){
        BBHelper.setDebug(isDebug);
        if(hasInit){
            BBModuleManager.init(BBHelper.getAppContext(),isDebug);
        }
    }

    public static boolean isDebug(){
        return BBHelper.isDebug();
    }

    public static void addModule(String module, BBModule bbModule) throws ModuleExistException {
        ModuleManagerImpl.get().addModule(module, bbModule);
    }

    public static void replaceModule(String module, BBModule bbModule) {
        ModuleManagerImpl.get().replaceModule(module, bbModule);
    }

    public static IModule getBaseModule(String module) {
        return ModuleManagerImpl.get().getBaseModule(module);
    }

    public static Object getModule(String module) {
        return ModuleManagerImpl.get().getModule(module);
    }

    public static <T> T getModule(String module, Class<T> tClass) {
        return ModuleManagerImpl.get().getModule(module, tClass);
    }

    public static boolean contain(String module) {
        // Existence is checked by resolving the implementation, which can trigger a module's lazy
        // creation.
        return ModuleManagerImpl.get().isModuleExist(module);
    }

    public static String[] listModules() {
        return ModuleManagerImpl.get().listModules();
    }

    public static void releaseModule(String module) {
        ModuleManagerImpl.get().releaseModule(module);
    }

    public static void releaseAllModule() {
        ModuleManagerImpl.get().releaseAllModule();
    }

    public static String getVersion(){
        return "1.3.2-SNAPSHOT";
    }
}
