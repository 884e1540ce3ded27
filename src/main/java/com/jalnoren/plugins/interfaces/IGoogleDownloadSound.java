/*
 * Lets the host check whether game audio still has to be downloaded and hand over to the plugin's
 * download screen.
 */
package com.jalnoren.plugins.interfaces;

/**
 * 谷歌版游戏音频下载插件接口：音频未下完时进入游戏前显示下载进度界面
 */
public interface IGoogleDownloadSound {
    /** 是否需要先显示下载界面 */
    boolean isShowLoadingView();

    /** 显示下载界面（下完后由插件开始游戏） */
    void showLoadingView();

    /** 已下载音频所在目录，未下载时为空串 */
    default String gameGetSoundPath() {
        return "";
    }
}
