/*
 * Runs once per process as the Android Application. It first reads the manifest and screen into
 * public fields and static config objects, then brings up the shared modules, analytics, remote
 * config, networking and plugins in a fixed order. Later steps read values set by earlier ones,
 * such as packName, channel and debug. It then tracks live activities through a lifecycle
 * callback, which keeps curActivity and mainActivity current and sets AppGlobal.hasMain. Other
 * code reaches this state through the static get() and the getters, which only hold values after
 * onCreate has run.
 */
package com.jalnoren.app;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.managers.AnalyticsManager;
import com.jalnoren.managers.ScreenFoldManager;
import com.jalnoren.plugin.remoteconfig.RemoteConfigManager;
import com.ralbetec.jalnoren.R;
import com.ralbetec.jalnoren.SplashAct;
import com.ralbetec.jalnoren.analysis.AnalysisConfig;
import com.ralbetec.jalnoren.analysis.aiolos.AiolosHelper;
import com.ralbetec.jalnoren.analysis.firebase.FirebaseHelper;
import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;
import com.ralbetec.jalnoren.debug.base.DebugSystemManager;
import com.ralbetec.jalnoren.debug.core.DebugSystemHelper;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.json.BBJsonConfig;
import com.ralbetec.jalnoren.log.LogConfig;
import com.ralbetec.jalnoren.persist.core.PersistConfig;
import com.ralbetec.jalnoren.thread.ThreadConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 宿主 Application
 * 1.读取清单 meta-data 与设备信息（包名、渠道、版本、横竖屏、屏幕尺寸）
 * 2.按顺序初始化基础模块：ModuleManager → 持久化 → 线程 → JSON → 日志
 * 3.注册树中存在的插件（AppModule）
 * 4.记录 Activity 栈，提供当前 Activity / 主界面 / 启动遮罩
 */
public class App extends Application {

    /** 树中的插件类（构建中没有的跳过，其插件缺席） */
    private static final String[] PLUGIN_CLASSES = {
            "com.jalnoren.plugin.admanager.PluginAdManager",
            "com.jalnoren.plugin.interstitial.PluginInterstitial",
            "com.jalnoren.plugin.rewardedvideo.PluginRewardedVideo",
            "com.jalnoren.plugin.bannermanager.PluginBannerManager",
            "com.jalnoren.plugin.admob.PluginAdmob",
            "com.jalnoren.plugin.fcmpush.PluginFcmPush",
            "com.jalnoren.plugin.babybusinterstitial.PluginJalnorenInterstitial",
            "com.jalnoren.plugin.googleplaypurchases.PluginGooglePlayPurchases",
            "com.jalnoren.plugin.googleverify.PluginGoogleVerify",
            "com.jalnoren.plugin.googleupdate.PluginGoogleUpdate",
            "com.jalnoren.plugin.googlewebview.PluginGoogleWebView",
            "com.jalnoren.plugin.googleadclickcheck.PluginGoogleadClickCheck",
            "com.jalnoren.plugin.googlead.PluginGoogleAd",
            "com.jalnoren.plugin.magicview.PluginMagicView",
            "com.jalnoren.plugin.startupview.PluginStartupView",
            "com.jalnoren.plugin.ninelogo.PluginNineLogo",
    };

    /**
     * Set at the start of onCreate, so App.get() returns null for any code that runs before that.
     */
    private static App app;
    private static PhoneConf phoneConf;
    private static GameConf gameConf;
    private static AppInfo appInfo;

    /** 是否可写公共存储 */
    public static boolean writeSDCard;

    public boolean isScreenVertical;
    public boolean debug;
    public boolean u3d;
    /** 游戏是否已打开（启动页结束） */
    public boolean isOpenGame;
    /** 锁屏模式：屏蔽游戏界面返回键 */
    public boolean isLockGameBackPress;
    public boolean mDeviceIsPad;
    public String packName;
    public String channel;
    public String versionName;
    public int versionCode;
    /** 正在卸载的应用包名（卸载结果回调游戏用） */
    public String uninstallApk;
    /**
     * Starts as an empty Bundle so the getString and getBoolean defaults still work when the
     * manifest has no meta-data or the package lookup fails.
     */
    public Bundle METADATA = new Bundle();
    public Activity mainActivity;
    public Activity curActivity;

