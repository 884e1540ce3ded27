/*
 * Debug-only logging that joins its varargs into a single message.
 */
package com.ralbetec.android.base.util;

import android.util.Log;

import com.ralbetec.android.base.BBModuleManager;

import java.util.Arrays;

/**
 * 基础库日志：DEBUG 模式下输出
 */
public class L {
    public static void d(String tag, Object... logs) {
        if (BBModuleManager.isDebug()) {
            Log.d(tag, join(logs));
        }
    }

    public static void e(String tag, Object... logs) {
        if (BBModuleManager.isDebug()) {
            Log.e(tag, join(logs));
        }
    }

    private static String join(Object[] logs) {
        // A null array gives "null", a single argument prints as itself, and several print as a
        // bracketed, comma-separated list.
        return logs == null ? "null" : logs.length == 1 ? String.valueOf(logs[0]) : Arrays.toString(logs);
    }
}
