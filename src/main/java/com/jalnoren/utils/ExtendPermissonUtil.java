/*
 * Reads permissions from the app's manifest through PackageManager: getManifestPermissionsNoCheck
 * lists every requested one, getManifestPermissions keeps those marked dangerous, and
 * getFailPermissions filters a list down to those not yet granted.
 */
package com.jalnoren.utils;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 清单权限工具
 */
public class ExtendPermissonUtil {

    public static boolean isOverMarshmallow() {
        // True on Android 6.0 (M) and later, where dangerous permissions are granted at run time.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** 清单中声明的全部权限 */
    public static List<String> getManifestPermissionsNoCheck(Activity activity) {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                // Copied into an ArrayList so callers get a list they can change.
                return new ArrayList<>(Arrays.asList(info.requestedPermissions));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // An app with no requested permissions, or a failed lookup, gives an empty list.
        return new ArrayList<>();
    }

    /** 清单中声明的、需要运行时申请的（危险）权限 */
    public static List<String> getManifestPermissions(Activity activity) {
        List<String> result = new ArrayList<>();
        PackageManager pm = activity.getPackageManager();
        for (String permission : getManifestPermissionsNoCheck(activity)) {
            try {
                PermissionInfo info = pm.getPermissionInfo(permission, 0);
                // getProtection returns the base protection level without the flag bits, and that
                // level is then tested for the dangerous bit.
                if ((info.getProtection() & PermissionInfo.PROTECTION_DANGEROUS) != 0) {
                    result.add(permission);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // 未知权限不申请
            }
        }
        return result;
    }

    /** 尚未授予的权限 */
    public static List<String> getFailPermissions(Activity activity, List<String> permissions) {
        List<String> result = new ArrayList<>();
        for (String permission : permissions) {
            // The order of the input list is kept, and duplicates stay.
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                result.add(permission);
            }
        }
        return result;
    }
}
