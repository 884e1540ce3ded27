/*
 * Builds log calls that carry a list of group tags and routes them to the log manager. Each static
 * entry point starts a fresh Builder, sometimes pre-seeded with groups. Builder methods pick the
 * Android priority and send the tag, groups and content through getLogManager, which prefers the
 * registered "log" module and falls back to the shared LogManager instance.
 */
package com.ralbetec.jalnoren.base.proxy;

import android.util.Log;

import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.base.impl.LogManager;
import com.ralbetec.jalnoren.base.interfaces.ILogManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 日志代理：按分组(aiolos、ad、data、sdk、game)和标签经日志管理模块("log")输出
 */
public class LogUtil {
    public static final String BORDER = "border";

    public static Builder printBorder() {
        return new Builder().printBorder();
    }

    public static Builder aiolos() {
        return new Builder().addTags("aiolos");
    }

    public static Builder ad() {
        return new Builder().addTags("ad");
    }

    public static Builder data() {
        return new Builder().addTags("data");
    }

    public static Builder sdk() {
        return new Builder().addTags("sdk");
    }

    public static Builder game() {
        return new Builder().addTags("game");
    }

    /** 开屏广告日志 */
    public static Builder ad_Splash() {
        // Seeds two groups at once, so the call is tagged both "ad" and "Splash".
        return new Builder().addTags("ad", "Splash");
    }

    /**
     * The plain static level methods use a Builder with no groups.
     */
    public static void v(Object... objects) {
        new Builder().v(objects);
    }

    public static void d(Object... objects) {
        new Builder().d(objects);
    }

    public static void i(Object... objects) {
        new Builder().i(objects);
    }

    public static void w(Object... objects) {
        new Builder().w(objects);
    }

    public static void e(Object... objects) {
        new Builder().e(objects);
    }

    static ILogManager getLogManager() {
        ILogManager manager = ModuleManager.getModule("log", ILogManager.class);
        // The lookup runs on every call, so output switches to the module as soon as it is
        // registered.
        return manager == null ? LogManager.get() : manager;
    }

    public static class Builder {
        /**
         * The same list object is handed to the manager on every call, so tags added after one
         * call also apply to later calls from this Builder.
         */
        private final List<String> groups = new ArrayList<>();

        public Builder printBorder() {
            return addTags(BORDER);
        }

        /**
         * A null array is ignored, and duplicate tags are kept as given.
         */
        public Builder addTags(String... tags) {
            if (tags != null) {
                groups.addAll(Arrays.asList(tags));
            }
            return this;
        }

        /**
         * 第一个参数为 TAG，其余为内容
         */
        public boolean log(Object... objects) {
            // Uses the same priority as d.
            return print(Log.DEBUG, objects);
        }

        public boolean v(Object... objects) {
            return print(Log.VERBOSE, objects);
        }

        public boolean d(Object... objects) {
            return print(Log.DEBUG, objects);
        }

        public boolean i(Object... objects) {
            return print(Log.INFO, objects);
        }

        public boolean w(Object... objects) {
            return print(Log.WARN, objects);
        }

        public boolean e(Object... objects) {
            return print(Log.ERROR, objects);
        }

        /**
         * Unlike the level methods, the tag is passed explicitly and is never taken from the
         * content.
         */
        public boolean json(String tag, Object json) {
            return getLogManager().json(Log.DEBUG, tag, groups, json);
        }

        private boolean print(int priority, Object... objects) {
            // The first argument becomes the tag only when there are two or more arguments and the
            // first is a String. d("Net", "ok") logs tag "Net" with ["ok"], while d("ok") logs tag
            // null with ["ok"], and d(5, "x") keeps both values as content.
            if (objects != null && objects.length > 1 && objects[0] instanceof String) {
                return getLogManager().log(false, priority, (String) objects[0], groups,
                        Arrays.copyOfRange(objects, 1, objects.length));
            }
            return getLogManager().log(false, priority, null, groups, objects);
        }
    }
}
