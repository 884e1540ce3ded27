/*
 * Debug hook that takes any number of log strings for ad and elect logs.
 */
package com.ralbetec.jalnoren.baseservice.module;

/**
 * 调试项目化 辅助接口
 */

public interface IDebugSystem {
    void addAdLog(String... logs);
    void addElectLog(String... logs);
}
