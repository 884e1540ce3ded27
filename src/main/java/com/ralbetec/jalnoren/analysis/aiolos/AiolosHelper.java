/*
 * Owns the Aiolos setup: init registers the module under "aiolosAnalysis", the key
 * AnalysisHelper.getAiolosAnalysis looks up, and holds the config the caller fills in. aiolosInit
 * then copies that config into an AiolosConfigBuild, starts Aiolos and sets hasInit, which
 * enable() combines with a main-process check to gate the guarded calls in AiolosAnalysisImpl. The
 * order needed is init, then configure, then commit() or aiolosInit(); guarded calls made before
 * that are dropped.
 */
package com.ralbetec.jalnoren.analysis.aiolos;

import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.aiolos.AiolosConfigBuild;
import com.ralbetec.android.base.ModuleExistException;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.sp.CommonSpUtil;

public class AiolosHelper {
    public static final String TAG = "Aiolos";
    private static AiolosCustomConfig customConfig;
    private static final AiolosModule aiolosModule = new AiolosModule();
    /**
     * Set only by aiolosInit after startup returns and never cleared here; if startup throws, it
     * stays false.
     */
    private static boolean hasInit=false;

    public static boolean enable() {
        // A process other than the main one is reported disabled even if aiolosInit ran in it.
        return hasInit&&BBHelper.isMainProcess();
    }

    public static AiolosCustomConfig init() {
        // Repeated calls keep and return the same config object, so settings made earlier are
        // preserved.
        if (customConfig == null) {
            customConfig = new AiolosCustomConfig();
        }
        try {
            // A second registration throws ModuleExistException, which is printed and swallowed,
            // so calling init twice does not raise an error to the caller.
            ModuleManager.addModule("aiolosAnalysis", aiolosModule);
        } catch (ModuleExistException e) {
            e.printStackTrace();
        }
        return customConfig;
    }

    public static void init(AiolosCustomConfig config){
        // Replaces any config held so far, including one returned earlier by init().
        customConfig = config;
        try {
            ModuleManager.addModule("aiolosAnalysis", aiolosModule);
        } catch (ModuleExistException e) {
            e.printStackTrace();
        }
    }


    public static final String SP_AIOLOS_ANALYTICS_ACCOUNT ="aiolos_analytics_accountid";

    public static void aiolosInit() {
        AiolosConfigBuild builder = new AiolosConfigBuild();
        builder.setAppKey(customConfig.appKey);
        builder.setChannel(customConfig.channel);
        builder.setPlatform(customConfig.platform);
        builder.setPlatform2(customConfig.platform2);
        builder.setProjectID(customConfig.projectId);
        builder.setProductID(customConfig.productId);
        builder.setLifeCycleFromApp(customConfig.disableLifeCycle);
        // The account id comes from the value stored by loginAction or setAccountId, or 0 if none
        // was stored.
        builder.setAccountId(CommonSpUtil.get().getLong(SP_AIOLOS_ANALYTICS_ACCOUNT,0));
        builder.setEnableToInit(customConfig.enableToInit);
        builder.setEventArgLength(customConfig.eventArgLength);
        builder.setDisableAntiDebug(customConfig.disableAntiDebug);

        builder.setAllowToCollectAndroidId(customConfig.allowToCollectAndroidId);
        builder.setAllowToCollectGoogleAdId(customConfig.allowToCollectGoogleAdId);
        //设备类型
        builder.setDeviceType(customConfig.deviceType);
        //设置保存埋点数据的数据库中日志条目大小，仅在大于0时设置
        if(customConfig.getClearEventDataSize()>0) {
            builder.setClearEventDataSize(customConfig.getClearEventDataSize());
        }

      builder.setDebug(customConfig.debug);

      // hasInit is set only after this returns, so enable() stays false if startup throws.
      Aiolos.getInstance().startup(builder);
        hasInit=true;
        LogUtil.aiolos().printBorder().json("aiolosInit",builder);
    }

    public static void initDevice(){
      // Same guard as AiolosAnalysisImpl.initDevice, but nothing is logged.
      if (!AiolosHelper.enable())return;
      Aiolos.getInstance().initDevice();
    }
}
