/*
 * Requests write-external-storage permission from the current activity. If there is no current
 * activity, the request is skipped. The answer comes back to that activity's
 * onRequestPermissionsResult with REQUEST_STORAGE_PERMISSION.
 */
package com.jalnoren.plugins.pao;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;

import com.jalnoren.app.App;

/**
 * 相册门面
 */
public class AlbumPao extends BasePao {

    /** 申请存储权限的请求码 */
    public static final int REQUEST_STORAGE_PERMISSION = 7006;

    /** 申请外部存储权限 */
    public static void requestExternalStoragePermission() {
        Activity activity = App.get().getCurAct();
        if (activity != null) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
        }
    }
}
