/*
 * Registers the ThreadModule with the module manager under the name the module also reports as its
 * own. A duplicate registration is printed rather than thrown.
 */
package com.ralbetec.jalnoren.thread;

import com.ralbetec.android.base.ModuleExistException;
import com.ralbetec.jalnoren.base.ModuleManager;

public class ThreadConfig {

    private static final ThreadModule module = new ThreadModule();

    public static void init() {
        try {
            ModuleManager.addModule("SDK_ThreadManager", module);
        } catch (ModuleExistException e) {
            e.printStackTrace();
        }
    }
}
