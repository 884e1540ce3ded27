/*
 * Hands an app package download to Android's DownloadManager. It builds a request with a title,
 * the APK MIME type and a notification that stays after completion. The file goes to
 * apk/<appKey>.apk in the app's external files dir, and the method returns the enqueue id.
 */
package com.jalnoren.plugins.pao;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.listeners.DownloadListener;

/**
 * 安装包下载门面：交给系统下载管理器（通知栏显示进度），存到应用外部目录 apk/包名.apk
 */
public class BaseDownloadManagerPao extends BasePao {

    /**
     * @return 系统下载任务 id，不能下载时为 -1
     */
    public static long downloadApkForSystem(OpenAppBean bean, DownloadListener listener) {
        // appKey names the file, so a missing URL or appKey gives -1. The title falls back to
        // appKey when appName is empty.
        if (bean == null || TextUtils.isEmpty(bean.url) || TextUtils.isEmpty(bean.appKey)) {
            return -1;
        }
        DownloadManager dm = (DownloadManager) App.get().getSystemService(Context.DOWNLOAD_SERVICE);
        if (dm == null) {
            return -1;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(bean.url))
                .setTitle(TextUtils.isEmpty(bean.appName) ? bean.appKey : bean.appName)
                .setMimeType("application/vnd.android.package-archive")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(App.get(), null, "apk/" + bean.appKey + ".apk");
        return dm.enqueue(request);
    }
}
