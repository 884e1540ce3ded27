package com.jalnoren.plugins.interfaces;

import com.jalnoren.listeners.DownloadListener;

/**
 * 描述：下载管理插件接口
 */
public interface IDownloadManager {

    /**
     * 简单下载：把 url 下载到 filePath
     *
     * @param isShowNotification 是否在通知栏显示进度
     */
    void startSimpleDownload(String url, String filePath, boolean isShowNotification, DownloadListener listener);

    /** 从服务端下载到 savePath（文件名取链接最后一段，扩展名 suffixName） */
    void startDownloadFromServer(String url, String savePath, String suffixName, DownloadListener listener);

    /** 按包名查应用安装包的下载任务（无任务时为 null） */
    com.jalnoren.bean.BaseDownloadInfo getApkDownloadInfoByPackageName(String packageName);
}
