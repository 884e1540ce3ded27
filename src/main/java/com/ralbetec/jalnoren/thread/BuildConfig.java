package com.ralbetec.jalnoren.thread;

public final class BuildConfig {
    public static final int sdkVersionCode = 1;
}
