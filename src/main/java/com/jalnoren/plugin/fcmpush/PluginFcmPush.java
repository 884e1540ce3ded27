/*
 * Plugs FCM push into the app's module system. When the home page is created it fetches the
 * Firebase instance-ID token, stores it in Aiolos analytics under the key "fcm", and reports
 * success or failure to the SDK log. When the splash screen starts with an "open_url" extra, it
 * polls once a second until App.isOpenGame turns true, then records the FCM open event and calls
 * PlatformSystem.openProtocol by reflection. handler, checkOpenUrlRunnable and retryCount are
 * shared between startSplashAct and that polling runnable.
 */
package com.jalnoren.plugin.fcmpush;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.plugin.fcmpush.analysis.FcmAnalysis;
import com.jalnoren.plugins.interfaces.IFcmPush;
import com.jalnoren.plugins.pao.LogPao;
import com.jalnoren.utils.BBLogUtil;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.lang.reflect.Method;

/**
 * Description: 系统推送的插件化入口
 */
public class PluginFcmPush extends AppModule<IFcmPush> implements IFcmPush {
    public PluginFcmPush(Context context) {
        super(context);
    }

    @Override
    protected IFcmPush getModuleImpl() {
        // The plugin is its own implementation of IFcmPush, so the module framework hands out this
        // same instance.
        return this;
    }

    @Override
    public String desc() {
        return AppModuleName.FcmPush;
    }

    @Override
    public String getModuleName() {
        return  AppModuleName.FcmPush;
    }

    @Override
    public void onHomePageCreate() {
        super.onHomePageCreate();
        // Exceptions thrown while starting the token request are only printed; errors after the
        // task starts arrive through the listener's unsuccessful branch instead.
        try {
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                        @Override
                        public void onComplete(Task<InstanceIdResult> task) {
                            if (!task.isSuccessful()) {
                                BBLogUtil.e("getInstanceId failed " + task.getException());
                                logResult("失败");
                                return;
                            }
                            // Get new Instance ID token
                            String token = task.getResult().getToken();
                            // Uses the same "fcm" key as MyFirebaseMessagingService.onNewToken, so
                            // whichever token arrives last replaces the stored one.
                            AiolosAnalytics.get().setTofKey("fcm", token);

                            Log.e("PluginFcmPush", "getInstanceId Successful Token " + token);
                            LogPao.addAdLog("FCM Token:" + token);
                            logResult("成功");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Handler handler;
    private Runnable checkOpenUrlRunnable;
    private int retryCount;

    //Activity启动回调
    @Override
    public void startSplashAct(final Intent intent) {
        if (intent == null) return;
        final String openUrl = intent.getStringExtra("open_url");
        if (!TextUtils.isEmpty(openUrl)) {
            retryCount = 0;
            // Blanking the extra means a later call with the same Intent finds it empty and
            // schedules nothing again.
            intent.putExtra("open_url", "");
            //每隔一秒检查一次 App.get().isOpenGame，为 true 时再打开 openUrl
            handler = new Handler();
            checkOpenUrlRunnable = new Runnable() {
                @Override
                public void run() {
                    if (!App.get().isOpenGame) {
                        // retryCount starts at 0 and the first check runs after one second; checks
                        // run with counts 0 to 16, so polling stops after the 17th check, about 17
                        // seconds in, without opening the URL.
                        if (retryCount > 15) return;
                        handler.postDelayed(checkOpenUrlRunnable, 1000);
                        retryCount++;
                    } else {
                        try {
                            //记录 FCM 打开事件
                            FcmAnalysis.recordFcmEvent();
                            //通过反射调用 PlatformSystem.openProtocol
                            final Method method = Class.forName("com.jalnoren.bbmodule.system.jni.PlatformSystem").getMethod("openProtocol", new Class[]{String.class, String.class});
                            // The null receiver targets a static method; the URL and the string
                            // "4" are its two String arguments.
                            method.invoke(null, openUrl, "4");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Dropping both references after opening the URL ends the polling chain
                        // for this intent.
                        handler = null;
                        checkOpenUrlRunnable = null;
                    }
                }
            };
            handler.postDelayed(checkOpenUrlRunnable, 1000);
        }
    }

    /**
     * Reports the outcome of the token fetch under the firebase_messaging SDK label.
     */
    private void logResult(String reuslt){
        BBLogUtil.sendSDKLog("firebase_messaging","20.1.0",reuslt);
    }
}
