/*
 * Builds an intent that opens the system app-details settings page for this app's package.
 */
package com.jalnoren.utils;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.jalnoren.app.App;

/**
 * 系统页面的 Intent
 */
public class IntentActionUtil {

    /** 本应用的系统设置（应用详情）页 */
    public static Intent getAppSettingIntent() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + App.get().getPackageName()));
        // NEW_TASK is needed when the intent is started from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
