package com.jalnoren.plugins.pao;

import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.listeners.DownloadListener;
import com.jalnoren.plugins.interfaces.IDownloadManager;

/**
 * 下载管理门面：插件缺席时由平台自带的下载完成（不回调监听）
 */
public class DownloadManagerPao extends BasePao {

    private static final String PLUGIN_NAME = "DownloadManager";

    public static void startDownloadFromServer(String url, String savePath, String suffixName, DownloadListener listener) {
        IDownloadManager plugin = getPlugin(PLUGIN_NAME);
        if (plugin != null) {
            plugin.startDownloadFromServer(url, savePath, suffixName, listener);
            return;
        }
        PlatformSystem.download(url, savePath, suffixName);
    }
}
