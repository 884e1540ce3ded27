package com.jalnoren.bean;

/**
 * 一个下载任务的状态
 */
public class BaseDownloadInfo {

    private String id;
    private String filePath;
    private String url;
    private long soFarBytes;
    private long totalBytes;
    /** 进度 0-100 */
    private int progress;
    /** 状态，取值由下载插件定义 */
    private int downloadState;
    private int errorCode;
    private String errorMessage;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public long getSoFarBytes() { return soFarBytes; }
    public void setSoFarBytes(long soFarBytes) { this.soFarBytes = soFarBytes; }
    public long getTotalBytes() { return totalBytes; }
    public void setTotalBytes(long totalBytes) { this.totalBytes = totalBytes; }
    public int getProgress() { return progress; }
    public void setProgress(int progress) { this.progress = progress; }
    public int getDownloadState() { return downloadState; }
    public void setDownloadState(int downloadState) { this.downloadState = downloadState; }
    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
    public String getErrorMessage() { return errorMessage; }
    public void setErrorMessage(String errorMessage) { this.errorMessage = errorMessage; }
}
