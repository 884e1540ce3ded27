/*
 * Bridges engine requests to Android services: openProtocol hands a protocol URL and caller type
 * to BBRoute, whose route table calls back into the static methods here. The methods read device,
 * locale and storage facts, move files between assets, app storage and the SD card, or start
 * system screens through startActivity, which falls back to the application context with a
 * new-task flag when no activity is available. Several groups keep shared static state: TASKS
 * holds running downloads keyed by target path, SOUNDS maps integer ids to players, and recorder,
 * recordPlayer, camera and muteReceiver each hold one live resource behind synchronized methods.
 * Work that must touch the UI is posted to the main-thread Handler MAIN, while downloads and
 * background deletes run on their own threads.
 */
package com.jalnoren.bbmodule.system.jni;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.route.BBRoute;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.AssetsUtil;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.GameCallbackManager;
import com.jalnoren.utils.IOUtil;
import com.jalnoren.utils.KeyChainUtil;
import com.jalnoren.utils.SDCardUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.permissionsutils.PermissionUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.debug.base.DebugSystemManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 引擎与平台的桥：引擎（cocos2d-x / Unity，经 JNI）调用 {@link #openProtocol(String, String)} 访问路由，
 * 路由表再调用这里的静态方法，通过 Android 接口完成设备信息、存储、文件、声音、录音、相机、振动、分享等工作。
 */
public class PlatformSystem {

    private static final String TAG = "PlatformSystem";
    /**
     * Key under which the generated GUID is stored, used for both the keychain entry and the
     * shared-preferences entry.
     */
    private static final String SP_GUID = "PLATFORM_GUID";
    /**
     * Handler bound to the main looper; toasts, finishing activities and delayed recording starts
     * are posted through it so they run on the UI thread whatever thread the engine calls from.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * 路由入口
     *
     * @param url    协议链接 jalnoren://类别/接口?{json}
     * @param caller 来源类型，见 BBRouteConstant.TYPE_XXX
     * @return 返回结果的 JSON 串
     */
    public static String openProtocol(String url, String caller) {
        // A null url is replaced with an empty string before routing, so BBRoute never receives
        // null; caller is passed to the BBRoute constructor unchanged.
        return new BBRoute(caller).accessProtocol(url == null ? "" : url).execute();
    }

    /**
     * Application context from App.get(), used wherever a service, asset manager or content
     * resolver is needed without an activity.
     */
    private static Context ctx() {
        return App.get();
    }

    /**
     * Prefers the activity App reports as current and falls back to mainActivity; the result can
     * still be null when neither is set, which callers must handle.
     */
    private static Activity act() {
        Activity activity = App.get().getCurAct();
        return activity != null ? activity : App.get().mainActivity;
    }

    /**
     * Starting from an activity keeps the new screen in that activity's task; the
     * application-context branch needs FLAG_ACTIVITY_NEW_TASK because Android refuses to start an
     * activity from a non-activity context without it. Any failure, such as no app handling the
     * intent, is logged and swallowed, so callers get no signal.
     */
    private static void startActivity(Intent intent) {
        Activity activity = act();
        try {
            if (activity != null) {
                activity.startActivity(intent);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx().startActivity(intent);
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    // ------------------------------------------------------------------ 设备与应用信息

    public static boolean getDebug() {
        return App.get().debug;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public static String getVersionName() {
        return App.get().versionName;
    }

    public static String getPackageName() {
        return ctx().getPackageName();
    }

    /**
     * Settings.Secure can return null for ANDROID_ID; it is mapped to an empty string so
     * getDeviceId can test it with TextUtils.isEmpty.
     */
    public static String getAndroidId() {
        String id = Settings.Secure.getString(ctx().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** 旧设备号：Android ID，取不到时为本机 GUID */
    public static String getDeviceId() {
        // Falls back to getGUID only when the Android ID is null or empty, which may create and
        // store a new GUID as a side effect.
        String id = getAndroidId();
        return TextUtils.isEmpty(id) ? getGUID() : id;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /** 本机唯一标识：首次生成后存入 SP 和钥匙串 */
    public static String getGUID() {
        // Lookup order is keychain first, then shared preferences; a value found in either wins,
        // and a random UUID is created only when both are empty.
        String guid = KeyChainUtil.get().getKeyChain(SP_GUID, "");
        if (TextUtils.isEmpty(guid)) {
            guid = SpUtil.getString(SP_GUID, "");
        }
        if (TextUtils.isEmpty(guid)) {
            guid = UUID.randomUUID().toString();
            // Only a newly created GUID is written to the keychain; a value recovered from shared
            // preferences is not copied back there.
            KeyChainUtil.get().setKeyChain(SP_GUID, guid);
        }
        // Runs on every call, so shared preferences always end up holding the returned value,
        // including one recovered from the keychain after preferences were cleared.
        SpUtil.putString(SP_GUID, guid);
        return guid;
    }

    /** 设备信息 JSON：厂商、型号、系统版本、屏幕 */
    public static String getDeviceInfo() {
        // Values keep their native types in the map, so Gson writes sdkInt, width and height as
        // JSON integers and density as a decimal number; width and height are taken from the
        // resources' current display metrics.
        Map<String, Object> info = new HashMap<>();
        info.put("manufacturer", Build.MANUFACTURER);
        info.put("brand", Build.BRAND);
        info.put("model", Build.MODEL);
        info.put("sdkInt", Build.VERSION.SDK_INT);
        info.put("release", Build.VERSION.RELEASE);
        info.put("width", ctx().getResources().getDisplayMetrics().widthPixels);
        info.put("height", ctx().getResources().getDisplayMetrics().heightPixels);
        info.put("density", ctx().getResources().getDisplayMetrics().density);
        info.put("language", getLanguage());
        info.put("country", getCountry());
        return new Gson().toJson(info);
    }

    /** 运营商名称 */
    public static String getCarrier() {
        // getSystemService can yield null on devices without telephony; both that case and a null
        // operator name become an empty string.
        TelephonyManager tm = (TelephonyManager) ctx().getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    public static boolean isTablet() {
        // Masks out the size bits of screenLayout and compares them with LARGE; the size constants
        // rise from small to xlarge, so both large and xlarge screens count as tablets.
        return (ctx().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** 本机网卡 MAC（系统不再提供时为空串） */
    public static String getLocalMacAddress() {
        // Only the interface named wlan0 with a non-null hardware address is used; its bytes
        // become two-digit uppercase hex joined by colons. If no such interface exists, or
        // enumeration throws, the result is an empty string.
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                if (!"wlan0".equalsIgnoreCase(ni.getName()) || mac == null) continue;
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) sb.append(':');
                    // For a Byte argument %02X prints the unsigned value, so a negative byte such
                    // as (byte) 0xAB comes out as "AB", never a sign or more digits.
                    sb.append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return "";
    }

    public static String getSDCardPath() {
        return SDCardUtil.getSDPATH();
    }

    /** SD 卡可用空间（字节） */
    public static String getSDAvailableSize() {
        // Returned as a decimal string of bytes; getAvailableBytes counts only the free space
        // available to applications, which can be less than the total free space.
        StatFs fs = new StatFs(SDCardUtil.getSDPATH());
        return String.valueOf(fs.getAvailableBytes());
    }

    /** SD 卡总空间（字节） */
    public static String getSDTotalSize() {
        StatFs fs = new StatFs(SDCardUtil.getSDPATH());
        return String.valueOf(fs.getTotalBytes());
    }

    // ------------------------------------------------------------------ 钥匙串

    public static String getKeyChain(String key) {
        // Missing keys come back as an empty string, so callers cannot tell an absent key from one
        // cleared by deleteKeyChain.
        return KeyChainUtil.get().getKeyChain(key, "");
    }

    public static void setKeyChain(String key, String value) {
        KeyChainUtil.get().setKeyChain(key, value);
    }

    /** 删除钥匙串中的键（值置空） */
    public static void deleteKeyChain(String key) {
        KeyChainUtil.get().setKeyChain(key, "");
    }

    /** 退出应用：关闭当前界面 */
    public static void exit() {
        // finishAffinity closes this activity and every activity below it in the task with the
        // same affinity; it is posted to MAIN because it must run on the UI thread, and nothing
        // happens when no activity is available.
        final Activity activity = act();
        if (activity != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    activity.finishAffinity();
                }
            });
        }
    }

    // ------------------------------------------------------------------ 文件与资源

    /** files 目录下是否有该相对路径的文件 */
    public static boolean checkFileInFilesDir(String filePath) {
        return BBFileUtil.checkFileInFilesDir(filePath);
    }

    public static boolean existsAssets(String filePath) {
        return AssetsUtil.checkFileExist(ctx(), filePath);
    }

    /** 把 assets 中的文件复制到 dir/fileName */
    public static void copyAssets(String filePath, String dir, String fileName) {
        InputStream in = null;
        OutputStream out = null;
        try {
            File target = new File(dir, fileName);
            File parent = target.getParentFile();
            // Missing parent directories are created before opening the asset; any error is logged
            // rather than rethrown, so the caller gets no success flag.
            if (parent != null && !parent.exists()) parent.mkdirs();
            in = ctx().getAssets().open(filePath);
            out = new FileOutputStream(target);
            copy(in, out);
        } catch (Exception e) {
            LogUtil.e(e);
        } finally {
            IOUtil.close(in);
            IOUtil.close(out);
        }
    }

    /** assets 目录下的文件名，JSON 数组 */
    public static String filepathes(String dirPath) {
        String[] names;
        try {
            // A null dirPath lists the assets root; a throwing list call or a null result both
            // give the JSON array "[]", so the caller always receives a valid array.
            names = ctx().getAssets().list(dirPath == null ? "" : dirPath);
        } catch (Exception e) {
            names = new String[0];
        }
        return new Gson().toJson(names == null ? new String[0] : names);
    }

    /** 删除 SD 卡上目录里的所有文件（目录本身保留） */
    public static void deleteDir4SDCard(String dirPath) {
        // Each direct child's path is handed to BBFileUtil.removeDirectory, files and
        // subdirectories alike; when the path is missing or not a directory, listFiles returns
        // null and nothing is done.
        File dir = sdFile(dirPath);
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            BBFileUtil.removeDirectory(f.getPath());
        }
    }

    public static void removeDirectory(String dirPath) {
        BBFileUtil.removeDirectory(dirPath);
    }

    public static void removeDirectoryThread(final String dirPath) {
        // Runs the same deletion on a fresh background thread and returns at once, with no
        // completion callback to the caller.
        new Thread(new Runnable() {
            @Override
            public void run() {
                BBFileUtil.removeDirectory(dirPath);
            }
        }).start();
    }

    public static boolean removeFile(String filePath) {
        return BBFileUtil.removeFile(filePath);
    }

    /**
     * 解压 zip 到目录
     *
     * @return 是否成功
     */
    public static boolean unzip(String filePath, String desPath) {
        File zip = new File(filePath);
        if (!zip.isFile()) return false;
        ZipInputStream zis = null;
        try {
            File root = new File(desPath);
            // The trailing separator makes the prefix test strict: with root /data/x, an entry
            // resolving to /data/xyz/a would otherwise pass startsWith("/data/x").
            String rootPath = root.getCanonicalPath() + File.separator;
            zis = new ZipInputStream(new FileInputStream(zip));
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                File out = new File(root, entry.getName());
                // An entry whose canonical path leaves the destination, such as "../a.txt", ends
                // the whole extraction with false; files written for earlier entries stay on disk.
                if (!out.getCanonicalPath().startsWith(rootPath)) return false;
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parent directories are created for each file, so archives without explicit
                // directory entries still extract.
                out.getParentFile().mkdirs();
                OutputStream os = new FileOutputStream(out);
                try {
                    // copy stops at the end of the current entry because ZipInputStream reports -1
                    // at each entry boundary; only the per-entry output is closed, and the zip
                    // stream stays open for getNextEntry.
                    copy(zis, os);
                } finally {
                    IOUtil.close(os);
                }
            }
            return true;
        } catch (Exception e) {
            LogUtil.e(e);
            return false;
        } finally {
            IOUtil.close(zis);
        }
    }

    /** SD 卡上（相对 SD 卡根目录或绝对路径）是否存在该文件或目录 */
    public static boolean isExistInSDCard(String filePath) {
        return sdFile(filePath).exists();
    }

    /**
     * A path starting with the separator is used as absolute; anything else, e.g. "game/save",
     * resolves under the SD card root.
     */
    private static File sdFile(String path) {
        return path.startsWith(File.separator) ? new File(path) : new File(SDCardUtil.getSDPATH(), path);
    }

    /**
     * Streams in 8 KB chunks until read returns -1, then flushes, but closes neither stream;
     * callers own and close both.
     */
    private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        out.flush();
    }

    // ------------------------------------------------------------------ 下载

    /** 进行中的下载：目标文件路径 → 任务 */
    private static final Map<String, DownloadTask> TASKS = new ConcurrentHashMap<>();
    private static OkHttpClient client;

    /**
     * Lazily creates one OkHttpClient shared by every download; synchronized so two first calls at
     * the same moment do not build two clients.
     */
    private static synchronized OkHttpClient client() {
        if (client == null) client = new OkHttpClient();
        return client;
    }

    /**
     * One download of url into file: bytes go to file + ".tmp" and are renamed into place only
     * after the stream ends. stopped and progress are volatile because route calls set and read
     * them from other threads.
     */
    private static class DownloadTask implements Runnable {
        final String url;
        final File file;
        final String spKey;
        final boolean install;
        volatile boolean stopped;
        volatile int progress;

        DownloadTask(String url, File file, String spKey, boolean install) {
            this.url = url;
            this.file = file;
            this.spKey = spKey;
            this.install = install;
        }

        @Override
        public void run() {
            // The temporary name depends only on the target, so a download restarted for the same
            // file writes the same temporary file.
            File temp = new File(file.getPath() + ".tmp");
            InputStream in = null;
            OutputStream out = null;
            boolean done = false;
            try {
                File parent = file.getParentFile();
                if (parent != null) parent.mkdirs();
                // execute() blocks this worker thread; a non-2xx status or a missing body closes
                // the response and becomes an IOException, which the catch turns into progress -1.
                Response response = client().newCall(new Request.Builder().url(url).build()).execute();
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    IOUtil.close(response);
                    throw new java.io.IOException("HTTP " + response.code());
                }
                // contentLength is -1 when the server sends no length; then no percentage is
                // computed and progress stays at the 0 set by startDownload until it jumps to 100.
                long total = body.contentLength();
                in = body.byteStream();
                out = new FileOutputStream(temp);
                byte[] buf = new byte[8192];
                long read = 0;
                int n;
                // stopped is checked before each read, so a pause takes effect after at most one
                // more 8 KB buffer.
                while (!stopped && (n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    read += n;
                    // Example: 5000 of 10000 bytes gives 5000 * 100 / 10000 = 50; the multiply is
                    // done in long so large files do not overflow int, and the cap keeps the value
                    // at 99 until the rename succeeds.
                    if (total > 0) setProgress((int) Math.min(99, read * 100 / total)); // 100 只在文件就位后
                }
                if (!stopped) {
                    // The output is closed before renameTo so all bytes are written out; out is
                    // nulled so the finally block does not close it a second time.
                    IOUtil.close(out);
                    out = null;
                    // renameTo reports failure by returning false rather than throwing, which
                    // leaves done false and leads to the -1 progress path.
                    done = temp.renameTo(file);
                }
            } catch (Exception e) {
                LogUtil.e(e);
            } finally {
                IOUtil.close(in);
                IOUtil.close(out);
                // The two-argument remove deletes the entry only if it still maps to this task, so
                // a newer task started for the same path after a pause stays registered.
                TASKS.remove(file.getPath(), this);
                if (!done && !TASKS.containsKey(file.getPath())) temp.delete(); // 重新开始的下载在写同一个临时文件
            }
            // 100 is reported only once the file sits at its final path; a paused task reports
            // nothing further, so its spKey keeps the last percentage, while any other failure
            // writes -1.
            if (done) {
                setProgress(100);
                if (install) installFile(file);
            } else if (!stopped) {
                setProgress(-1);
            }
        }

        /**
         * Updates the in-memory value read by getApkDlProgress and, when spKey is non-empty,
         * mirrors it as a string in shared preferences for getDownloadProcess.
         */
        void setProgress(int p) {
            progress = p;
            if (!TextUtils.isEmpty(spKey)) SpUtil.putString(spKey, String.valueOf(p));
        }
    }

    /**
     * TASKS is keyed by File.getPath(), so one target allows at most one task and a second request
     * for a registered path is ignored even with a different url; pause and cancel must pass a
     * path that normalises to the same string.
     */
    private static void startDownload(String url, File file, String spKey, boolean install) {
        if (TASKS.containsKey(file.getPath())) return;
        DownloadTask task = new DownloadTask(url, file, spKey, install);
        TASKS.put(file.getPath(), task);
        // Progress is set to 0 before the thread starts so a poll right after this call sees 0,
        // not a value left from an earlier download under the same spKey.
        task.setProgress(0);
        new Thread(task, "route-download").start();
    }

    /** 下载到 savePath，文件名取链接最后一段（去掉扩展名）加 suffixName */
    public static void download(String url, String savePath, String suffixName) {
        // Example: url ".../files/game.zip" with suffixName ".dat" saves savePath/game.dat; a name
        // without a dot is used whole, and a name like ".zip" keeps its dot because only a dot
        // after index 0 is stripped.
        String name = Uri.parse(url).getLastPathSegment();
        // With no last path segment, the decimal hashCode of the url becomes the file name.
        if (TextUtils.isEmpty(name)) name = String.valueOf(url.hashCode());
        int dot = name.lastIndexOf('.');
        if (dot > 0) name = name.substring(0, dot);
        startDownload(url, new File(savePath, name + suffixName), null, false);
    }

    /**
     * 下载文件，进度（0-100，失败 -1）记在 SP 的 spKey 下
     *
     * @param isInstallation 下载完成后是否安装（apk）
     */
    public static void downloadFile(String url, String filePath, String spKey, String appKey, boolean isInstallation) {
        startDownload(url, new File(filePath), spKey, isInstallation);
    }

    /** downloadFile 记录的进度 */
    public static String getDownloadProcess(String spKey) {
        // Reads the value setProgress mirrors into shared preferences; a key never written reads
        // "0", and a failed download reads "-1".
        return SpUtil.getString(spKey, "0");
    }

    /** 下载 apk 到应用安装包目录；rightNow 时下载完立即安装 */
    public static void dlApk(String url, String appKey, String adType, boolean rightNow) {
        // The apk goes to the default apk location for appKey with no spKey, so its progress is
        // visible only through getApkDlProgress.
        startDownload(url, apkFile(appKey, null), null, rightNow);
    }

    public static String getApkDlProgress(String url, String appKey) {
        return getApkDlProgress(url, appKey, null);
    }

    /**
     * apk 下载进度："100" 已下载，下载中为百分比，未下载为 "0"
     *
     * @param dirPath 安装包目录，空时为默认目录
     */
    public static String getApkDlProgress(String url, String appKey, String dirPath) {
        // A running task wins over the file check, because while downloading the final apk does
        // not exist yet. With no task, an existing file counts as fully downloaded and anything
        // else, including a failed download, reads "0".
        File file = apkFile(appKey, dirPath);
        DownloadTask task = TASKS.get(file.getPath());
        if (task != null) return String.valueOf(task.progress);
        return file.isFile() ? "100" : "0";
    }

    private static File apkFile(String appKey, String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            // getExternalFilesDir(null) is the app-specific external directory; appKey "demo"
            // gives .../apk/demo.apk inside it.
            return new File(ctx().getExternalFilesDir(null), "apk" + File.separator + appKey + ".apk");
        }
        return new File(dirPath, appKey + ".apk");
    }

    /** 暂停下载（已下的部分丢弃，再次下载时重来） */
    public static void pauseDownloadFile(String filePath) {
        // Removing the entry first lets startDownload accept a new request for the same path at
        // once; the old thread notices stopped at its next loop check, exits without touching
        // progress, and deletes the temporary file only if no new task has claimed the path.
        DownloadTask task = TASKS.remove(filePath);
        if (task != null) task.stopped = true;
    }

    /** 取消下载并清除进度 */
    public static void cancelDownloadFile(String filePath, String spKey) {
        pauseDownloadFile(filePath);
        // Deletes only the final file; the partial .tmp file is left to the stopping thread's
        // cleanup.
        new File(filePath).delete();
        // Removing spKey makes getDownloadProcess read "0" again.
        SpUtil.remove(spKey);
    }

    public static void cancel(String filePath) {
        pauseDownloadFile(filePath);
    }

    // ------------------------------------------------------------------ 应用与市场

    public static int getApkVersionCode(String appKey) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which maps to -1.
            PackageInfo info = ctx().getPackageManager().getPackageInfo(appKey, 0);
            return info.versionCode;
        } catch (Exception e) {
            return -1;
        }
    }

    /** 安装已下载的安装包（filePath 为空时用 appKey 的默认位置） */
    public static void install(String filePath, String appKey, String type) {
        installFile(TextUtils.isEmpty(filePath) ? apkFile(appKey, null) : new File(filePath));
    }

    public static void installApk(String appKey) {
        installFile(apkFile(appKey, null));
    }

    private static void installFile(File apk) {
        if (!apk.isFile()) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(contentUri(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    /** 交给其他应用的文件：清单里 FileProvider 的 content Uri */
    private static Uri contentUri(File file) {
        // The authority is the package name plus ".fileprovider"; getUriForFile throws
        // IllegalArgumentException when the file lies outside the paths configured for that
        // provider.
        return FileProvider.getUriForFile(ctx(), ctx().getPackageName() + ".fileprovider", file);
    }

    public static void launchApp(String appKey, boolean cleanup) {
        ApkUtil.launchApp(appKey, cleanup);
    }

    public static void uninstallApp(String appKey) {
        // ACTION_DELETE with a package: Uri opens the system uninstall prompt, which the user must
        // confirm.
        startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + appKey)));
    }

    private static boolean installed(String pkg) {
        return ApkUtil.isInstalled(pkg);
    }

    public static boolean isQQInstalled() {
        return installed("com.tencent.mobileqq");
    }

    public static boolean isWXInstalled() {
        return installed("com.tencent.mm");
    }

    public static boolean checkSamsungMarket() {
        return installed("com.sec.android.app.samsungapps");
    }

    public static boolean checkXiaoMiMarket() {
        return installed("com.xiaomi.market");
    }

    /** 是否有能打开 market:// 链接的应用市场 */
    public static boolean checkDownloadMarket() {
        // The link uses this app's own id only as a probe; the result is true when at least one
        // activity can resolve a market details link.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
        return !ctx().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /** 在应用市场打开应用详情 */
    public static void openOtherMarket(String appKey) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appKey)));
    }

    /** 去市场给本应用（或 packageName）评分 */
    public static void giveMePraise(String packageName) {
        openOtherMarket(packageName);
    }

    /** 加入清单 meta-data QQ_GROUP_KEY 指定的 QQ 群 */
    public static void joinQQGroup() {
        // App.getMetaData() supplies the manifest meta-data; a missing key passes an empty string
        // on.
        com.jalnoren.utils.UserUtil.joinQQGroup(App.getMetaData().getString("QQ_GROUP_KEY", ""));
    }

    public static void openBrowser(String url) {
        ApkUtil.openBrowser(url, 0);
    }

    // ------------------------------------------------------------------ 界面与分享

    public static void showToast(final String text) {
        toast(text, Toast.LENGTH_SHORT);
    }

    public static void showToastLong(final String text) {
        toast(text, Toast.LENGTH_LONG);
    }

    /**
     * A toast must be shown from a looper thread, so the engine thread posts to MAIN; the
     * application context is used so the toast does not depend on a live activity.
     */
    private static void toast(final String text, final int length) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ctx(), text, length).show();
            }
        });
    }

    /**
     * 系统分享
     *
     * @param platform 平台（交给系统选择器，不限定应用）
     */
    public static void shareOne(int platform, String title, String text, String imagePath, String url, int x, int y) {
        // EXTRA_TEXT is text, a space, then url; string concatenation turns a null in either into
        // the word null.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text + " " + url);
        // A path that is not an existing file switches the share to plain text; an existing file
        // is attached through its content Uri with a read grant.
        File image = new File(imagePath);
        if (image.isFile()) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, contentUri(image));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setType("text/plain");
        }
        // createChooser always shows the system picker, with title as its heading.
        startActivity(Intent.createChooser(intent, title));
    }

    /** 游戏日志写入调试台 */
    public static void addGameLog(String msg, String level, int type) {
        // Logged once through the game logger and once into the debug console, whose category is
        // "game" followed by the type, e.g. type 2 goes to "game2".
        LogUtil.game().d("addGameLog", msg, level, String.valueOf(type));
        DebugSystemManager.getDebugLogControl().addGameLog("game" + type, msg);
    }

    /** 打开相册 */
    public static void openAlbum() {
        // Launched with startActivity, not startActivityForResult, so the chosen picture is not
        // returned to this code.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivity(intent);
    }

    /** 播放视频文件 */
    public static void playBoxMovie(String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The video is passed through its content Uri with a read grant so the external player can
        // open a file in app storage.
        intent.setDataAndType(contentUri(new File(filePath)), "video/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    /** 图片保存到系统相册 */
    public static void saveImageToAlbum(String filePath) {
        File file = new File(filePath);
        if (!file.isFile()) return;
        // The entry is labelled image/png whatever the file's actual format, and its display name
        // is the file name.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        OutputStream out = null;
        InputStream in = null;
        try {
            // insert returns null when the MediaStore entry cannot be created, and then nothing is
            // copied; copy errors are logged, not reported.
            Uri uri = ctx().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) return;
            out = ctx().getContentResolver().openOutputStream(uri);
            in = new FileInputStream(file);
            if (out != null) copy(in, out);
        } catch (Exception e) {
            LogUtil.e(e);
        } finally {
            IOUtil.close(in);
            IOUtil.close(out);
        }
    }

    /**
     * PNG 是否完整（以 IEND 块结尾）
     *
     * @param paths 一个或多个路径，逗号分隔
     */
    public static boolean isCompletePng(String paths) {
        // Every comma-separated path must pass, and the first missing, short or unreadable file
        // returns false. An empty string splits into one empty path, which is not a file, so it
        // returns false.
        for (String path : paths.split(",")) {
            File file = new File(path.trim());
            // 12 bytes is one bare chunk (4-byte length, 4-byte type, 4-byte CRC), the least a
            // file ending in IEND can hold.
            if (!file.isFile() || file.length() < 12) return false;
            java.io.RandomAccessFile raf = null;
            try {
                raf = new java.io.RandomAccessFile(file, "r");
                byte[] tail = new byte[8];
                // A PNG ends with the IEND chunk type followed by a 4-byte CRC, so the type starts
                // 8 bytes before the end; only those 4 type bytes are compared and the CRC is not
                // checked.
                raf.seek(file.length() - 8);
                raf.readFully(tail);
                if (tail[0] != 'I' || tail[1] != 'E' || tail[2] != 'N' || tail[3] != 'D') return false;
            } catch (Exception e) {
                return false;
            } finally {
                IOUtil.close(raf);
            }
        }
        return true;
    }

    public static boolean isCurrentHaveSDCardPermission() {
        // From Android 10 (Q) this returns true without a permission check; older versions ask
        // PermissionUtil about WRITE_EXTERNAL_STORAGE.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || PermissionUtil.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    // ------------------------------------------------------------------ 振动与静音监听

    public static void vibrate() {
        Vibrator vibrator = (Vibrator) ctx().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) return;
        // VibrationEffect exists from API 26 (O); older devices use the millisecond overload. Both
        // branches vibrate for 200 ms at default strength.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(200);
        }
    }

    /** 静音变化时回调引擎的方法名 */
    public static final String MUTE_CALLBACK = "onMuteChanged";
    /**
     * Non-null exactly while a receiver is registered; the synchronized start, stop and query
     * methods keep registration and this field in step.
     */
    private static BroadcastReceiver muteReceiver;

    /** 开始监听静音（铃声模式）变化，变化时回调引擎 onMuteChanged("isMute", true/false) */
    public static synchronized void startMuteListen() {
        // Repeat calls while listening are ignored, so at most one receiver is registered.
        if (muteReceiver != null) return;
        muteReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                // Silent and vibrate modes both count as muted; only RINGER_MODE_NORMAL reports
                // false, and a null AudioManager also reports false.
                boolean mute = am != null && am.getRingerMode() != AudioManager.RINGER_MODE_NORMAL;
                GameCallbackManager.gameCallback(MUTE_CALLBACK, "isMute", String.valueOf(mute));
            }
        };
        // Registered on the application context, so it keeps receiving after activities close,
        // until stopMuteListen.
        ctx().registerReceiver(muteReceiver, new IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION));
    }

    public static synchronized void stopMuteListen() {
        if (muteReceiver == null) return;
        // unregisterReceiver must get the same object that was registered, which is why the field
        // is cleared only after this call.
        ctx().unregisterReceiver(muteReceiver);
        muteReceiver = null;
    }

    public static synchronized boolean isMuteListen() {
        return muteReceiver != null;
    }

    // ------------------------------------------------------------------ 声音

    private static final Map<Integer, MediaPlayer> SOUNDS = new ConcurrentHashMap<>();
    /**
     * Ids for SOUNDS, taken under the playSound lock; it starts at 1 so -1 stays free as the
     * failure value. SOUNDS is a ConcurrentHashMap because completion callbacks remove entries
     * while other methods iterate it.
     */
    private static int nextSoundId = 1;

    /**
     * An existing file path is read directly; anything else is treated as an assets path through
     * openFd, which throws for missing or compressed assets. prepare() runs synchronously, so the
     * returned player is ready to start.
     */
    private static MediaPlayer newPlayer(String soundName) throws Exception {
        MediaPlayer player = new MediaPlayer();
        File file = new File(soundName);
        if (file.isFile()) {
            player.setDataSource(file.getPath());
        } else {
            AssetFileDescriptor afd = ctx().getAssets().openFd(soundName);
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
        }
        player.prepare();
        return player;
    }

    /**
     * 播放声音（文件路径或 assets 路径）
     *
     * @return 声音 id，失败为 -1
     */
    public static synchronized int playSound(String soundName, boolean isLoop) {
        try {
            final MediaPlayer player = newPlayer(soundName);
            // The id is taken only after newPlayer succeeds, so a failed load consumes no id.
            final int id = nextSoundId++;
            player.setLooping(isLoop);
            // Non-looping sounds remove and release themselves on completion; looping ones never
            // complete, so they stay in SOUNDS until stopSound or stopAllSound.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (!mp.isLooping()) {
                        SOUNDS.remove(id);
                        mp.release();
                    }
                }
            });
            player.start();
            SOUNDS.put(id, player);
            return id;
        } catch (Exception e) {
            LogUtil.e(e);
            return -1;
        }
    }

    /** 声音时长（秒），读不到为 0 */
    public static double soundDuration(String soundName) {
        // Builds a throwaway player only to read its length and always releases it; e.g. 2500 ms
        // gives 2.5. When getDuration reports -1 for an unknown length, the result is -0.001.
        MediaPlayer player = null;
        try {
            player = newPlayer(soundName);
            return player.getDuration() / 1000.0;
        } catch (Exception e) {
            return 0;
        } finally {
            if (player != null) player.release();
        }
    }

    public static void pauseSound(int soundId) {
        // Unknown ids, including -1 and ids of sounds that already finished and removed
        // themselves, are ignored.
        MediaPlayer player = SOUNDS.get(soundId);
        if (player != null && player.isPlaying()) player.pause();
    }

    public static void resumeSound(int soundId) {
        MediaPlayer player = SOUNDS.get(soundId);
        // A finished non-looping sound has already left SOUNDS, so resume cannot replay it.
        if (player != null && !player.isPlaying()) player.start();
    }

    public static void stopSound(int soundId) {
        // remove takes the player out of the map before it is stopped and released, so a second
        // stop with the same id finds nothing.
        MediaPlayer player = SOUNDS.remove(soundId);
        if (player != null) {
            player.stop();
            player.release();
        }
    }

    public static void stopAllSound() {
        // Iterates a snapshot of the ids because stopSound removes each entry during the loop.
        for (Integer id : new ArrayList<>(SOUNDS.keySet())) {
            stopSound(id);
        }
    }

    public static void pauseAllSound() {
        // Iterates the live key set; ConcurrentHashMap's weakly consistent iterator tolerates
        // sounds finishing and removing themselves mid-loop.
        for (Integer id : SOUNDS.keySet()) {
            pauseSound(id);
        }
    }

    public static void resumeAllSound() {
        for (Integer id : SOUNDS.keySet()) {
            resumeSound(id);
        }
    }

    /** 调整声音音量（0-1） */
    public static void changeAudioVolume(String soundId, float volume) {
        // soundId arrives as text and a non-numeric id is ignored; setVolume takes 0 to 1 per
        // channel, and the same value goes to left and right.
        try {
            MediaPlayer player = SOUNDS.get(Integer.parseInt(soundId));
            if (player != null) player.setVolume(volume, volume);
        } catch (NumberFormatException ignored) {
        }
    }

    /** 正在播放的声音 id */
    public static java.util.Set<Integer> playingSounds() {
        // Returns the live key view, not a copy, so it changes as sounds start and finish; paused
        // and looping sounds are listed too, not only audible ones.
        return SOUNDS.keySet();
    }

    // ------------------------------------------------------------------ 录音

    private static MediaRecorder recorder;
    private static MediaPlayer recordPlayer;
    /**
     * Set only after a recording starts, so playRecord with an empty path replays the most recent
     * started recording.
     */
    private static String recordPath;

    /** 有麦克风且已获录音权限 */
    public static boolean canRecord() {
        // Both checks must pass; startRecord does nothing when either fails.
        return ctx().getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE)
                && PermissionUtil.hasPermission(Manifest.permission.RECORD_AUDIO);
    }

    /**
     * 开始录音
     *
     * @param millisecond  音量采样间隔（毫秒，引擎按此读取 recordAveragePower）
     * @param durationTime 最长录音时长（秒）
     * @param sleepTime    开始前的等待（秒）
     */
    public static synchronized void startRecord(final String path, int x, int y, float millisecond,
                                                float durationTime, float sleepTime) {
        // Any current recording is stopped right away, but the new recorder is created only when
        // the posted task runs on the main thread after sleepTime seconds, e.g. 0.5 gives a 500 ms
        // delay.
        if (!canRecord()) return;
        stopRecord();
        MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                doStartRecord(path, durationTime);
            }
        }, (long) (sleepTime * 1000));
    }

    /**
     * Setter order follows MediaRecorder's state machine: source, output format, encoder, output
     * file, then prepare and start, and calling them out of order throws IllegalStateException.
     * recorder and recordPath are assigned only after start succeeds, so a failure leaves
     * isRecording false.
     */
    private static synchronized void doStartRecord(String path, float durationTime) {
        try {
            File file = new File(path);
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            MediaRecorder r = new MediaRecorder();
            r.setAudioSource(MediaRecorder.AudioSource.MIC);
            r.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            r.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            r.setOutputFile(path);
            // Example: durationTime 10 sets a 10000 ms limit, and 0 or less sets none. At the
            // limit MediaRecorder stops recording on its own, yet recorder stays non-null until
            // stopRecord.
            if (durationTime > 0) r.setMaxDuration((int) (durationTime * 1000));
            r.prepare();
            r.start();
            recorder = r;
            recordPath = path;
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    public static synchronized void stopRecord() {
        if (recorder == null) return;
        try {
            // stop throws a RuntimeException when no valid data was captured, for example right
            // after start; that is logged and the recorder is still released and cleared.
            recorder.stop();
        } catch (Exception e) {
            LogUtil.e(e);
        }
        recorder.release();
        recorder = null;
    }

    /** 是否正在录音 */
    public static synchronized boolean isRecording() {
        return recorder != null;
    }

    /** 录音的当前音量（分贝，0 为满幅，无录音为 -160） */
    public static synchronized double recordAveragePower() {
        // Converts getMaxAmplitude (0 to 32767, the peak since the previous call) to dBFS: 32767
        // gives 0, 3277 gives about -20, and 0 maps to the -160 floor. Each call resets the peak,
        // so the engine's polling interval decides the window measured.
        if (recorder == null) return -160;
        int amplitude = recorder.getMaxAmplitude();
        return amplitude <= 0 ? -160 : 20 * Math.log10(amplitude / 32767.0);
    }

    /** 播放录音（path 为空时播放最近一次录音） */
    public static synchronized void playRecord(String path) {
        // Any earlier playback is stopped and released first, so one recording plays at a time;
        // with no path and no earlier recording, newPlayer fails and recordPlayer stays null.
        stopPlayRecord();
        try {
            recordPlayer = newPlayer(TextUtils.isEmpty(path) ? recordPath : path);
            recordPlayer.start();
        } catch (Exception e) {
            LogUtil.e(e);
            recordPlayer = null;
        }
    }

    public static synchronized void stopPlayRecord() {
        if (recordPlayer == null) return;
        recordPlayer.stop();
        recordPlayer.release();
        recordPlayer = null;
    }

    // ------------------------------------------------------------------ 相机

    /** 相机位置：1 后置，2 前置 */
    private static Camera camera;
    /**
     * Meaningful only while camera is non-null; closeCamera resets it to 0.
     */
    private static int cameraPosition;

    /**
     * Position 2 maps to the front-facing lens and any other value to the back; returns the first
     * camera id with that facing, or -1 when none exists.
     */
    private static int cameraIdFor(int position) {
        int facing = position == 2 ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) return i;
        }
        return -1;
    }

    public static boolean hasCamera() {
        return Camera.getNumberOfCameras() > 0;
    }

    /** 前后相机都有时可切换 */
    public static boolean canSwitchCamera() {
        // Needs one back and one front camera; two back cameras alone do not count.
        return cameraIdFor(1) >= 0 && cameraIdFor(2) >= 0;
    }

    public static synchronized boolean isCameraOpen() {
        return camera != null;
    }

    /** 当前相机位置：1 后置，2 前置，未打开 0 */
    public static synchronized int getCamarePosition() {
        return camera == null ? 0 : cameraPosition;
    }

    /**
     * 打开相机
     *
     * @param position 1 后置，2 前置
     */
    public static synchronized void openCamera(int position, int width, int height) {
        // Without the CAMERA permission or a matching lens it returns early and leaves any open
        // camera untouched; the old camera is released only after both checks pass, because
        // Camera.open throws while the device is held by another client.
        if (!PermissionUtil.hasPermission(Manifest.permission.CAMERA)) return;
        int id = cameraIdFor(position);
        if (id < 0) return;
        closeCamera();
        try {
            camera = Camera.open(id);
            cameraPosition = position;
        } catch (Exception e) {
            LogUtil.e(e);
            camera = null;
        }
    }

    public static synchronized void closeCamera() {
        if (camera == null) return;
        camera.release();
        camera = null;
        cameraPosition = 0;
    }

    /**
     * 切换相机
     *
     * @param position 1 后置，2 前置，0 换到另一个
     */
    public static synchronized void switchCamera(int position) {
        if (camera == null) return;
        // Example: position 0 with the back camera (1) open targets 2, and with the front (2) open
        // targets 1; asking for the side already open does nothing. The switch goes through
        // openCamera with width and height 0.
        int target = position == 0 ? (cameraPosition == 2 ? 1 : 2) : position;
        if (target != cameraPosition) openCamera(target, 0, 0);
    }

    //********************************** 业务：家长、盒子、广告数据（business 路由表） **********************************

    /** 游戏发起的家长验证的 requestCode */
    public static final int GAME_VERIFY_REQUEST_CODE = 8400;
    /** 家长验证结果回给游戏的方法名与结果键（"1" 通过，"0" 未通过） */
    public static final String VERIFY_CALLBACK = "PARENT_VERIFY_CALLBACK";
    public static final String VERIFY_RESULT = "PARENT_VERIFY_RESULT";

    /** 是否支持本地盒子 */
    public static boolean isOpenLocalBox() {
        return com.jalnoren.plugins.pao.BoxPao.isOpenLocalBox();
    }

    /** 打开本地盒子 */
    public static void openLocalBox() {
        com.jalnoren.plugins.pao.BoxPao.openLocalBox();
    }

    /** 打开网页盒子：url 为空时按入口类型打开盒子首页 */
    public static void openWebNavigator(String url, int type) {
        // An empty or null url opens the start page chosen by type; a non-empty url is opened and
        // type is not passed on.
        if (TextUtils.isEmpty(url)) {
            com.jalnoren.plugins.pao.WebViewPao.openWebNavigator(type);
        } else {
            com.jalnoren.plugins.pao.WebViewPao.openWebNavigator(url);
        }
    }

    /**
     * 家长验证，结果经 GameCallbackManager 回给游戏；无验证插件时回未通过
     *
     * @param kind  验证类型
     * @param place 入口（统计用）
     */
    public static void showVerify(int kind, String place) {
        // Both outcomes answer through the same callback name and key, differing only in "1" or
        // "0"; the isLock flag of a failure does not reach the game.
        com.jalnoren.plugins.pao.VerifyPao.showVerify(kind, GAME_VERIFY_REQUEST_CODE, place,
                new com.jalnoren.listeners.VerifyListener() {
                    @Override
                    public void verifySuccessful() {
                        GameCallbackManager.gameCallback(VERIFY_CALLBACK, VERIFY_RESULT, "1");
                    }

                    @Override
                    public void verifyFailure(boolean isLock) {
                        GameCallbackManager.gameCallback(VERIFY_CALLBACK, VERIFY_RESULT, "0");
                    }
                });
    }

    /** 打开家长中心 */
    public static void showParentCenter() {
        com.jalnoren.plugins.pao.ParentCenterPao.showParentCenter();
    }

    /** 宝宝年龄（周岁），生日未知时为空串 */
    public static String getAppAge() {
        // The birthday is taken as seconds since the epoch and multiplied into milliseconds; zero
        // or negative means unknown.
        long birthday = com.jalnoren.plugins.pao.AccountPao.getBirthday();
        if (birthday <= 0) return "";
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday * 1000L);
        java.util.Calendar now = java.util.Calendar.getInstance();
        // Year difference, minus one if this year's birthday day has not been reached; e.g. a
        // difference of 6 with today at day 150 and the birthday at day 200 gives 5.
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        // Clamped at 0 so a birthday in the future gives "0" instead of a negative age.
        return String.valueOf(Math.max(age, 0));
    }

    /** 友盟统计用的年龄（周岁），未知时为空串 */
    public static String getAge4Umeng() {
        return getAppAge();
    }

    /** 语言组：简体中文 zh，繁体中文 zht，其它为语言代码 */
    public static String getLangGroup() {
        Locale locale = Locale.getDefault();
        // Non-Chinese locales return their bare language code, e.g. "en" for an English locale.
        if (!"zh".equals(locale.getLanguage())) return locale.getLanguage();
        String country = locale.getCountry();
        // Traditional is chosen by region TW, HK or MO or by the Hant script, so zh-Hant-CN gives
        // "zht" and zh-CN gives "zh"; other zh regions such as SG also give "zh".
        boolean traditional = "TW".equals(country) || "HK".equals(country) || "MO".equals(country)
                || "Hant".equals(locale.getScript());
        return traditional ? "zht" : "zh";
    }

    /** 请求某类广告列表（国内版自推广告系统） */
    public static void requestAdList(String type) {
        com.jalnoren.plugins.pao.BBAdSystemPao.requestAdList(type);
    }

    /** 某广告位的广告数据：国际版取谷歌版广告系统，国内版取自推广告系统；无数据为空串 */
    public static String getADData(String kind) {
        // ApkUtil.isInternationalApp selects which ad source answers; a null from either source
        // becomes an empty string.
        String data = ApkUtil.isInternationalApp()
                ? com.jalnoren.plugins.pao.GoogleAdPao.getADData(kind)
                : com.jalnoren.plugins.pao.BBAdSystemPao.getADData(kind);
        return data == null ? "" : data;
    }

    /** 用本地缓存数据处理某广告位 */
    public static void handleLocalData(String kind) {
        // Uses the same international check as getADData, so a slot's local data is handled by the
        // same source that serves its ad data.
        if (ApkUtil.isInternationalApp()) {
            com.jalnoren.plugins.pao.GoogleAdPao.handleLocalData(kind);
        } else {
            com.jalnoren.plugins.pao.BBAdSystemPao.handleLocalData(kind);
        }
    }

    /** 某广告位配置的默认（自推）数据 */
    public static String getDefaultData(String kind) {
        // Reads the default self-promoted data for every build, without the international check;
        // null becomes an empty string.
        String data = com.jalnoren.plugins.pao.AdManagerPao.getDefaultSelfAdData(kind);
        return data == null ? "" : data;
    }
}
