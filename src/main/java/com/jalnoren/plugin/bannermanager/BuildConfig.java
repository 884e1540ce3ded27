package com.jalnoren.plugin.bannermanager;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String APPLICATION_ID = "com.jalnoren.plugin.bannermanager";
  public static final int VERSION_CODE = 9570000;
  public static final String VERSION_NAME = "9.57.00.00";
}
