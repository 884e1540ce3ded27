/*
 * On non-international builds from Android 6.0 onward, asks once for manifest permissions that are
 * not yet granted. It records the result through ApkUtil when the answer arrives; request code
 * 7004 links the request to its result.
 */
package com.jalnoren.managers;

import android.app.Activity;
import android.os.Build;

import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.ExtendPermissonUtil;

import java.util.List;

/**
 * 最终权限请求管理器
 */
public class RequestPermissionManager {

    public static void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults
    ) {
        // Only code 7004 counts, and permissions and grantResults are not read, so the record is
        // made whether the user granted or denied.
        if (requestCode == 7004) {
            ApkUtil.saveIsRequestedPermission();
            ApkUtil.requestedPermissionsOnce();
        }
    }

    /**
     * 请求用户未允许的权限
     */
    private static void requestFailPermissions(Activity activity) {
        if (ApkUtil.isRequestedPermissions()) {
            return;
        }
        List<String> permissions = ExtendPermissonUtil.getManifestPermissions(activity);
        if (permissions != null && !permissions.isEmpty()) {
            List<String> failPermissions = ExtendPermissonUtil.getFailPermissions(activity, permissions);
            // Activity.requestPermissions exists only from API 23, which the SDK check guarantees.
            if (failPermissions != null && !failPermissions.isEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] params = failPermissions.toArray(new String[failPermissions.size()]);
                activity.requestPermissions(params, 7004);
            }
        }
    }

    public static void requestPermissions(Activity activity) {
        if (!ApkUtil.isInternationalApp() && ExtendPermissonUtil.isOverMarshmallow()) {
            requestFailPermissions(activity);
        }
    }

}
