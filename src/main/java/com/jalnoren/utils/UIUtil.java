/*
 * Static UI helpers that read resources, locale, configuration and device state through App.get(),
 * and move work onto the main thread with one shared Handler. Immediate tasks run inline when the
 * caller is already on the main thread, while delayed tasks are always queued.
 * startActivityForResult picks between the current Activity and a new task depending on whether
 * App reports a current Activity.
 */
package com.jalnoren.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jalnoren.app.App;

import java.util.Locale;

/**
 * UI 工具：主线程任务、资源、语言、设备形态
 */
public class UIUtil {

    /** 经 startActivityForResult 启动的通用请求码 */
    public static final int REQUEST_CODE_DEFAULT = 8400;
    /** 可用内存低于此值（MB）时限制内存使用 */
    private static final int LIMIT_MEMORY_MB = 1024;

    /**
     * Bound to the main Looper, so every task posted here runs on the UI thread whichever thread
     * posts it.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /** 在主线程执行（已在主线程时立即执行） */
    public static void postTaskSafely(Runnable task) {
        // Comparing Loopers detects the main thread; running inline there keeps the task in order
        // with the caller's own code instead of deferring it to a later message.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }

    public static void runOnUiThread(Runnable task) {
        postTaskSafely(task);
    }

    public static void postTaskDelay(Runnable task, long delayMillis) {
        // Always goes through the queue, even on the main thread, so a delay of 0 still runs after
        // the current message finishes.
        handler.postDelayed(task, delayMillis);
    }

    public static int dip2Px(int dip) {
        float density = App.get().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dip at density 2.75 gives
        // 27.5 + 0.5 = 28.0, so 28 px rather than 27.
        return (int) (dip * density + 0.5f);
    }

    public static String getString(int resId) {
        return App.get().getString(resId);
    }

    public static int getColor(int resId) {
        // The Theme argument is null, so the color is taken from resources without theme
        // attributes.
        return App.get().getResources().getColor(resId, null);
    }

    /** 系统语言代码，如 zh、en */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /** 语言编号：1 简体中文，2 繁体中文，3 英文，0 其它 */
    public static int getLanguageInt() {
        Locale locale = Locale.getDefault();
        if ("zh".equals(locale.getLanguage())) {
            String country = locale.getCountry();
            // Chinese is split by region: TW, HK and MO give 2 (Traditional), and any other
            // country, including an empty one, gives 1.
            return ("TW".equals(country) || "HK".equals(country) || "MO".equals(country)) ? 2 : 1;
        }
        // Any language other than zh or en, including an empty language code, gives 0.
        return "en".equals(locale.getLanguage()) ? 3 : 0;
    }

    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    /** 以当前 Activity 启动，结果回到宿主 Activity */
    public static void startActivityForResult(Intent intent) {
        if (App.get().getCurAct() != null) {
            // NEW_TASK is cleared because a result cannot be delivered back across a new task; the
            // result returns to the current Activity with request code 8400.
            intent.setFlags(intent.getFlags() & ~Intent.FLAG_ACTIVITY_NEW_TASK);
            App.get().getCurAct().startActivityForResult(intent, REQUEST_CODE_DEFAULT);
        } else {
            // Without a current Activity the application context must add NEW_TASK to start an
            // Activity, and no result comes back in this case.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.get().startActivity(intent);
        }
    }

    public static boolean isTablet() {
        return App.get().mDeviceIsPad;
    }

    public static void drawBackgroundWithId(View view, int resId) {
        if (view != null) view.setBackgroundResource(resId);
    }

    /** 系统是否为深色模式 */
    public static boolean deviceIsNightModel() {
        // Masks out the night bits of uiMode; both UI_MODE_NIGHT_NO and UI_MODE_NIGHT_UNDEFINED
        // count as not dark.
        int mode = App.get().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    /** 低内存设备需限制内存使用 */
    public static boolean needLimitMemoryUsage() {
        ActivityManager am = (ActivityManager) App.get().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // Limits memory on low-RAM devices or when total memory is under 1024 MB: 3 GB gives 3072
        // MB and is not limited, while 768 MB is limited.
        return am.isLowRamDevice() || info.totalMem / (1024 * 1024) < LIMIT_MEMORY_MB;
    }

    /** 为刘海屏增加 RelativeLayout 中的边距（像素） */
    public static void adapterNotchScreen4RL(View view, float left, float top, float right, float bottom) {
        // Views without RelativeLayout params are left unchanged, so calls with other layouts do
        // nothing.
        if (view == null || !(view.getLayoutParams() instanceof RelativeLayout.LayoutParams)) return;
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Offsets are added to the existing margins, not set in their place, so each call shifts
        // the view again; fractional pixels are truncated toward zero.
        lp.setMargins(lp.leftMargin + (int) left, lp.topMargin + (int) top,
                lp.rightMargin + (int) right, lp.bottomMargin + (int) bottom);
        view.setLayoutParams(lp);
    }
}
