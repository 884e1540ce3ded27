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
            return false;
        }
    }
}
