/*
 * Contract for the download plugin. It offers several ways to start a download into a file path,
 * pause or cancel a task, and look up task info. Tasks are found by URL, by file path or, for
 * APKs, by package name. Progress and results reach callers through the DownloadListener.
 */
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

    /** 普通下载（可带通知栏标题与图标） */
    void startDownload(String url, String title, String filePath, String iconUrl, boolean install, boolean restart,
                       DownloadListener listener);

    /** 下载安装包（下完可安装、删包） */
    void startDownloadApk(String url, String title, String filePath, String iconUrl, String packageName, boolean install,
                          boolean deleteApk, boolean restart, String trackFrom, DownloadListener listener);

    /** 下载压缩包（下完解压到 unzipPath） */
    void startDownloadZip(String url, String title, String filePath, String iconUrl, String unzipPath, boolean unZip,
                          boolean restart, DownloadListener listener);

    /**
     * The pause and cancel pairs differ only in the key that finds the task.
     */
    void pauseByUrl(String url);

    void pauseByFilePath(String filePath);

    /**
     * deleteFile chooses whether the downloaded file is removed along with the task.
     */
    void cancelByUrl(String url, boolean deleteFile);

    void cancelByFilePath(String filePath, boolean deleteFile);

    /** 下载信息，无此任务时为 null */
    com.jalnoren.bean.BaseDownloadInfo getDownloadInfoByUrl(String url);

    /** 下载信息，无此任务时为 null */
    com.jalnoren.bean.BaseDownloadInfo getDownloadInfoByFilePath(String filePath);

    /** 按包名查应用安装包的下载任务（无任务时为 null） */
    com.jalnoren.bean.BaseDownloadInfo getApkDownloadInfoByPackageName(String packageName);
}
