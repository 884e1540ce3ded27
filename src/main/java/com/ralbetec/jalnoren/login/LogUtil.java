package com.ralbetec.jalnoren.login;

import android.util.Log;

/**
 * 日志输出工具类
 */
public class LogUtil {

    private static final String TAG = "JalnoRenLogin";
    private static boolean isDebug = false;

    public static void e(Throwable thr) {
        if (isDebug) {
            Log.e(TAG, "", thr);
        }
    }

    public static void e(String msg, Throwable thr) {
        if (isDebug) {
            Log.e(TAG, msg, thr);
        }
    }

    /**
     * 打印日志
     *
     * @param msg 日志信息
     */
    public static void i(String msg) {
        if (isDebug) {
            e(msg);
        }
    }

    /**
     * 打印日志
     *
     * @param msg 日志信息
     */
    public static void v(String msg) {
        if (isDebug) {
            Log.v(TAG, msg);
        }
    }

    /**
     * 打印日志
     *
     * @param msg 日志信息
     */
    public static void e(String msg) {
        if (isDebug) {
            Log.e(TAG, msg);
        }
    }
    /**
     * 打印
     * 可自定义 tag
     *
     * @param msg 日志信息
     */
    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, msg);
        }
    }

    /**
     * 打印
     * 可自定义 tag
     *
     * @param msg 日志信息
     */
    public static void v(String tag, String msg) {
        if (isDebug) {
            Log.v(tag, msg);
        }
    }

    /**
     * 打印
     * 可自定义 tag
     *
     * @param msg 日志信息
     */
    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, msg);
        }
    }

    /**
     * 打印
     * 可自定义 tag
     *
     * @param msg 日志信息
     */
    public static void e(String tag, String msg, Throwable thr) {
        if (isDebug) {
            Log.e(tag, msg, thr);
        }
    }

    public static boolean isIsDebug() {
        return isDebug;
    }

    public static void setIsDebug(boolean isDebug) {
        LogUtil.isDebug = isDebug;
    }
}
