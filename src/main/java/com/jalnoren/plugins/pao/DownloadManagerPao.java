/*
 * Static front for downloads. When the plugin exists, every call is forwarded to it. Otherwise
 * this class runs its own queue: start records a BaseDownloadInfo in TASKS keyed by file path and
 * queues it on one background thread. download streams the body with OkHttp into path.tmp, renames
 * it into place, then may install or unzip it. Pause and cancel only change the task's state, and
 * the download loop polls that state and discards the temp file once it is no longer DOWNLOADING.
 * Listener callbacks run on the download thread.
 */
package com.jalnoren.plugins.pao;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.bean.BaseDownloadInfo;
import com.jalnoren.listeners.DownloadListener;
import com.jalnoren.plugins.interfaces.IDownloadManager;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 描述：下载管理门面。插件缺席时，下载由本类直接完成（先写临时文件，完成后改名；按需安装或解压），
 * 任务信息按文件路径保存，供查询、暂停与取消
 */
public class DownloadManagerPao extends BasePao {

    private static final String PLUGIN_NAME = "DownloadManager";

    /** 下载失败：网络或服务端错误 */
    public static final int ERROR_NETWORK = 1;
    /** 下载失败：写文件错误 */
    public static final int ERROR_FILE = 2;

    /**
     * Single thread, so fallback downloads run one at a time in the order they were started, and a
     * long download delays the ones behind it.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static OkHttpClient client;
    /** 插件缺席时本类的下载任务：文件路径 → 信息 */
    private static final Map<String, BaseDownloadInfo> TASKS = new ConcurrentHashMap<>();

    private static IDownloadManager getPlugin() {
        return getPlugin(PLUGIN_NAME);
    }

    /**
     * 简单下载：url 下载到 filePath，回调在下载线程
     */
    public static void startSimpleDownload(final String url, final String filePath, boolean isShowNotification,
                                           final DownloadListener listener) {
        IDownloadManager plugin = getPlugin();
        if (plugin != null) {
            plugin.startSimpleDownload(url, filePath, isShowNotification, listener);
            return;
        }
        // Simple downloads skip the running check. Starting one for a path already in TASKS
        // replaces its entry, while the old queued job still runs if its info stays WAITING.
        start(url, filePath, false, null, listener);
    }

