/*
 * Registers the JSON module with ModuleManager under the key SDK_JSON. A repeated registration is
 * printed and logged and otherwise ignored.
 */
package com.ralbetec.jalnoren.json;

import com.ralbetec.android.base.ModuleExistException;
import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

public class BBJsonConfig {
    static BBJsonModule module = new BBJsonModule();

    public static void init() {
        try {
            ModuleManager.addModule("SDK_JSON", module);
        } catch (ModuleExistException e) {
            e.printStackTrace();
            LogUtil.printBorder().d("ModuleManager", e.getMessage());
        }
    }
}
