package com.jalnoren.plugins.interfaces;

/**
 * 描述：音乐专辑插件接口
 */
public interface IMusicAlbum {

    /** 打开专辑播放页 */
    void toMusicAlbum(String albumId, String albumName);

    /** 停止播放 */
    void stopMusicPlay();

    /** 是否正在播放（"1" 是，"0" 否） */
    String isMusicPlaying();

    /** 已下载的音乐列表（JSON 数组） */
    String getMusicDownloadList();
}
