/*
 * Holds the version code read from the package info, and is fixed once built.
 */
package com.jalnoren.app;

/**
 * 应用信息（来自清单）
 */
public class AppInfo {
    private final int versionCode;

    public AppInfo(int versionCode) {
        this.versionCode = versionCode;
    }

    public int getVersionCode() {
        return versionCode;
    }
}
