/*
 * Permission checks against the application context, and a jump to the app's system settings page.
 */
package com.jalnoren.utils.permissionsutils;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * 权限工具
 */
public class PermissionUtil {

    /** 应用是否已获得该权限 */
    public static boolean hasPermission(String permission) {
        try {
            return ContextCompat.checkSelfPermission(BBHelper.getAppContext(), permission)
                    == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            // Any exception from the check, such as one from a missing context, counts as not
            // granted.
            return false;
        }
    }

    /** 打开本应用的权限设置页（系统应用详情页） */
    public static void jumpToPermissionPage() {
        // Starts from the application context, so the intent must carry NEW_TASK for the call to
        // succeed.
        BBHelper.getAppContext().startActivity(com.jalnoren.utils.IntentActionUtil.getAppSettingIntent());
    }
}
