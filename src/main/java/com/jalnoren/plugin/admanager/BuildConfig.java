package com.jalnoren.plugin.admanager;

public final class BuildConfig {
    public static final boolean debug = false;
    public static final String buildType = "release";
    public static final String libraryPackageName = "com.jalnoren.plugin.admanager";
    public static final int versionCode = 9570000;
    public static final String versionName = "9.57.00.00";
}
