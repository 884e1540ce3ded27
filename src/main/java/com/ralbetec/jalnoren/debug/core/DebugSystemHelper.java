/*
 * Sets up the debug system from an Application's onCreate. It always fills the shared custom
 * params. Only when the isDebug flag or the params' own debug mode is on does it initialise
 * SpUtil, create the three controls, register them with DebugSystemManager and then initialise
 * each one. Any exception during setup is caught and printed, so the same params object is
 * returned either way.
 */
package com.ralbetec.jalnoren.debug.core;

import android.app.Application;

import com.ralbetec.jalnoren.debug.base.DebugSystemManager;
import com.ralbetec.jalnoren.debug.core.manager.DebugLogControl;
import com.ralbetec.jalnoren.debug.core.manager.DebugPageControl;
import com.ralbetec.jalnoren.debug.core.manager.DebugSystemControl;
import com.ralbetec.jalnoren.debug.core.utils.SpUtil;

public class DebugSystemHelper {

    /**
     * These stay null unless setup took the debug branch, so callers must check for null before
     * using them.
     */
    public static DebugPageControl debugPageControl;
    public static DebugLogControl debugLogControl;
    public static DebugSystemControl debugSystemControl;

    private static DebugCustomParams mDebugCustomParams = null;

    static{
        // Created when the class loads, so getCustomParams returns a non-null object even before
        // setupOnApplicationOnCreate runs.
        mDebugCustomParams = new DebugCustomParams();
    }

    /**
     * 将此方法放在 Application 的 OnCreate 方法中
     * @param isDebug 参数值
     */
    public static DebugCustomParams setupOnApplicationOnCreate(Application application, boolean isDebug){
        try {
            //初始化默认值
            mDebugCustomParams.init(application, isDebug);
            //判断是否启动调试系统
            if(isDebug || mDebugCustomParams.isDebugMode()) {
                //初始化sp
                SpUtil.INSTANCE.init(application);
                //初始化类实例
                debugSystemControl = new DebugSystemControl();
                debugPageControl = new DebugPageControl();
                debugLogControl = new DebugLogControl();
                //初始化管理器类
                DebugSystemManager.init(debugSystemControl, debugPageControl, debugLogControl);

                //初始化系统模块
                debugSystemControl.init(application, isDebug);
                //初始化分区模块
                debugPageControl.init();
                debugLogControl.init();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return mDebugCustomParams;
    }

    public static DebugCustomParams getCustomParams(){
        return mDebugCustomParams;
    }

}
