/*
 * Runs when a push notification is tapped: it reads the "openUrl" extra, records the FCM open
 * event, and passes the URL to PlatformSystem.openProtocol through reflection, the same path
 * PluginFcmPush uses from the splash screen.
 */
package com.jalnoren.plugin.fcmpush.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.jalnoren.plugin.fcmpush.analysis.FcmAnalysis;
import com.jalnoren.utils.BBLogUtil;

import java.lang.reflect.Method;

public class FcmPushClickService extends Service {
    private void handleOpenUrl(Intent intent){
        String openUrl = intent.getStringExtra("openUrl");
        try {
            //记录 FCM 打开事件
            FcmAnalysis.recordFcmEvent();
            //通过反射调用 PlatformSystem.openProtocol
            final Method method = Class.forName("com.jalnoren.bbmodule.system.jni.PlatformSystem").getMethod("openProtocol", new Class[]{String.class, String.class});
            // Lookup or invocation failures are only printed, and the URL is still logged below.
            method.invoke(null, openUrl, "4");
        } catch (Exception e) {
            e.printStackTrace();
        }
        BBLogUtil.e("FcmPushClickService:" + openUrl);
    }
    public FcmPushClickService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // If the system restarts the service with a null intent, handleOpenUrl throws on
            // reading the extra and this catch absorbs it.
            handleOpenUrl(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
