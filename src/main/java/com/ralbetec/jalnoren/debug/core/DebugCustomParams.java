/*
 * Gathers the application parameters the debug system needs in one init call: the package name,
 * the version name from PackageManager, the channel from manifest meta-data, and two debug flags
 * that DebugConfigManager reports for this package. Until init runs, every getter returns its
 * default, either "" or false, so init must come first. Each PackageManager lookup has its own try
 * block, so a failed version lookup does not stop the channel lookup.
 */
package com.ralbetec.jalnoren.debug.core;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.ralbetec.jalnoren.debug.core.manager.DebugConfigManager;

/**
 * 调试系统的应用参数：包名、渠道、版本，以及是否调试包 / 属性开启的调试模式
 */
public class DebugCustomParams {
    /**
     * 渠道所在的 meta-data 名称
     */
    private static final String META_CHANNEL = "UMENG_CHANNEL";

    private Application app;
    private String packageName = "";
    private String channel = "";
    private String versionName = "";
    /**
     * 是否调试包（由 Application 传入）
     */
    private boolean debugPackage;
    /**
     * getprop debug.jalnoren.app 为包名或 all
     */
    private boolean debugMode;
    /**
     * getprop debug.jalnoren.auto 为包名或 all
     */
    private boolean autoDebugMode;

    public void init(Application application, boolean isDebug) {
        app = application;
        debugPackage = isDebug;
        packageName = application.getPackageName();
        // Both flags are looked up by package name, so packageName has to be assigned before these
        // calls.
        debugMode = DebugConfigManager.INSTANCE.isDebugMode(packageName);
        autoDebugMode = DebugConfigManager.INSTANCE.isAutoDebugMode(packageName);
        PackageManager pm = application.getPackageManager();
        try {
            String name = pm.getPackageInfo(packageName, 0).versionName;
            // A null versionName becomes "", so getVersionName never returns null.
            versionName = name == null ? "" : name;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // GET_META_DATA is required, otherwise ApplicationInfo.metaData is left null.
            ApplicationInfo info = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // If there is no meta-data or the key is absent, channel keeps its "" default.
            if (metaData != null && metaData.get(META_CHANNEL) != null) {
                // String.valueOf accepts any type. Android parses a numeric meta-data value, such
                // as 123, as an Integer, and String.valueOf turns it into "123".
                channel = String.valueOf(metaData.get(META_CHANNEL));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public boolean isAutoDebugMode() {
        return autoDebugMode;
    }

    public boolean isDebugPackage() {
        return debugPackage;
    }

    public Application getApp() {
        return app;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getChannel() {
        return channel;
    }

    public String getVersionName() {
        return versionName;
    }
}