    /**
     * Kept in creation order, so the newest activity is at the end of the list.
     */
    private final List<Activity> activities = new ArrayList<>();
    private View splashView;

    public static App get() {
        return app;
    }

    public static PhoneConf getPhoneConf() {
        return phoneConf;
    }

    public static GameConf getGameConf() {
        return gameConf;
    }

    public static AppInfo getAppInfo() {
        return appInfo;
    }

    public static Bundle getMetaData() {
        // Dereferences app, so it throws if called before onCreate has set it.
        return app.METADATA;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        AnalyticsManager.startLaunch();
        // readManifest must run before readDevice, because readDevice uses isScreenVertical and
        // METADATA, which it fills in.
        readManifest();
        readDevice();
        // 基础模块：ModuleManager 必须最先初始化
        ModuleManager.init(this, debug);
        // 调试系统：仅 DEBUG 包安装；控制台的强制正式/测试模式（含上次保存的选择）改 debug
        DebugSystemHelper.setupOnApplicationOnCreate(this, debug);
        // The debug console can switch between release and test mode at runtime, so both this
        // field and ModuleManager are kept in step with it.
        DebugSystemManager.getDebugSystemControl().setCallback((model, auto) -> {
            debug = model;
            ModuleManager.setDebug(model);
        });
        PersistConfig.init();
        ThreadConfig.init();
        BBJsonConfig.init();
        LogConfig.init();
        // 游戏引擎模块 "SDK_Engine"（此处为 cocos2d-x 替身）
        org.cocos2dx.lib.Cocos2dxEngine.init();
        // 统计：分发模块、Aiolos（先 init 后 commit）、Firebase
        AnalysisConfig.init();
        // packName, channel and debug come from readManifest and the debug callback above, so this
        // line must stay after them.
        AiolosHelper.init().setAppKey(packName).setChannel(channel).setDebug(debug).commit();
        FirebaseHelper.init();
        FirebaseHelper.initSDK();
        FirebaseHelper.afterSDKInit();
        com.umeng.analytics.UmengAnalysis.init(); // 友盟模块 "umengAnalysis"（替身）
        RemoteConfigManager.getInstance().init();
        RemoteConfigManager.getInstance().fetchConfig();
        // 网络请求记入调试台
        NetworkManager.setLoggingInterceptor(DebugSystemManager.getDebugSystemControl().getLoggingInterceptor());
        AppModuleManager.get().register(this, PLUGIN_CLASSES);
        // 国内第三方广告平台（此处为替身）："Gdt" 与渲染插件 "ThirdAdShower"
        com.jalnoren.thirdad.stub.StandInAdNetwork.register(this);
        // Registered only when the manifest flag DEBUG is set. This is the flag as read from
        // meta-data, not the debug field the console may have changed.
        if (METADATA.getBoolean("DEBUG")) AppModuleManager.get().register(new com.jalnoren.plugin.debugsystem.PluginDebugSystem(this));
        registerActivityLifecycleCallbacks(new ActivityStack());
        // 网络变化监听、第三方登录平台（按 meta-data JALNOREN_LOGIN_<TYPE> 加载）
        com.ralbetec.jalnoren.baseservice.manager.NetChangeManager.getInstance().register();
        com.ralbetec.jalnoren.login.JalnoRenLogin.initialize(this, com.ralbetec.jalnoren.login.LoginKeyConfig.newBuilder().build());
    }

