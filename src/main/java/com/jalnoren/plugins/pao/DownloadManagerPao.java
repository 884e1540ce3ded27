package com.jalnoren.plugins.pao;

import android.text.TextUtils;

import com.jalnoren.bean.BaseDownloadInfo;
import com.jalnoren.listeners.DownloadListener;
import com.jalnoren.managers.ThreadManager;
import com.jalnoren.utils.IOUtil;
import com.jalnoren.utils.StringUtil;
import com.jalnoren.utils.UIUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载门面：树中没有下载管理插件，由宿主直接下载单个文件
 * （先写入 .tmp，完成后改名为目标文件；回调在主线程）
 */
public class DownloadManagerPao {
    private static OkHttpClient client;

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    /**
     * 目标文件路径：目录 + 文件名；未给文件名时取 URL 的文件名，给了扩展名时追加
     */
    public static String getFilePath(String url, String extName, String fileName, String dir) {
        String name = TextUtils.isEmpty(fileName) ? StringUtil.getFileName(url) : fileName;
        if (!TextUtils.isEmpty(extName) && !name.endsWith("." + extName)) {
            name = name + "." + extName;
        }
        return dir + (dir.endsWith(File.separator) ? "" : File.separator) + name;
    }

    /**
     * 简单下载：url 下载到 filePath
     *
     * @param isWifiOnly 仅 wifi 下载（宿主直接下载时不区分网络）
     */
    public static void startSimpleDownload(final String url, final String filePath, boolean isWifiOnly,
                                           final DownloadListener listener) {
        final BaseDownloadInfo info = new BaseDownloadInfo(url, filePath);
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(filePath)) {
            info.setDownloadState(BaseDownloadInfo.STATE_FAILED);
            info.setError(-1, "empty url or path");
            notifyFailed(listener, info);
            return;
        }
        ThreadManager.getInstance().run(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    UIUtil.postTaskSafely(() -> listener.onStart(info));
                }
                File target = new File(filePath);
                File tmp = new File(filePath + ".tmp");
                InputStream in = null;
                FileOutputStream out = null;
                try {
                    File dir = target.getParentFile();
                    if (dir != null && !dir.exists()) {
                        dir.mkdirs();
                    }
                    Response response = client().newCall(new Request.Builder().url(url).build()).execute();
                    if (!response.isSuccessful() || response.body() == null) {
                        response.close();
                        info.setDownloadState(BaseDownloadInfo.STATE_FAILED);
                        info.setError(response.code(), "http " + response.code());
                        notifyFailed(listener, info);
                        return;
                    }
                    info.setTotalBytes(response.body().contentLength());
                    info.setDownloadState(BaseDownloadInfo.STATE_DOWNLOADING);
                    in = response.body().byteStream();
                    out = new FileOutputStream(tmp);
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        info.setSoFarBytes(info.getSoFarBytes() + n);
                    }
                    out.close();
                    out = null;
                    if (target.exists()) {
                        target.delete();
                    }
                    if (!tmp.renameTo(target)) {
                        throw new java.io.IOException("rename failed " + filePath);
                    }
                    info.setDownloadState(BaseDownloadInfo.STATE_COMPLETED);
                    if (listener != null) {
                        UIUtil.postTaskSafely(() -> listener.onCompleted(info));
                    }
                } catch (Exception e) {
                    tmp.delete();
                    info.setDownloadState(BaseDownloadInfo.STATE_FAILED);
                    info.setError(-1, String.valueOf(e.getMessage()));
                    notifyFailed(listener, info);
                } finally {
                    IOUtil.close(in);
                    IOUtil.close(out);
                }
            }
        });
    }

    private static void notifyFailed(final DownloadListener listener, final BaseDownloadInfo info) {
        if (listener != null) {
            UIUtil.postTaskSafely(() -> listener.onFailed(info, info.getErrorCode(), info.getErrorMessage()));
        }
    }
}
