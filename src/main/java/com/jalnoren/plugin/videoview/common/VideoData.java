/*
 * Plain holder pairing a splash video's path with its update time.
 */
package com.jalnoren.plugin.videoview.common;

/**
 * 存放视频信息
 */
public class VideoData {
    public String path;
    public long updateTime;

    public VideoData(String path, long updateTime) {
        this.path = path;
        this.updateTime = updateTime;
    }
}
