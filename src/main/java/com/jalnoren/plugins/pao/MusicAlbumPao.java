/*
 * Wraps the music album plugin for opening an album, stopping playback and querying play state and
 * downloads. A private getPlugin narrows the inherited lookup to IMusicAlbum.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IMusicAlbum;

/**
 * 描述：音乐专辑插件门面。插件缺席时不播放：未在播放、无已下载音乐
 */
public class MusicAlbumPao extends BasePao {

    private static final String PLUGIN_NAME = "MusicAlbum";

    /** 未在播放 */
    public static final String NOT_PLAYING = "0";
    /** 空列表 */
    public static final String EMPTY_LIST = "[]";

    private static IMusicAlbum getPlugin() {
        return getPlugin(PLUGIN_NAME);
    }

    public static void toMusicAlbum(String albumId, String albumName) {
        IMusicAlbum plugin = getPlugin();
        if (plugin != null) plugin.toMusicAlbum(albumId, albumName);
    }

    public static void stopMusicPlay() {
        IMusicAlbum plugin = getPlugin();
        if (plugin != null) plugin.stopMusicPlay();
    }

    public static String isMusicPlaying() {
        IMusicAlbum plugin = getPlugin();
        return plugin == null ? NOT_PLAYING : plugin.isMusicPlaying();
    }

    public static String getMusicDownloadList() {
        IMusicAlbum plugin = getPlugin();
        return plugin == null ? EMPTY_LIST : plugin.getMusicDownloadList();
    }
}
