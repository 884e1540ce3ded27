package com.ralbetec.android.base;

/**
 * 取已注册的基础模块
 */
public class BaseBB {
    /**
     * @return 注册名为 "persist" 的持久化模块，未注册时为 null
     */
    public static Object getPersist() {
        IModule module = BBModuleManager.checkModule("persist");
        return module == null ? null : module.getIModuleImpl();
    }
}
