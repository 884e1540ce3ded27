/*
 * Registers one shared BaseLogModule instance under the name "log"; if that name is already taken,
 * the ModuleExistException is printed and ignored.
 */
package com.ralbetec.jalnoren.base.baseproxy;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.ModuleExistException;

public class BaseModuleManager {
    static BaseLogModule logModule=new BaseLogModule();
    public static void register(){
        try {
            BBModuleManager.addModule("log",logModule);
        } catch (ModuleExistException e) {
            e.printStackTrace();
        }
    }
}
