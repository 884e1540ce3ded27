/*
 * Reads build-variant flags from the application's manifest metadata, checks whether packages are
 * installed or their installer files are present, and starts other apps or a browser from the
 * application context. Every flag query goes through meta, which treats missing metadata or a
 * missing key as false. The batch checks return "1"/"0" maps keyed by each list element's string
 * form. Permission-request bookkeeping is persisted through SpUtil under the current version name,
 * so after a version change the app reads as not yet having asked.
 */
package com.jalnoren.utils;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.app.C;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用（APK）工具：版本类别（清单 meta-data）、安装/下载状态、启动其它应用
 */
public class ApkUtil {

    /** 本开发者应用的包名前缀 */
    private static final String[] OWN_PACKAGE_PREFIXES = {"com.ralbetec.", "com.kid58."};
    /** 系统下载管理器 */
    private static final String DOWNLOAD_PROVIDER = "com.android.providers.downloads";
    /** 启动其它应用时传参的 extra（对方存于 SpUtil 同名键） */
    public static final String EXTRA_LAUNCH_APP_PARAMS = "LAUNCH_APP_PARAMS";

    /**
     * Stores the versionName for which permissions were last requested.
     */
    private static final String SP_REQUESTED_PERMISSION_VERSION = "REQUEST_PERMISSION_VERSION";
    /**
     * A version-independent boolean. isRequestedPermissions does not consult it.
     */
    private static final String SP_REQUESTED_PERMISSION_ONCE = "REQUEST_PERMISSION_ONCE";

    /**
     * Uses getBoolean with a false default. An absent key, a non-boolean value or a null METADATA
     * bundle all read as false.
     */
    private static boolean meta(String key) {
        Bundle meta = App.get().METADATA;
        return meta != null && meta.getBoolean(key, false);
    }

    /** 国际版（海外发行） */
    public static boolean isInternationalApp() {
        return meta("IS_INTERNATIONAL");
    }

    /** 国内渠道发行的国际版 */
    public static boolean isDomesticChannelInternationalApp() {
        // This is only true when both flags are set. A domestic-channel flag on its own does not
        // count.
        return isInternationalApp() && meta("IS_DOMESTIC_CHANNEL");
    }

    /** 联运渠道包 */
    public static boolean isLY() {
        return meta("IS_LY");
    }

    /** 首发包 */
    public static boolean isFirstPublish() {
        return meta("IS_FIRST_PUBLISH");
    }

    /** Unity 版超级 App */
    public static boolean isSuperApp4U3D() {
        // Requires the application's u3d field as well as the manifest flag.
        return App.get().u3d && meta("IS_SUPER_APP");
    }

    /** 小度（DuerOS）设备版 */
    public static boolean isDuerosApp() {
        return meta("IS_DUEROS");
    }

    /** 宝宝开心说 */
    public static boolean isTalk2kiki() {
        return meta("IS_TALK2KIKI");
    }

