package com.ralbetec.jalnoren.json;

public final class BuildConfig {
    public static final int sdkVersionCode = 1;
}
