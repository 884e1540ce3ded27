/*
 * Checked exception thrown by addModule when the name is already registered.
 */
package com.ralbetec.android.base;

/**
 * 模块已注册
 */
public class ModuleExistException extends Exception {
    public ModuleExistException(String module) {
        super("module " + module + " already exists");
    }
}
