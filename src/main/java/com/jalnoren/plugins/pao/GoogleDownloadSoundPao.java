/*
 * Forwards sound download calls to the plugin named by PLUGIN_NAME, fetched through the inherited
 * getPlugin on each call; without it no loading view is reported or shown.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IGoogleDownloadSound;

/**
 * 音频下载插件门面；插件缺席时无需下载界面
 */
public class GoogleDownloadSoundPao extends BasePao {

    private static final String PLUGIN_NAME = "GoogleDownloadSound";

    public static boolean isShowLoadingView() {
        IGoogleDownloadSound plugin = getPlugin(PLUGIN_NAME);
        // The short-circuit && yields false when the plugin is absent, so a caller deciding
        // whether to show a loading view gets no.
        return plugin != null && plugin.isShowLoadingView();
    }

    public static void showLoadingView() {
        IGoogleDownloadSound plugin = getPlugin(PLUGIN_NAME);
        if (plugin != null) plugin.showLoadingView();
    }

    /** 游戏音频目录；无插件时音频随游戏包，答空串 */
    public static String gameGetSoundPath() {
        IGoogleDownloadSound plugin = getPlugin(PLUGIN_NAME);
        return plugin == null ? "" : plugin.gameGetSoundPath();
    }
}
