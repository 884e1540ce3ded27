package com.jalnoren.bean;

/**
 * 下载任务信息
 */
public class BaseDownloadInfo {
    /** 下载状态 */
    public static final int STATE_WAITING = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_COMPLETED = 2;
    public static final int STATE_FAILED = 3;

    private final String url;
    private final String filePath;
    private int downloadState = STATE_WAITING;
    private long soFarBytes;
    private long totalBytes;
    private int errorCode;
    private String errorMessage;

    public BaseDownloadInfo(String url, String filePath) {
        this.url = url;
        this.filePath = filePath;
    }

    /** 以文件路径作任务 id */
    public String getId() {
        return filePath;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public long getSoFarBytes() {
        return soFarBytes;
    }

    public void setSoFarBytes(long soFarBytes) {
        this.soFarBytes = soFarBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    /** 进度 0-100 */
    public int getProgress() {
        return totalBytes <= 0 ? 0 : (int) (soFarBytes * 100 / totalBytes);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
