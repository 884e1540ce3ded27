/*
 * A debug module that routes the app's existing log calls into its own log managers and opens a
 * console screen when asked. The constructor wraps the current debug log control in LogControl and
 * registers a network logger. Each LogControl method first passes the call to the wrapped control,
 * then files the entry with the app, ad, game or analytics log manager, in most cases only while
 * the matching SettingConfig switch is on. onHomePageCreate adds a floating label to the current
 * activity and starts a shake listener. That listener pauses and resumes with the activity, and a
 * shake opens ConsoleActivity unless it is already the current activity.
 */
package com.jalnoren.plugin.debugsystem;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.plugin.debugsystem.config.SettingConfig;
import com.jalnoren.plugin.debugsystem.manage.LogAdManager;
import com.jalnoren.plugin.debugsystem.manage.LogAnalyticsManager;
import com.jalnoren.plugin.debugsystem.manage.LogAppManager;
import com.jalnoren.plugin.debugsystem.manage.LogGameManager;
import com.jalnoren.plugin.debugsystem.manage.LogNetworkManager;
import com.jalnoren.plugin.debugsystem.manage.SensorEventManager;
import com.jalnoren.plugin.debugsystem.ui.ConsoleActivity;
import com.ralbetec.jalnoren.baseservice.module.IDebugSystem;
import com.ralbetec.jalnoren.debug.base.DebugSystemManager;
import com.ralbetec.jalnoren.debug.base.control.IDebugLogControl;
import com.ralbetec.jalnoren.debug.core.bean.HttpGroup;
import com.ralbetec.jalnoren.debug.core.interceptor.LoggingInterceptor;
import com.ralbetec.jalnoren.debug.core.manager.DebugNetworkManager;

import java.util.Arrays;

/**
 * 调试系统插件（仅调试包由 App 注册）。
 * 1.游戏主界面创建时挂上浮动标签 ConsoleLayout，并在该界面可见期间监听摇一摇，两者都打开控制台；
 * 2.把树中已有的日志调用（BBLogUtil 经 DebugSystemManager 的日志控制、LogPao、网络日志）
 *   交给本插件的日志管理器，按 SettingConfig 的开关收集。
 */
public class PluginDebugSystem extends AppModule<IDebugSystem> implements IDebugSystem {

    public static final String NAME = "DebugSystem";

    /**
     * Shake listener for the current game activity; a new one replaces it each time a different
     * activity is set up.
     */
    private SensorEventManager sensorEventManager;
    /**
     * The activity that has the label and shake listener. It guards against setting up the same
     * activity twice and is cleared when that activity is destroyed.
     */
    private Activity gameActivity;

    public PluginDebugSystem(Context context) {
        super(context);
        IDebugLogControl control = DebugSystemManager.getDebugLogControl();
        // If the installed control is already a LogControl, its origin is taken out. Building the
        // plugin again then does not stack wrappers, and each log still reaches the original
        // control once.
        DebugSystemManager.setDebugLogControl(new LogControl(control instanceof LogControl ? ((LogControl) control).origin : control));
        // The same static logger is removed before it is added, so a second construction replaces
        // its registration instead of adding a duplicate.
        DebugNetworkManager.INSTANCE.removeLogger(NETWORK_LOGGER);
        DebugNetworkManager.INSTANCE.addLogger(NETWORK_LOGGER);
    }

    /** 网络日志：核心拦截器记下的请求按“网络日志”开关交给本插件 */
    private static final LoggingInterceptor.Logger NETWORK_LOGGER = new LoggingInterceptor.Logger() {
        @Override
        public void startHttp(HttpGroup httpGroup) {
            // Only start events are kept, and only while the network log switch is on; endHttp
            // ignores completion events.
            if (SettingConfig.getInstance().isOpenHttpLogListener()) {
                LogNetworkManager.INSTANCE.getLogs().add(httpGroup);
            }
        }

        @Override
        public void endHttp(HttpGroup httpGroup) {
        }
    };

