/*
 * Routes links whose host is the app's package name. handlerScheme checks the URI, then sends
 * hwdeeplink paths to dealWithDeepLink and other push paths through dealWithDefault into
 * dealWithPush. Each route is cut down to a short form and stored as the SCHEME_OPEN_URL extra;
 * the app is then relaunched, or the intent goes to startSplashAct. That method holds the route in
 * openUrl, which is passed by reflection to PlatformSystem.openProtocol once onWelcomeScene has
 * run.
 */
package com.jalnoren.managers;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.jalnoren.app.App;
import com.jalnoren.app.AppGlobal;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

import java.lang.reflect.Method;

/**
 * scheme jump manager
 */
public class SchemeManager {
    private static final String TAG = SchemeManager.class.getSimpleName();

    public static final String KEY_DEEPLINK = "J477E8767_8D0E_4A90_BC85_7A4D8E57CB76";
    public static final String KEY_DEFAULT = "W920B5E36_738F_17F1_8728_DABF3D65F6C1";
    private static final String ROUTE_START = "push/";
    private static final String ROUTE_MID = "/push/";
    private static final String PATH_SUB = "/";
    private static final String PATH_DEEPLINK = "hwdeeplink";
    private static final String PATH_PUSH = "hwpush";
    /**
     * Read from App when the class initializes, so App.get() must be ready before anything touches
     * SchemeManager.
     */
    private static final String HOST = App.get().packName;
    private static final String HOST_WITH_SUB = HOST + PATH_SUB;
    private static final String SCHEME = "jalnoren:";
    public static final String SCHEME_OPEN_URL = "SCHEME_OPEN_URL";
    private static final String URL = SCHEME + "//" + HOST + PATH_SUB;
    /**
     * Pending route, set by startSplashAct and cleared by openProtocolUrl after one attempt.
     */
    private CharSequence openUrl;
    private volatile static SchemeManager instance = null;
    /**
     * Becomes true in onWelcomeScene and is never reset, so after that point routes open at once.
     */
    private boolean isWelcomeScene;

    private SchemeManager(){

    }

    /** 获取单例 */
    public static SchemeManager get() {
        // Double-checked locking: the volatile field and the second check inside the lock stop two
        // threads from each creating an instance.
        if (instance == null) {
            synchronized (SchemeManager.class) {
                if (instance == null) {
                    instance = new SchemeManager();
                }
            }
        }
        return instance;
    }

    private void hotStart(Intent intent, String realUrl) {
        intent.putExtra(SCHEME_OPEN_URL,
                realUrl.replace(HOST_WITH_SUB, ""));
        startSplashAct(intent);
    }

    private void openProtocolUrl() {
        if (!TextUtils.isEmpty(openUrl)) {
            try {
                Class<?> cls = Class.forName("com.jalnoren.bbmodule.system.jni.PlatformSystem");
                Method method = cls.getMethod("openProtocol",
                        String.class, String.class);
                // The method is static, hence the null receiver. Any failure is printed and the
                // route is still cleared, so each route is tried only once.
                method.invoke(null, openUrl, "4");
            } catch (Exception e) {
                e.printStackTrace();
            }
            openUrl = null;
        }
    }

    private void startApp(String realUrl) {
        Context context = App.get().getBaseContext();
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(App.get().getPackageName());
        // If the launch activity is already in the task, CLEAR_TOP closes the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(SCHEME_OPEN_URL,
                realUrl.replace(HOST_WITH_SUB, ""));
        App.get().getCurrentAct().startActivity(intent);
    }
    /**
     * 处理scheme
     * @param intent
     */
    public void handlerScheme(Intent intent) {
        Uri uri = intent.getData();
        if (uri != null) {
            String scheme = uri.getScheme();
            String host = uri.getHost();
            String path = uri.getPath();
            Log.e(TAG, "SchemeManager: scheme =" + scheme + ",host = " + host + ",path = " + path);
            // Rejects a missing scheme, a foreign host, or an empty or bare / path; the scheme's
            // value itself is not compared.
            if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(host) || !HOST.equals(host) || TextUtils.isEmpty(path) || PATH_SUB.equals(path)) {
                return;
            }
            if((path.contains(ROUTE_MID)) || (path.startsWith(ROUTE_START))){
                // Uri.getPath begins with /, so /hwdeeplink/push/x goes to the deep-link handler
                // and /foo/push/x to the default one.
                if(path.startsWith("/" + PATH_DEEPLINK)){
                    dealWithDeepLink(intent);
                }else{
                    dealWithDefault(intent);
                }
            }
        }
    }
    /**
     * 欢迎界面的首页已经显示时
     */
    public void onWelcomeScene() {
        // Opens any route that arrived before the welcome scene, then lets later routes open
        // straight away.
        openProtocolUrl();
        isWelcomeScene = true;
    }
    public void startSplashAct(Intent intent) {
        if (intent == null) {
            return;
        }
        openUrl = intent.getStringExtra(SchemeManager.SCHEME_OPEN_URL);
        // Blanking the extra stops the same intent from supplying the route a second time.
        intent.putExtra(SCHEME_OPEN_URL, "");
        if (isWelcomeScene) {
            openProtocolUrl();
        }
    }

    /**
     * 处理默认路由，转换为push路径后处理
     * @param intent
     */
    public void dealWithDefault(Intent intent) {
        try {
            String data = intent.getData().toString();
            AiolosAnalysisManager.getInstance().recordEvent(KEY_DEFAULT, data);
            StringBuilder stringBuilder = new StringBuilder(data);
            int idx = stringBuilder.indexOf(ROUTE_START);
            intent.setData(Uri.parse(URL + PATH_PUSH + PATH_SUB + stringBuilder.substring(idx)));
            Log.e(TAG, "dealWithDefault: " + intent.getData().toString());
            dealWithPush(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * 处理deepLink
     * @param intent
     */
    public void dealWithDeepLink(Intent intent) {
        String url = intent.getData().toString().replace(PATH_DEEPLINK + PATH_SUB, "");
        LogUtil.e("Tester", url);
        try {
            AiolosAnalysisManager.getInstance().recordEvent(KEY_DEEPLINK, url);
            // With no current activity, the link is recorded but not opened. Otherwise the app is
            // relaunched when AppGlobal.hasMain is false, and the intent goes through hotStart
            // when it is true.
            if (App.get().getCurrentAct() != null) {
                if(!AppGlobal.hasMain){
                    startApp(url);
                    return;
                }
                hotStart(intent, url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 处理push
     * @param intent
     */
    public void dealWithPush(Intent intent){
        String url = intent.getData().toString().replace(PATH_PUSH + PATH_SUB, "");
        try {
            if (App.get().getCurrentAct() != null) {
                // Relaunches when App holds no main activity and otherwise hands off through
                // hotStart; nothing happens when there is no current activity.
                if(App.get().mainActivity == null){
                    startApp(url);
                    return;
                }
                hotStart(intent, url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
