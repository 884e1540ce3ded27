/*
 * Tracks one download task: a fixed url and target path, byte counts, a state code and the last
 * error. The id comes from the url and path, so two tasks with the same pair share an id. Setters
 * update progress and state, and setError also moves the state to STATE_FAILED.
 */
package com.jalnoren.bean;

/**
 * 描述：下载任务信息（地址、保存路径、进度、状态、错误）
 */
public class BaseDownloadInfo {

    /** 下载状态 */
    public static final int STATE_WAITING = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_COMPLETED = 3;
    public static final int STATE_FAILED = 4;

    private final int id;
    private final String url;
    private final String filePath;
    private long soFarBytes;
    private long totalBytes;
    /**
     * volatile, so a state written on one thread is seen by readers on another.
     */
    private volatile int downloadState = STATE_WAITING;
    private int errorCode;
    private String errorMessage;

    public BaseDownloadInfo(String url, String filePath) {
        this.url = url;
        this.filePath = filePath;
        // Example: url "a" and path "b" hash the string "a|b". The separator keeps ("ab","c") and
        // ("a","bc") from producing the same string.
        this.id = (url + "|" + filePath).hashCode();
    }

    /** 任务 Id（由 url 与文件路径得出） */
    public String getId() {
        return String.valueOf(id);
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getSoFarBytes() {
        return soFarBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    /** 进度百分比 0~100，总长未知时为 0 */
    public int getProgress() {
        // Example: 512 of 2048 bytes gives 512*100/2048 = 25. A total of 0 or less means the size
        // is unknown, and 0 is returned instead of dividing by zero.
        return totalBytes <= 0 ? 0 : (int) (soFarBytes * 100 / totalBytes);
    }

    public int getDownloadState() {
        return downloadState;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setProgress(long soFarBytes, long totalBytes) {
        this.soFarBytes = soFarBytes;
        this.totalBytes = totalBytes;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public void setError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.downloadState = STATE_FAILED;
    }
}
