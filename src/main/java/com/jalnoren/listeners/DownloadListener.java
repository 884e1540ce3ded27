package com.jalnoren.listeners;

import com.jalnoren.bean.BaseDownloadInfo;

/**
 * 下载回调（在主线程回调）
 */
public interface DownloadListener {
    void onStart(BaseDownloadInfo downloadInfo);

    void onPause(BaseDownloadInfo downloadInfo);

    void onDownloading(BaseDownloadInfo downloadInfo);

    void onCompleted(BaseDownloadInfo downloadInfo);

    void onFailed(BaseDownloadInfo downloadInfo, int errorCode, String errorMsg);
}
