/*
 * Sets up the persistence layer at app start and offers static pass-throughs to BBHelper for
 * context, package name, process name and main-process status. init first configures BBPersist
 * with the app context and debug flag, then registers the persist module so the rest of the app
 * can look up the IPersistManager it supplies.
 */
package com.ralbetec.jalnoren.persist.core;

import android.content.Context;

import com.ralbetec.android.base.ModuleExistException;
import com.ralbetec.android.persist.BBPersist;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

public class PersistHelper {

    public static final String TAG = "PersistManager";
    /**
     * Created when the class loads, so every init call registers this same module instance.
     */
    private static PersistModule persistModule = new PersistModule();

    /**
     * 持久化框架初始化
     */
    public static void init() {
        try {
            //设置DEBUG模式
            BBPersist.getInstance(BBHelper.getAppContext(), BBHelper.isDebug());
            //初始化插件
            ModuleManager.addModule(TAG, persistModule);
        } catch (ModuleExistException e) {
            // A module already registered under TAG is only logged as a warning. Any other failure
            // is printed, and init still returns normally.
            LogUtil.printBorder().w("ModuleManager", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取上下文
     *
     * @return 上下文
     */
    public static Context getAppContext() {
        return BBHelper.getAppContext();
    }

    /**
     * 包名
     *
     * @return 包名
     */
    public static String getPackageName() {
        return BBHelper.getPackageName();
    }

    /**
     * 获取进程名
     *
     * @return 进程名
     */
    public static String getProcessName() {
        return BBHelper.getProcessName();
    }

    /**
     * 是否主进程
     *
     * @return 是否主进程
     */
    public static boolean isMainProcess() {
        return BBHelper.isMainProcess();
    }
}
