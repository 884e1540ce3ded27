package com.ralbetec.jalnoren.persist.core;

public final class BuildConfig {
    public static final int sdkVersionCode = 1;
}
