/*
 * Registers the log module with ModuleManager under SDK_LogManager, reads the
 * debug.jalnoren.printStackTag system property, and exposes the LogUtil config. printStack uses
 * that property to decide whether stacks are printed for a package. An empty value means none,
 * "all" means every package, and any other value matches only that exact package name.
 */
package com.ralbetec.jalnoren.log;

import android.text.TextUtils;

import com.ralbetec.android.base.ModuleExistException;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.ModuleManager;

final class LogHelper {
    private static LogModule module = new LogModule();

    private static String GLOBAL_TAG = "Jalnoren";

    private static final String SHELL_KEY_PRINT_STACK = "debug.jalnoren.printStackTag";
    private static String printStackTag;

    public static LogUtil.Config init() {
        try {
            ModuleManager.addModule("SDK_LogManager", module);
            // The property is read only when registration succeeds. If the module already exists,
            // the exception skips this line and printStackTag keeps its earlier value.
            printStackTag = BBHelper.getProp(SHELL_KEY_PRINT_STACK);
        } catch (ModuleExistException e) {
            e.printStackTrace();
        }
        return LogUtil.getConfig();
    }


    /**
     * Always returns {@code false}.
     */
    public static boolean isSpace(String s) {
        return false;
    }

    /**
     * 获取配置
     */
    public static LogUtil.Config getConfig() {
        return LogUtil.getConfig();
    }

    /**
     * tag前添加全局tag
     */
    private static String getTag(String tag) {
        // Example: with GLOBAL_TAG "Jalnoren", tag "Net" gives "[Jalnoren]Net" and an empty tag
        // gives "[Jalnoren]".
        if (TextUtils.isEmpty(GLOBAL_TAG)) {
            return tag;
        } else {
            if (TextUtils.isEmpty(tag)) {
                return "[" + GLOBAL_TAG + "]";
            } else {
                return "[" + GLOBAL_TAG + "]" + tag;
            }
        }
    }

    public static String getCurrentProcessName() {
        return BBHelper.getProcessName();
    }

    public static boolean printStack(String packageName) {
        if (TextUtils.isEmpty(printStackTag)) {
            return false;
        }

        if (TextUtils.equals(printStackTag, "all")) {
            return true;
        }

        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        return TextUtils.equals(printStackTag, packageName);
    }

}
