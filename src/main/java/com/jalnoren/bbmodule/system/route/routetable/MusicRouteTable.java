/*
 * Handles music album requests by forwarding them to static MusicAlbumPao calls, chosen by method
 * name in setRequest. Actions reply success and queries reply with the returned string.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.plugins.pao.MusicAlbumPao;

/**
 * 播放音乐，音乐专辑相关
 */
public class MusicRouteTable extends BBRouteTable {

    public MusicRouteTable(String tableName) {
        super(tableName);
    }


    /**
     * 打开音乐专辑页面
     */
    private void openMusicPlayPage() {
        String albumId = getString("albumId");
        String albumName = getString("albumName");
        // albumId is required, while albumName is passed as read even when empty. A missing
        // albumId gives the param error response and returns before MusicAlbumPao is called.
        if (TextUtils.isEmpty(albumId)) {
            setResponse(BBRouteConstant.paramErrorResponse());
            return;
        }

        MusicAlbumPao.toMusicAlbum(albumId, albumName);

        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 停止播放音乐
     */
    private void stopMusicPlay() {
        MusicAlbumPao.stopMusicPlay();
        setResponse(BBRouteConstant.successResponse());

    }

    /**
     * 是否正在播放音乐
     */
    private void isMusicPlaying() {
        // The playing state is replied as the string MusicAlbumPao returns and is not converted to
        // a boolean.
        replyString(MusicAlbumPao.isMusicPlaying());
    }

    /**
     * 获取已下载的音乐列表
     */
    public void getDownloadedList() {
        replyString(MusicAlbumPao.getMusicDownloadList());
    }

    @Override
    public void setRequest(BBRouteRequest request) {
        // The base class receives the request first, since the handlers read their parameters
        // through the inherited getters.
        super.setRequest(request);
        String method = request.method;
        switch (method) {
            case "openMusicPlayPage":
                openMusicPlayPage();
                break;
            case "stopMusicPlay":
                stopMusicPlay();
                break;
            case "isMusicPlaying":
                isMusicPlaying();
                break;
            case "getDownloadedList":
                getDownloadedList();
                break;
        }
    }
}
