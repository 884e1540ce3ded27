/*
 * Holds the version number that BBPersist and its backends report.
 */
package com.ralbetec.android.persist;

public class Constant {
    public static final int MODULE_VERSION = 10000;   //模块的版本号

}