    /** 插件缺席时的任务：排队下载到 filePath，下完按需安装（install）或解压到 unzipPath（非 null 时） */
    private static void start(String url, String filePath, final boolean install, final String unzipPath,
                              final DownloadListener listener) {
        // The task goes into TASKS before it is queued, so pause or cancel can reach it while it
        // waits in the executor.
        final BaseDownloadInfo info = new BaseDownloadInfo(url, filePath);
        TASKS.put(filePath, info);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                if (info.getDownloadState() == BaseDownloadInfo.STATE_WAITING) { // 等待中未被暂停或取消
                    download(info, install, unzipPath, listener);
                }
            }
        });
    }

    /** 同一文件已有等待中或下载中的任务且不要求重新开始时，不另开任务 */
    private static boolean running(String filePath, boolean restart) {
        // Cases: no entry, or an entry that is neither waiting nor downloading, gives false and a
        // new start. An active entry with restart false gives true, and the old task is kept. With
        // restart true the old task is paused and false is returned, so a fresh task takes over
        // the path.
        BaseDownloadInfo old = TASKS.get(filePath);
        if (old == null || !isActive(old)) return false;
        if (restart) pause(old);
        return !restart;
    }

    private static boolean isActive(BaseDownloadInfo info) {
        return info.getDownloadState() == BaseDownloadInfo.STATE_WAITING
                || info.getDownloadState() == BaseDownloadInfo.STATE_DOWNLOADING;
    }

    /**
     * synchronized, so simultaneous first calls still build only one client.
     */
    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    private static void download(BaseDownloadInfo info, boolean install, String unzipPath, DownloadListener listener) {
        // Pause relies on this state. It flips the state to PAUSED, and the read loop stops at its
        // next check.
        info.setDownloadState(BaseDownloadInfo.STATE_DOWNLOADING);
        if (listener != null) listener.onStart(info);
        File target = new File(info.getFilePath());
        // Bytes go to a .tmp sibling, so the target only ever receives a finished file. For
        // example, dir/a.zip is written as dir/a.zip.tmp first.
        File temp = new File(info.getFilePath() + ".tmp");
        try {
            Request request = new Request.Builder().url(info.getUrl()).build();
            try (Response response = client().newCall(request).execute()) {
                ResponseBody body = response.body();
                // A non-2xx response or a missing body fails with ERROR_NETWORK and the HTTP code,
                // before any file is touched.
                if (!response.isSuccessful() || body == null) {
                    fail(info, listener, ERROR_NETWORK, "HTTP " + response.code());
                    return;
                }
                File dir = target.getParentFile();
                if (dir != null && !dir.exists() && !dir.mkdirs()) {
                    fail(info, listener, ERROR_FILE, "mkdirs " + dir);
                    return;
                }
                // OkHttp gives -1 when the length is unknown, and that -1 is what setProgress
                // receives as the total.
                long total = body.contentLength();
                long soFar = 0;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                    byte[] buf = new byte[8192];
                    int n;
                    // The state is checked before each read, so a pause or cancel takes effect
                    // within one 8192-byte chunk. The loop also ends when read returns -1 at end
                    // of stream.
                    while (info.getDownloadState() == BaseDownloadInfo.STATE_DOWNLOADING && (n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                        soFar += n;
                        info.setProgress(soFar, total);
                        if (listener != null) listener.onDownloading(info);
                    }
                }
            }
            // pause and cancel lock the same info. Locking it here makes the state check and the
            // rename one step, so no pause can fall between them.
            synchronized (info) {
                if (info.getDownloadState() != BaseDownloadInfo.STATE_DOWNLOADING) { // 已暂停或取消：已下部分丢弃
                    temp.delete();
                    if (listener != null) listener.onPause(info);
                    return;
                }
                if (!temp.renameTo(target)) {
                    fail(info, listener, ERROR_FILE, "rename " + target);
                    return;
                }
            }
            // Install gets the final path and its outcome is not checked. A failed unzip instead
            // turns the task into a failure, with the downloaded file left in place.
            if (install) PlatformSystem.install(info.getFilePath(), null, null);
            if (unzipPath != null && !PlatformSystem.unzip(info.getFilePath(), unzipPath)) {
                fail(info, listener, ERROR_FILE, "unzip " + unzipPath);
                return;
            }
            // COMPLETED is set only after install and unzip, so onCompleted is always the last
            // callback.
            info.setDownloadState(BaseDownloadInfo.STATE_COMPLETED);
            if (listener != null) listener.onCompleted(info);
        } catch (IOException | IllegalArgumentException e) {
            temp.delete();
            fail(info, listener, ERROR_NETWORK, e.getMessage());
        }
    }

    private static void fail(BaseDownloadInfo info, DownloadListener listener, int code, String msg) {
        // Logs the failure, stores the code and message on the info, then notifies the listener.
        // TASKS is left as it is, so the failed entry can still be looked up.
        BBLogUtil.e("DownloadManagerPao", "download failed " + info.getUrl() + " " + msg);
        info.setError(code, msg);
        if (listener != null) listener.onFailed(info, code, msg);
    }

    /**
     * 下载目标路径：dir 下以 fileName（通常为 url 的 md5；为空时取 url 的文件名）加扩展名 extName（如 ".png"，可为空）命名
     */
    public static String getFilePath(String url, String extName, String fileName, String dir) {
        // Example: dir "cache", fileName "ab12" and extName ".png" give cache/ab12.png. A null dir
        // gives a bare name, and a null extName adds nothing.
        String d = dir == null ? "" : dir;
        if (!d.isEmpty() && !d.endsWith(File.separator)) {
            d += File.separator;
        }
        String name = TextUtils.isEmpty(fileName) ? StringUtil.getFileName(url) : fileName;
        return d + name + (extName == null ? "" : extName);
    }

    /**
     * 从服务端下载到 savePath：文件名取链接最后一段（去掉扩展名）加 suffixName；插件缺席时按简单下载进行
     */
    public static void startDownloadFromServer(String url, String savePath, String suffixName, DownloadListener listener) {
        IDownloadManager plugin = getPlugin();
        if (plugin != null) {
            plugin.startDownloadFromServer(url, savePath, suffixName, listener);
            return;
        }
        // A URL ending in /a/b.mp3 with suffixName ".dat" becomes savePath/b.dat. With no path
        // segment, the URL's hashCode becomes the name. Only a dot after the first character
        // counts as an extension, so ".hidden" stays whole.
        String name = android.net.Uri.parse(url).getLastPathSegment();
        if (name == null || name.isEmpty()) name = String.valueOf(url.hashCode());
        int dot = name.lastIndexOf('.');
        if (dot > 0) name = name.substring(0, dot);
        startSimpleDownload(url, new File(savePath, name + suffixName).getPath(), false, listener);
    }

    //********** 以下插件缺席时由本类的任务完成（标题、图标、包名、来源只用于插件的通知栏与统计） **********

    public static void startDownload(String url, String title, String filePath, String iconUrl, boolean install,
                                     boolean restart, DownloadListener listener) {
        IDownloadManager plugin = getPlugin();
        if (plugin == null) {
            // A repeat call for a path whose task is waiting or downloading is dropped unless
            // restart is true. In that case the old task is paused first.
            if (!running(filePath, restart)) start(url, filePath, install, null, listener);
            return;
        }
        plugin.startDownload(url, title, filePath, iconUrl, install, restart, listener);
    }

    public static void startDownloadApk(String url, String title, String filePath, String iconUrl, String packageName,
                                        boolean install, boolean deleteApk, boolean restart, String trackFrom,
                                        DownloadListener listener) {
        IDownloadManager plugin = getPlugin();
        if (plugin == null) {
            if (!running(filePath, restart)) start(url, filePath, install, null, listener);
            return;
        }
        plugin.startDownloadApk(url, title, filePath, iconUrl, packageName, install, deleteApk, restart, trackFrom, listener);
    }

    public static void startDownloadZip(String url, String title, String filePath, String iconUrl, String unzipPath,
                                        boolean unZip, boolean restart, DownloadListener listener) {
        IDownloadManager plugin = getPlugin();
        if (plugin == null) {
            // unzipPath reaches the task only when unZip is true; otherwise the archive is only
            // downloaded.
            if (!running(filePath, restart)) start(url, filePath, false, unZip ? unzipPath : null, listener);
            return;
        }
        plugin.startDownloadZip(url, title, filePath, iconUrl, unzipPath, unZip, restart, listener);
    }

    /**
     * Without the plugin, the pause hits the first TASKS entry found with a matching URL. Nothing
     * happens if no entry matches.
     */
    public static void pauseByUrl(String url) {
        IDownloadManager plugin = getPlugin();
        if (plugin != null) plugin.pauseByUrl(url);
        else pause(taskByUrl(url));
    }

    public static void pauseByFilePath(String filePath) {
        IDownloadManager plugin = getPlugin();
        if (plugin != null) plugin.pauseByFilePath(filePath);
        else pause(TASKS.get(filePath));
    }

    public static void cancelByUrl(String url, Boolean deleteFile) {
        IDownloadManager plugin = getPlugin();
        // Boolean.TRUE.equals treats a null deleteFile as false without unboxing it.
        if (plugin != null) plugin.cancelByUrl(url, Boolean.TRUE.equals(deleteFile));
        else cancel(taskByUrl(url), Boolean.TRUE.equals(deleteFile));
    }

    public static void cancelByFilePath(String filePath, Boolean deleteFile) {
        IDownloadManager plugin = getPlugin();
        if (plugin != null) plugin.cancelByFilePath(filePath, Boolean.TRUE.equals(deleteFile));
        else cancel(TASKS.get(filePath), Boolean.TRUE.equals(deleteFile));
    }

    private static BaseDownloadInfo taskByUrl(String url) {
        for (BaseDownloadInfo info : TASKS.values()) {
            // Linear scan of TASKS. When several paths share one URL, which task comes back is not
            // fixed, because ConcurrentHashMap has no iteration order.
            if (TextUtils.equals(info.getUrl(), url)) return info;
        }
        return null;
    }

    /** 停下等待中或下载中的任务（已下部分丢弃，再开始时重下） */
    private static void pause(BaseDownloadInfo info) {
        if (info == null) return;
        synchronized (info) {
            // Only WAITING or DOWNLOADING tasks change. A queued task set to PAUSED is skipped by
            // its job, and a running one stops at its next read.
            if (isActive(info)) info.setDownloadState(BaseDownloadInfo.STATE_PAUSED);
        }
    }

    /** 停下并移除任务，deleteFile 时删除已下好的文件 */
    private static void cancel(BaseDownloadInfo info, boolean deleteFile) {
        if (info == null) return;
        synchronized (info) {
            // The lock is reentrant, so pause can take it again. remove(key, value) drops the
            // entry only if the path still maps to this info, so a newer task for the same path
            // stays.
            pause(info);
            TASKS.remove(info.getFilePath(), info);
            // This deletes the target file, not the .tmp one. A download stopped partway deletes
            // its own temp file.
            if (deleteFile) new File(info.getFilePath()).delete();
        }
    }

    public static BaseDownloadInfo getDownloadInfoByUrl(String url) {
        IDownloadManager plugin = getPlugin();
        // Fallback lookups read TASKS. Cancelled tasks are gone from it, while paused, failed and
        // completed ones can still be found.
        return plugin == null ? taskByUrl(url) : plugin.getDownloadInfoByUrl(url);
    }

    public static BaseDownloadInfo getDownloadInfoByFilePath(String filePath) {
        IDownloadManager plugin = getPlugin();
        return plugin == null ? TASKS.get(filePath) : plugin.getDownloadInfoByFilePath(filePath);
    }

    /**
     * 按包名查应用安装包的下载任务；插件缺席时没有任务（null）
     */
    public static BaseDownloadInfo getApkDownloadInfoByPackageName(String packageName) {
        IDownloadManager plugin = getPlugin();
        return plugin != null ? plugin.getApkDownloadInfoByPackageName(packageName) : null;
    }
}