    @Override
    public String desc() {
        return "调试系统";
    }

    @Override
    public String getModuleName() {
        return NAME;
    }

    @Override
    protected IDebugSystem getModuleImpl() {
        return this;
    }

    /** 游戏主界面：浮动标签 + 摇一摇 */
    @Override
    public void onHomePageCreate() {
        final Activity activity = App.get().curActivity;
        // Returns early when no activity is current, or when this activity was already set up.
        // Repeated calls therefore do not add a second label or listener.
        if (activity == null || activity == gameActivity) return;
        gameActivity = activity;
        // 右上角：左上角是调试核心的标签
        activity.addContentView(new ConsoleLayout(activity), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        if (sensorEventManager != null) {
            // A listener left from an earlier game activity is paused before the field is
            // replaced.
            sensorEventManager.onPause();
        }
        sensorEventManager = new SensorEventManager(activity);
        sensorEventManager.setCallback(new SensorEventManager.Callback() {
            @Override
            public void onShaking() {
                // The check uses the activity that is current when the shake happens, so shaking
                // inside the console does not open a second console.
                if (!(App.get().curActivity instanceof ConsoleActivity)) {
                    activity.startActivity(new Intent(activity, ConsoleActivity.class));
                }
            }
        });
        sensorEventManager.onResume();
        // Each setup registers its own lifecycle callback. It compares against the gameActivity
        // field when each event arrives and acts on the sensorEventManager field as it stands
        // then.
        App.get().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity a) {
                if (a == gameActivity) sensorEventManager.onResume();
            }

            @Override
            public void onActivityPaused(Activity a) {
                if (a == gameActivity) sensorEventManager.onPause();
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                if (a == gameActivity) {
                    sensorEventManager.onPause();
                    gameActivity = null;
                    // Clearing gameActivity and unregistering lets the next onHomePageCreate set
                    // up from scratch, even for an activity that takes its place.
                    App.get().unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle b) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }
        });
    }

    /** LogPao 的广告日志 */
    @Override
    public void addAdLog(String... logs) {
        // The stack trace is captured here, so it includes this method's own frame. The fixed
        // string "LogPao" goes in the ad-type slot, and no SettingConfig switch is checked.
        LogAdManager.INSTANCE.addAdLog(Thread.currentThread().getStackTrace(), join(logs), "LogPao");
    }

    /** LogPao 的路由日志（请求与结果）记入统计页 */
    @Override
    public void addElectLog(String... logs) {
        // Route logs are filed under a fixed route category with the raw parts, and no switch is
        // checked.
        LogAnalyticsManager.INSTANCE.addAnalytics("路由", logs);
    }

    private static String join(String... logs) {
        // Joins with single spaces and no leading space, so ("a", "b") gives "a b". A null array
        // gives null, and a null element is appended as "null".
        if (logs == null) return null;
        StringBuilder sb = new StringBuilder();
        for (String s : logs) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(s);
        }
        return sb.toString();
    }

    /**
     * Maps level names to android.util.Log priorities. Anything unmatched, including null or a
     * different case such as "error", becomes VERBOSE.
     */
    private static int level(String level) {
        if ("Error".equals(level)) return Log.ERROR;
        if ("Warn".equals(level)) return Log.WARN;
        if ("Info".equals(level)) return Log.INFO;
        if ("Debug".equals(level)) return Log.DEBUG;
        return Log.VERBOSE;
    }

    /**
     * 调试日志控制：原有控制照常收到，再按类别交给本插件的日志管理器。
     * BBLogUtil 的调用形式：addAppLog(内容, 级别, 标签)、addAdLog(内容, 广告类型, 标签…)、
     * addStatisticalLog(事件, "aiolos"|"umeng", 参数…)、addGameLog(游戏, 运行时间, 方法)
     */
    static class LogControl implements IDebugLogControl {
        private final IDebugLogControl origin;

        LogControl(IDebugLogControl origin) {
            this.origin = origin;
        }

        @Override
        public void addExceptionLog(Exception e) {
            // The original handler is called first, so it runs whatever the app-log switch says.
            origin.addExceptionLog(e);
            if (SettingConfig.getInstance().isOpenAppLog()) {
                LogAppManager.INSTANCE.addApplog(Log.ERROR, e.getStackTrace(), "Exception", e.toString());
            }
        }

        @Override
        public void addGeneralLog(int logType, String defaultLevel, String... logString) {
            // General logs and log models go only to the original control; this plugin does not
            // record them.
            origin.addGeneralLog(logType, defaultLevel, logString);
        }

        @Override
        public void addAdLog(String log, String... tags) {
            origin.addAdLog(log, tags);
            String type = tags != null && tags.length > 0 ? tags[0] : null;
            // tags[0] is the ad type and the rest form the tag list. For example, ("banner", "x",
            // "y") gives type "banner" and rest ["x", "y"]; with no tags the type is null and rest
            // is empty.
            String[] rest = tags != null && tags.length > 1 ? Arrays.copyOfRange(tags, 1, tags.length) : new String[0];
            // Unlike the other categories, ad logs reach LogAdManager with no SettingConfig check
            // here.
            LogAdManager.INSTANCE.addAdLog(Thread.currentThread().getStackTrace(), log, type, rest);
        }

        @Override
        public void addAppLog(String log, String... tags) {
            origin.addAppLog(log, tags);
            if (SettingConfig.getInstance().isOpenAppLog()) {
                String lv = tags != null && tags.length > 0 ? tags[0] : null;
                // tags[0] is the level name and tags[1] the tag. For example, ("Warn", "Net")
                // gives Log.WARN with tag "Net"; a missing level gives VERBOSE and a missing tag
                // gives null.
                String tag = tags != null && tags.length > 1 ? tags[1] : null;
                LogAppManager.INSTANCE.addApplog(level(lv), Thread.currentThread().getStackTrace(), tag, log);
            }
        }

        @Override
        public void addGameLog(String log, String... tags) {
            origin.addGameLog(log, tags);
            if (SettingConfig.getInstance().isOpenGameLog()) {
                StringBuilder msg = new StringBuilder();
                // The tags are joined in reverse order with single spaces, so ("game", "12s",
                // "onStart") gives "onStart 12s game". Null or empty tags give an empty message,
                // because the loop starts below zero.
                for (int i = (tags == null ? 0 : tags.length) - 1; i >= 0; i--) {
                    msg.append(tags[i]).append(i > 0 ? " " : "");
                }
                LogGameManager.INSTANCE.addGameLog(Log.INFO, log, msg.toString());
            }
        }

        @Override
        public void addStatisticalLog(String log, String... tags) {
            origin.addStatisticalLog(log, tags);
            // Only an exact "umeng" first tag sends the entry to the Umeng list. Anything else,
            // including no tags, goes to the aiolos list under its own switch.
            boolean umeng = tags != null && tags.length > 0 && "umeng".equals(tags[0]);
            int extra = tags != null && tags.length > 1 ? tags.length - 1 : 0;
            // The event goes in slot 0, followed by the tags from index 1 on. For example,
            // ("click", "umeng", "k", "v") gives ["click", "k", "v"], and no tags gives just
            // ["click"].
            String[] all = new String[extra + 1];
            all[0] = log;
            if (extra > 0) System.arraycopy(tags, 1, all, 1, extra);
            if (umeng) {
                if (SettingConfig.getInstance().isOpenUmengLog()) LogAnalyticsManager.INSTANCE.addUmeng(all);
            } else if (SettingConfig.getInstance().isOpenAiolosLog()) {
                LogAnalyticsManager.INSTANCE.addAiolos(all);
            }
        }

        @Override
        public void addLogModel(int logType, String logString) {
            origin.addLogModel(logType, logString);
        }
    }
}
