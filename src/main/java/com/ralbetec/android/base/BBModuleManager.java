/*
 * Process-wide registry of named modules in insertion order, along with the context and debug flag
 * those modules read. Map access is synchronized on the map, while the context and flag are plain
 * static fields set by init or initAttachBaseContext. addModule refuses duplicate names,
 * replaceModule overwrites them, and releaseModule removes a module and then calls its release.
 */
package com.ralbetec.android.base;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 模块注册表：按名称保存模块，并持有应用上下文和DEBUG标记
 */
public class BBModuleManager {
    /**
     * LinkedHashMap keeps registration order, and listModules returns names in that order.
     */
    private static final Map<String, IModule> MODULES = new LinkedHashMap<>();
    private static Context sContext;
    private static boolean sDebug;

    public static void init(Context context, boolean isDebug) {
        // Prefers the application context so that an Activity passed here is not held; the given
        // context is kept only when no application context is available.
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sDebug = isDebug;
    }

    public static void initAttachBaseContext(Context context) {
        // Stores the context as given, without unwrapping it, and leaves the debug flag unchanged.
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static void addModule(String name, IModule module) throws ModuleExistException {
        synchronized (MODULES) {
            if (MODULES.containsKey(name)) {
                // Duplicate names throw and leave the existing module in place; use replaceModule
                // to overwrite.
                throw new ModuleExistException(name);
            }
            MODULES.put(name, module);
        }
    }

    public static void replaceModule(String name, IModule module) {
        synchronized (MODULES) {
            // Overwrites without calling release on the module it replaces.
            MODULES.put(name, module);
        }
    }

    /**
     * @return 名为 name 的模块，未注册时为 null
     */
    public static IModule checkModule(String name) {
        synchronized (MODULES) {
            return MODULES.get(name);
        }
    }

    public static String[] listModules() {
        synchronized (MODULES) {
            // A snapshot taken under the lock; later registrations do not change the returned
            // array.
            return MODULES.keySet().toArray(new String[0]);
        }
    }

    public static void releaseModule(String name) {
        IModule module;
        synchronized (MODULES) {
            module = MODULES.remove(name);
        }
        // release runs outside the lock, so module cleanup cannot block other registry calls.
        if (module != null) {
            module.release();
        }
    }
}