    /** 清单：包名、版本、meta-data */
    private void readManifest() {
        // versionName and versionCode stay null and 0 if the package lookup throws, and appInfo is
        // still built with that 0.
        packName = getPackageName();
        try {
            PackageManager pm = getPackageManager();
            PackageInfo info = pm.getPackageInfo(packName, 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
            ApplicationInfo ai = pm.getApplicationInfo(packName, PackageManager.GET_META_DATA);
            if (ai.metaData != null) {
                METADATA = ai.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        channel = METADATA.getString("UMENG_CHANNEL", "");
        debug = METADATA.getBoolean("DEBUG", false);
        u3d = METADATA.getBoolean("U3D", false);
        isScreenVertical = METADATA.getBoolean("SCREEN_VERTICAL", false);
        isLockGameBackPress = METADATA.getBoolean("LOCK_GAME_BACK_PRESS", false);
        appInfo = new AppInfo(versionCode);
    }

    /** 设备：屏幕尺寸、平板、存储权限 */
    private void readDevice() {
        Configuration config = getResources().getConfiguration();
        // A smallest width of 600 dp or more is treated as a tablet. For example, a phone at 411
        // dp is not a tablet, while an unfolded device at 673 dp is.
        mDeviceIsPad = config.smallestScreenWidthDp >= 600;
        writeSDCard = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
        int w = getResources().getDisplayMetrics().widthPixels;
        int h = getResources().getDisplayMetrics().heightPixels;
        phoneConf = new PhoneConf(w, h, isScreenVertical);
        // When MAX_RATATION is missing, it defaults to 0, which GameConf treats as "no limit".
        gameConf = new GameConf(phoneConf, METADATA.getFloat("MAX_RATATION", 0f),
                METADATA.getBoolean("CLOSE_ROTATE", false));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Fold listeners are notified only when the 600 dp threshold is crossed, not on every
        // configuration change such as a rotation.
        boolean isPad = newConfig.smallestScreenWidthDp >= 600;
        if (isPad != mDeviceIsPad) {
            // 折叠屏展开/折叠
            mDeviceIsPad = isPad;
            ScreenFoldManager.INSTANCE.forEachFoldChage();
        }
    }

    public Activity getCurAct() {
        return curActivity;
    }

    public Activity getCurrentAct() {
        return curActivity;
    }

    /** 按类名（全名或简名）查找存活的 Activity */
    public Activity getActivityByString(String className) {
        // Searches from the newest activity back, so if two activities of the same class are
        // alive, the newer one is returned. Both "com.x.Foo" and "Foo" match an activity of class
        // com.x.Foo.
        if (TextUtils.isEmpty(className)) return null;
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity act = activities.get(i);
            if (className.equals(act.getClass().getName())
                    || className.equals(act.getClass().getSimpleName())) {
                return act;
            }
        }
        return null;
    }

    /** 当前是否在游戏主界面 */
    public boolean isMainAct() {
        // The null check is needed because mainActivity may also be null, and null == null would
        // otherwise report true.
        return curActivity != null && curActivity == mainActivity;
    }

    /** 非正常启动（如被系统回收后恢复）时，关闭所有界面并从启动页重新开始 */
    public void restart() {
        // Finishes activities from newest to oldest. NEW_TASK is needed because the activity is
        // started from the Application context, and CLEAR_TASK removes anything left in the task.
        for (int i = activities.size() - 1; i >= 0; i--) {
            activities.get(i).finish();
        }
        Intent intent = new Intent(this, SplashAct.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /** 在游戏界面上盖一层启动遮罩，直到启动流程结束 */
    public void addSplashView(Activity activity) {
        // Removes any earlier overlay first, so at most one splash view is attached at a time.
        removeSplashView();
        View view = View.inflate(activity, R.layout.app_splash_view, null);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        splashView = view;
    }

    /** 移除启动遮罩，游戏画面可见 */
    public void removeSplashView() {
        if (splashView != null && splashView.getParent() instanceof ViewGroup) {
            ((ViewGroup) splashView.getParent()).removeView(splashView);
        }
        splashView = null;
        // Marks the game as open even when no overlay was attached.
        isOpenGame = true;
    }

    /** 记录 Activity 栈与当前/主界面 */
    private class ActivityStack extends ActivityCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Each created activity becomes current right away, and it stays current until another
            // one is created or resumed.
            activities.add(activity);
            curActivity = activity;
            if (activity instanceof com.ralbetec.jalnoren.FrameworkActivity) {
                mainActivity = activity;
                AppGlobal.hasMain = true;
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            curActivity = activity;
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
            if (curActivity == activity) {
                // Falls back to the most recently created activity that is still alive, which is
                // not necessarily the one that resumes next. Becomes null once none are left.
                curActivity = activities.isEmpty() ? null : activities.get(activities.size() - 1);
            }
            if (mainActivity == activity) {
                mainActivity = null;
                AppGlobal.hasMain = false;
            }
        }
    }
}
