/*
 * Contract for modules in the registry: implementation, name, version, dependencies, description
 * and release.
 */
package com.ralbetec.android.base;

/**
 * 模块接口：BBModuleManager 中注册的每个模块
 */
public interface IModule<T> {
    T getIModuleImpl();

    String getModuleName();

    int getModuleVersion();

    String[] listDependencies();

    String desc();

    void release();
}
