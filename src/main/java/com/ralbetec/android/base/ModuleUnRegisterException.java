/*
 * Unchecked exception whose message names a module that is not registered.
 */
package com.ralbetec.android.base;

/**
 * 模块未注册
 */
public class ModuleUnRegisterException extends RuntimeException {
    public ModuleUnRegisterException(String module) {
        super("module " + module + " is not registered");
    }
}
