package com.jalnoren.plugins.interfaces;

import com.jalnoren.listeners.DownloadListener;

/**
 * 下载管理插件接口
 */
public interface IDownloadManager {

    /** 从服务端下载到 savePath（文件名取链接，扩展名 suffixName） */
    void startDownloadFromServer(String url, String savePath, String suffixName, DownloadListener listener);
}
