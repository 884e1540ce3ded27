/*
 * Watches activity lifecycles for the whole app and feeds the GoogleadClickCheckManger singleton,
 * which is also what getModuleImpl hands out. Every created activity goes to hookActivity and
 * every destroyed one to cleanHook, so the manager sees all activities and not only ad pages.
 * Started and stopped events keep a running count, and whether that count is above zero is written
 * to the manager's isAtForeground flag.
 */
package com.jalnoren.plugin.googleadclickcheck;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.jalnoren.base.AppModule;
import com.jalnoren.plugin.googleadclickcheck.manger.GoogleadClickCheckManger;

/**
 * 谷歌广告点击检测插件：随 App 注册，监听 Activity 生命周期
 * 1.广告页面创建时 hookActivity（记录广告页面与打开时间）
 * 2.应用前后台切换时更新 isAtForeground
 * 3.广告页面销毁时 cleanHook（延迟判断点击结果并上报）
 */
public class PluginGoogleadClickCheck extends AppModule<GoogleadClickCheckManger> {
    public static final String MODULE_NAME = "GoogleadClickCheck";

    /** 处于 started 状态的 Activity 数 */
    private int startedCount;

    public PluginGoogleadClickCheck(Context context) {
        super(context);
        // Callbacks are registered only when the given context is itself the Application. With any
        // other context, nothing is hooked and isAtForeground is never updated here.
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(new HookCallbacks());
        }
    }

    @Override
    public String desc() {
        return "谷歌广告点击检测";
    }

    @Override
    public String getModuleName() {
        return MODULE_NAME;
    }

    @Override
    protected GoogleadClickCheckManger getModuleImpl() {
        return GoogleadClickCheckManger.get();
    }

    private class HookCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            GoogleadClickCheckManger.get().hookActivity(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Each start bumps the count and marks the app foreground at once. For example,
            // returning from background with one activity gives a count of 1 and true.
            startedCount++;
            GoogleadClickCheckManger.get().isAtForeground = true;
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Clamped at 0 so a stop without a counted start, such as one for an activity started
            // before registration, cannot make the count negative. Foreground stays true until the
            // last started activity stops: with 2 started and one stopped, the count is 1 and the
            // flag is still true.
            startedCount = Math.max(0, startedCount - 1);
            GoogleadClickCheckManger.get().isAtForeground = startedCount > 0;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            GoogleadClickCheckManger.get().cleanHook(activity);
        }
    }
}