    public static boolean isInstalled(String packageName) {
        if (TextUtils.isEmpty(packageName)) return false;
        try {
            // Flags 0 asks for no extra details. Only whether the lookup throws
            // NameNotFoundException matters.
            App.get().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** 批量查询安装状态：包名 → "1"/"0" */
    public static Map<String, String> isInstalleds(List appKeys) {
        // Elements are turned into strings with String.valueOf, so non-string entries are keyed
        // and checked by their toString form.
        Map<String, String> result = new HashMap<>();
        for (Object key : appKeys) {
            result.put(String.valueOf(key), isInstalled(String.valueOf(key)) ? "1" : "0");
        }
        return result;
    }

    /** 应用安装包的下载位置 */
    static File apkFile(String appKey) {
        // dir is joined to "apk" without a separator, so both path constants must end with one.
        // The result is "<dir>apk/<appKey>.apk".
        String dir = App.writeSDCard ? C.Path.PUBLIC_PATH : C.Path.SDCARD_SELF_PATH;
        return new File(dir + "apk" + File.separator + appKey + ".apk");
    }

    /** 安装包是否已下载完成 */
    public static boolean isDownloaded(String appKey) {
        // Only the file's existence as a regular file is checked. An empty key reads as false
        // without touching the filesystem.
        return !TextUtils.isEmpty(appKey) && apkFile(appKey).isFile();
    }

    /** 批量查询下载状态：包名 → "1"/"0" */
    public static Map<String, String> isDownloadeds(List appKeys) {
        Map<String, String> result = new HashMap<>();
        for (Object key : appKeys) {
            result.put(String.valueOf(key), isDownloaded(String.valueOf(key)) ? "1" : "0");
        }
        return result;
    }

    /** 已安装的本开发者应用包名 */
    public static List<String> getInstalledJalnoRenAppPackageName() {
        List<String> names = new ArrayList<>();
        // Flags 0 returns basic package info. The inner break adds each package once even if
        // several prefixes matched.
        for (PackageInfo info : App.get().getPackageManager().getInstalledPackages(0)) {
            for (String prefix : OWN_PACKAGE_PREFIXES) {
                if (info.packageName.startsWith(prefix)) {
                    names.add(info.packageName);
                    break;
                }
            }
        }
        return names;
    }

    /** 系统下载管理器是否可用 */
    public static boolean downloadManagerIsEnabled() {
        try {
            int state = App.get().getPackageManager().getApplicationEnabledSetting(DOWNLOAD_PROVIDER);
            // Only the three disabled states count as off. Default and enabled both count as
            // usable.
            return state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * 启动应用
     *
     * @param isClearTop 是否清除对方已有界面
     * @return 是否启动
     */
    public static boolean launchApp(String packageName, boolean isClearTop) {
        return launch(packageName, isClearTop, null);
    }

    /** 启动超级 App 并带参数（对方启动页存入 LAUNCH_APP_PARAMS） */
    public static boolean launchSuperAppWithParams(String packageName, String params) {
        return launch(packageName, false, params);
    }

    private static boolean launch(String packageName, boolean isClearTop, String params) {
        if (TextUtils.isEmpty(packageName)) return false;
        // This returns null when the package is not installed or has no launcher activity, which
        // makes launch report false.
        Intent intent = App.get().getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) return false;
        // The activity is started from the application context rather than an Activity, which
        // requires NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (isClearTop) intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Only launchSuperAppWithParams passes non-null params. Plain launchApp starts the app
        // without the extra.
        if (params != null) intent.putExtra(EXTRA_LAUNCH_APP_PARAMS, params);
        try {
            App.get().startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 用浏览器打开链接
     *
     * @param flags 额外的 Intent flags
     */
    public static boolean openBrowser(String url, int flags) {
        if (TextUtils.isEmpty(url)) return false;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Caller flags are OR'd onto NEW_TASK, so passing 0 gives a plain new-task browser launch.
        // A device with no handler ends in the catch and returns false.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | flags);
        try {
            App.get().startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** 当前版本是否已申请过权限 */
    public static boolean isRequestedPermissions() {
        String version = SpUtil.getString(SP_REQUESTED_PERMISSION_VERSION, "");
        // A stored empty string, which is also the default, reads as not requested. A stored "2.1"
        // against a current "2.2" also reads false, so each new version asks again.
        return !TextUtils.isEmpty(version) && TextUtils.equals(version, App.get().versionName);
    }

    /** 记录当前版本已申请过权限 */
    public static void saveIsRequestedPermission() {
        SpUtil.putString(SP_REQUESTED_PERMISSION_VERSION, App.get().versionName);
    }

    /** 记录曾经申请过权限（不区分版本） */
    public static void requestedPermissionsOnce() {
        SpUtil.putBoolean(SP_REQUESTED_PERMISSION_ONCE, true);
    }
}
