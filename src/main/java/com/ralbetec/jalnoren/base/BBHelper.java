/*
 * Keeps process-wide state for the module framework: the application context, this process's name
 * and package name, and several debug flags. Calling setAppContext runs init. init fills in any
 * missing names and reads two system properties through the getprop command to set the
 * property-driven debug and auto flags. isDebug combines those property flags with a runtime flag
 * that setDebug sets. The remaining helpers read system services to test whether this process, or
 * any listed process, is in the foreground with the screen on. Call setProcessName and
 * setPackageName before setAppContext if init should use those values instead of looked-up ones.
 */
package com.ralbetec.jalnoren.base;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.proxy.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class BBHelper {

    /**
     * Null until setAppContext is called; getCurrentProcessName and both foreground checks
     * dereference it.
     */
    private static Context APP_CONTEXT;//全局Application
    public static final String TAG = "ModuleManager";
    private static final String PROP_KEY_AUTO="debug.jalnoren.auto";//模块管理是否开启自动更新模块
    private static final String PROP_KEY_DEBUG="debug.jalnoren.app";//模块管理是否开启DEBUG

    /**
     * Computed only in init from the system properties, so it stays false until setAppContext
     * runs, and each setAppContext call recomputes it.
     */
    private static boolean isDebugMode;//是否开启DEBUG
    private static boolean isAutoDebugMode;//是否开启自动更新模块
    /**
     * Runtime flag changed only through setDebug; the system properties do not affect it.
     */
    private static boolean mDebug;//当前模块的DEBUG模式
    private static String mProcessName;//当前进程名称
    private static String mPackageName;//当前包名
    /**
     * Raw value of the debug property; init compares it against "all" or this package name.
     */
    private static String mDebugPackageName;//当前应用是否开启DEBUG
    private static String mAutoPackageName;//当前应用是否开启自动更新模块


    /**
     * 获取当前Application的Context
     * @return Context 当前Context
     */
    public static Context getAppContext() {
        return APP_CONTEXT;
    }

    /**
     * 设置当前Application的Context
     * @param context
     */
    public static void setAppContext(Context context) {
        BBHelper.APP_CONTEXT = context;
        // init runs again on every call, so the property-based flags are re-read each time the
        // context is set.
        init();
    }

    /**
     * 是否开启DEBUG
     * @return
     */
    public static boolean isDebug(){
        // Either source is enough: if the debug property is "all", this returns true even after
        // setDebug(false).
        return isDebugApp()||isDebugMode();
    }

    /**
     * 是否开启DEBUG------通过属性修改的
     * @return
     */
    public static boolean isDebugMode(){
            return  isDebugMode;
    }

    /**
     * 是否开启自动更新模块
     * @return
     */
    public static boolean isAutoDebugMode(){
        return isAutoDebugMode;
    }

    /**
     * 是否开启DEBUG
     * @return 当前进程是都开启使DEMBUG模式
     */
    public static boolean isDebugApp(){
        return mDebug;
    }

    public static void setDebug(boolean isDebug){
        mDebug=isDebug;
    }

    /**
     * 获取当前进程名称
     * @return
     */
    public static String getProcessName() {
        return mProcessName;
    }

    /**
     * 设置当前进程名称
     * @param mProcessName
     */
    public static void setProcessName(String mProcessName) {
        BBHelper.mProcessName = mProcessName;
    }

    /**
     * 获取当前应用包名
     * @return
     */
    public static String getPackageName() {
        return mPackageName;
    }

    /**
     * 设置包名
     * @param mPackageName
     */
    public static void setPackageName(String mPackageName) {
        BBHelper.mPackageName = mPackageName;
    }

    /**
     * 当前进程是否为主进程
     * @return
     */
    public static boolean isMainProcess(){
        try {
            // A secondary process such as "pkg:remote" does not equal the package name "pkg", so
            // it gives false. TextUtils.equals also treats two nulls as equal, so before any names
            // are known this returns true.
            return TextUtils.equals(getPackageName(),getProcessName());
        }catch (Exception e){
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 初始化工具类
     */
    private static void init(){
        try {
            // Only names that are still null or empty are filled in, so values given earlier
            // through the setters are kept.
            if(TextUtils.isEmpty(mProcessName)){
                mProcessName=getCurrentProcessName();
            }
            if(TextUtils.isEmpty(mPackageName))
                mPackageName=getAppContext().getPackageName();
            mDebugPackageName=getProp(PROP_KEY_DEBUG);
            mAutoPackageName=getProp(PROP_KEY_AUTO);
            // Example: if the property is "com.a" and the package is "com.a", the result is true;
            // "all" turns it on for every package; any other value leaves it false.
            isDebugMode= TextUtils.equals(mDebugPackageName,"all")|| TextUtils.equals(mDebugPackageName,getPackageName());
            isAutoDebugMode= TextUtils.equals(mAutoPackageName,"all")|| TextUtils.equals(mAutoPackageName,getPackageName());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取当前进程名称
     * @return
     */
    private static String getCurrentProcessName(){
        // Returns "" if no entry matches or the lookup throws. The loop does not break, so when
        // several entries match, the last one wins.
        String pName="";
        int pid=android.os.Process.myPid();
        try {
            ActivityManager manager = (ActivityManager) getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
            for(ActivityManager.RunningAppProcessInfo processInfo:manager.getRunningAppProcesses()){
                if (processInfo.pid ==pid) {
                    pName=processInfo.processName;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return pName;
    }

    /**
     * 读取属性
     * @param property
     * @return
     */
    public static String  getProp(String property) {
        String line = null;
        BufferedReader input = null;
        try {
            // Only the first line of getprop's output is read. An IOException makes the method
            // return null instead of a value.
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + property);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return line;
    }

    /**
     * 获取堆栈类名
     * @param offset 偏移的位置
     * @return 堆栈类名
     */
    public static String getStackClassName(int offset){
        try {
            // Adding 1 skips this method's own frame, so an offset of 0 names the direct caller.
            // The extension is then stripped, so "Foo.java" becomes "Foo". A bad offset, a null
            // file name or a name without a dot all end in the catch, which returns null.
            String fileName=new Throwable().getStackTrace()[offset+1].getFileName();
            return fileName.substring(0,fileName.lastIndexOf("."));
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Matches the current process name, not the package name, and returns false while the screen
     * is off. This method has no try block, so a null context throws out of it.
     */
    public static boolean isProcessOnForeground(){
        Context context=getAppContext();
        String packageName=getProcessName();
        ActivityManager am = (ActivityManager)context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> infoList = am.getRunningAppProcesses();
        if (infoList == null) {
            return false;
        }
        PowerManager powerManager = (PowerManager)context.getSystemService(context.POWER_SERVICE);
        if (powerManager == null) {
            return false;
        } else {
            boolean isScreenOn;
            // isInteractive exists only above API 19; older releases fall back to isScreenOn.
            if (Build.VERSION.SDK_INT > 19) {
                isScreenOn = powerManager.isInteractive();
            } else {
                isScreenOn = powerManager.isScreenOn();
            }
            if (!isScreenOn) {
                return false;
            }
        }

        for (ActivityManager.RunningAppProcessInfo ai : infoList) {
            if (ai.processName.equals(packageName)) {
                if (ai.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Unlike isProcessOnForeground, any foreground entry in the list counts, whatever its name.
     * Every Throwable is caught and reported as false.
     */
    public static boolean isAppOnForeground() {
        try{
            Context context = getAppContext();;
            ActivityManager am = (ActivityManager)context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null) {
                return false;
            }
            List<ActivityManager.RunningAppProcessInfo> infoList = am.getRunningAppProcesses();
            if (infoList == null) {
                return false;
            }
            PowerManager powerManager = (PowerManager)context.getSystemService(context.POWER_SERVICE);
            if (powerManager == null) {
                return false;
            } else {
                boolean isScreenOn;
                if (Build.VERSION.SDK_INT > 19) {
                    isScreenOn = powerManager.isInteractive();
                } else {
                    isScreenOn = powerManager.isScreenOn();
                }
                if (!isScreenOn) {
                    return false;
                }
            }

            for (ActivityManager.RunningAppProcessInfo ai : infoList) {
                if (ai.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    LogUtil.e("AppOnForeground："+ai.processName);
                    return true;
                }
            }
            return false;
        }catch (Throwable e){
            e.printStackTrace();
        }
        return false;
    }
}
