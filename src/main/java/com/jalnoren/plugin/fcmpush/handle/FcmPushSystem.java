/*
 * A process-wide singleton that shows FCM messages as system notifications. On first use it
 * creates the notification channel on Android 8.0 and later. Each notification's tap starts
 * FcmPushClickService with the open URL as an extra. A time-derived id ties each notification to
 * its own PendingIntent.
 */
package com.jalnoren.plugin.fcmpush.handle;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.jalnoren.app.App;
import com.jalnoren.plugin.fcmpush.R;
import com.jalnoren.plugin.fcmpush.service.FcmPushClickService;
import com.jalnoren.utils.BBLogUtil;

/**
 * Description: fcm push 的消息推送
 */
public class FcmPushSystem {

    //android8.0 加入 channel
    private String channelId = "0";
    //android8.0 channel 名称
    private String channelName = "新消息通知";
    //PendingIntent 的标记
    private int pendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
    //通知管理器
    private NotificationManager notificationManager;

    public static FcmPushSystem getInstance() {
        return FcmPushSystem.FcmPushSystemHolder.INSTANCE;
    }

    /**
     * The holder class is loaded only on the first getInstance call, and class initialization
     * makes that single construction thread-safe without locking.
     */
    private static class FcmPushSystemHolder {
        private static final FcmPushSystem INSTANCE = new FcmPushSystem();
    }


    /**
     * 初始化通知
     */
    private void ensureNotificationChannel() {
        //已经初始化
        if (notificationManager != null) return;
        // After this assignment the early return above skips channel setup, so the channel is
        // created at most once per process.
        notificationManager = (NotificationManager) App.get().getSystemService(Context.NOTIFICATION_SERVICE);
        //Android 8.0创建 channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = buildNotificationChannel();
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * 构建 NotificationChannel
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private NotificationChannel buildNotificationChannel() {
        // IMPORTANCE_DEFAULT lets the notification make sound, and VISIBILITY_SECRET hides it on a
        // secure lock screen.
        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
        notificationChannel.enableLights(false);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
        notificationChannel.enableVibration(true);
        notificationChannel.setBypassDnd(false);
        return notificationChannel;
    }

    private FcmPushSystem() {

    }

    public void showNotification(String title, String content, String openUrl) {
        try {
            ensureNotificationChannel();
            NotificationCompat.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On 8.0 and later the notification must name the channel created in
                // ensureNotificationChannel, otherwise it is not displayed.
                builder = new NotificationCompat.Builder(App.get(), channelId);
            } else {
                builder = new NotificationCompat.Builder(App.get());
                // Before 8.0 there are no channels, so importance is set per notification through
                // its priority.
                builder.setPriority(Notification.PRIORITY_DEFAULT);
            }
            //通知 Intent
            final Intent notificationIntent = new Intent(App.get(), com.jalnoren.plugin.fcmpush.service.FcmPushClickService.class);
            notificationIntent.putExtra("openUrl", openUrl);

            //将日期数字化作为 PendingIntent  的 Id
            final int id = (int) System.currentTimeMillis();
            BBLogUtil.e("createID " + id);

            // The id doubles as the request code, so each notification gets its own PendingIntent.
            // Without it, FLAG_UPDATE_CURRENT would overwrite the openUrl extra of earlier,
            // still-pending notifications.
            final PendingIntent pendingIntent = PendingIntent.getService(App.get(), id, notificationIntent, pendingIntentFlags);
            builder.setContentTitle(title)
                    .setContentText(content)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)//用户点击消息后，消息自动消失
                    //设置默认提示
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setWhen(System.currentTimeMillis());
            builder.setSmallIcon(R.mipmap.fcm_push_icon);
            // Posting under the same id as the PendingIntent means a new message only replaces an
            // earlier notification if their truncated timestamps collide.
            notificationManager.notify(id, builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
