/*
 * Holds one BaseLogManager created at class load, and get always returns that same instance.
 */
package com.ralbetec.jalnoren.base.impl;

import com.ralbetec.jalnoren.base.interfaces.ILogManager;

/**
 * 日志管理入口
 */
public class LogManager {
    private static final ILogManager instance = new BaseLogManager();

    public static ILogManager get() {
        return instance;
    }
}
