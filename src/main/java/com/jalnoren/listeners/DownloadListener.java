package com.jalnoren.listeners;

import com.jalnoren.bean.BaseDownloadInfo;

/**
 * 下载监听
 */
public interface DownloadListener {

    void onStart(BaseDownloadInfo info);

    void onDownloading(BaseDownloadInfo info);

    void onFailed(BaseDownloadInfo info, int errorCode, String errorMsg);

    void onCompleted(BaseDownloadInfo info);

    void onPause(BaseDownloadInfo info);
}
