package com.ralbetec.android.persist.sp;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;

public class SpHelper {
    public static final String TAG = "BBSP";
    public static final String DEFAULT_SP_NAME = "cache_data";
    private static boolean useCommit = false;
    private static String PACKAGE_NAME;
    private static String PROCESS_NAME;

    public static Context getAppContext(){
        return BBModuleManager.getContext();
    }

    public static void setUseCommit(boolean useCommit){
        SpHelper.useCommit = useCommit;
    }

    public static boolean UseCommit(){
        return useCommit;
    }
    public static void log(String tag, Object... logs){
        L.d(tag, logs);
    }

    public static String getPackageName(){
        if (TextUtils.isEmpty(PACKAGE_NAME)){
            PACKAGE_NAME = getAppContext().getPackageName();
        }
        return PACKAGE_NAME;
    }

    public static boolean isMainProcess(){
        try {
            return TextUtils.equals(getPackageName(), getProcessName());
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return true;
    }

    public static String getProcessName(){
        if(PROCESS_NAME == null){
            synchronized (SpHelper.class){
                if(PROCESS_NAME != null){
                    return PROCESS_NAME;
                }
                PROCESS_NAME = getCurrentProcessName();
            }
        }
        return PROCESS_NAME;
    }

    private static String getCurrentProcessName(){
        int pid = android.os.Process.myPid();
        String processName = "";
        try {
            ActivityManager manager = (ActivityManager)getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.pid == pid) {
                    processName = process.processName;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return processName;
    }
}
