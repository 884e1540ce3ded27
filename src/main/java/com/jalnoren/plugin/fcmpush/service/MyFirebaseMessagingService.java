/*
 * Receives FCM messages and tokens. Messages that carry a notification payload are turned into a
 * local notification through FcmPushSystem, with the "open_url" data entry as the tap target.
 * Refreshed tokens are stored in Aiolos analytics under the same "fcm" key that PluginFcmPush
 * fills at startup.
 */
package com.jalnoren.plugin.fcmpush.service;

import android.text.TextUtils;
import android.util.Log;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.plugin.fcmpush.handle.FcmPushSystem;
import com.jalnoren.utils.BBLogUtil;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import java.util.Map;

/**
 * Description: FCM的服务端
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
        BBLogUtil.e("onDeletedMessages ");
    }

    /**
     * 接收后端推送的数据，并以通知展示内容
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        // Data-only messages end here, so their data map is never read.
        if (notification == null) return;//纯数据消息：没有通知内容
        String title = notification.getTitle();
        String body = notification.getBody();
        Map<String, String> map = remoteMessage.getData();
        String openUrl = "";
        if (map != null && !map.isEmpty()) {
            // If the map lacks "open_url" this yields null, and the null is passed on as the
            // notification's openUrl extra.
            openUrl = map.get("open_url");
            BBLogUtil.e("onMessageReceived map " + new Gson().toJson(map));
        }
        BBLogUtil.e("title:" + title + " body:" + body + " openUrl:" + openUrl);
        FcmPushSystem.getInstance().showNotification(title, body, openUrl);
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        //接收服务器返回的token
        if (!TextUtils.isEmpty(token)) {
            // Empty or null tokens are not stored, so the last good token stays in place.
            AiolosAnalytics.get().setTofKey("fcm", token);
        }
        Log.e("PluginFcmPush", "onNewToken " + token);
    }
}
