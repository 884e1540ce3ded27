/*
 * Chooses which bundled splash video to play for the current language and promotes a downloaded
 * replacement video into place. Timestamps are kept as strings in the key chain, under keys made
 * of a language prefix plus a suffix. getAvailableSplashVideo checks the asset paths in
 * language-preference order and tags each with an update time read from the manifest.
 * promoteDownloadedVideo renames mov2.mp4 to mov.mp4 and then copies the stored video update time
 * into the cache update time. updateBoxTimeIfExpired tracks one-hour display rounds.
 */
package com.jalnoren.plugin.videoview.manager;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.plugin.videoview.common.VideoData;
import com.jalnoren.utils.AssetsUtil;
import com.jalnoren.utils.KeyChainUtil;
import com.jalnoren.utils.ManifestUtil;
import com.jalnoren.utils.SDCardUtil;
import com.jalnoren.utils.UIUtil;

import java.io.File;

/**
 * 开屏视频管理类
 *
 */
public class SplashVideoManager {
    //mov.mp4(public videw cache update time key)
    private static final String cacheTimeKeySuffix = "pvvctbm_t";
    //mov2.mp4 (public video download update time key)
    private static final String videoTimeKeySuffix = "pvvwtbm_t";
    //开屏视频上一次露出时间
    private static final String lastBoxTimeKey = "cbbpv_p_box";

    /**
     * Stores the time under the key language + cacheTimeKeySuffix, which getCacheUpdateTime reads
     * back.
     */
    public static void setCacheUpdateTime(String language, String cacheUpdateTime) {
        KeyChainUtil.get().setKeyChain(language + cacheTimeKeySuffix, cacheUpdateTime + "");
    }

    /**
     * 获取中文资源包更新时间
     */
    public static long getZhUpdateTime() {
        // Parsed from the manifest entry; a missing or non-numeric value gives 0.
        return getManifestLong("VIDEO_ZH_UPDATE_TIME");
    }

    /**
     * 获取英文文资源包更新时间
     */
    public static long getEnUpdateTime() {
        return getManifestLong("VIDEO_EN_UPDATE_TIME");
    }

    public static void setVideoUpdateTime(String language, String videoUpdateTime) {
        KeyChainUtil.get().setKeyChain(language + videoTimeKeySuffix, videoUpdateTime + "");
    }

    /**
     * Reads the time written by setVideoUpdateTime for this language, or 0 if none is stored or it
     * doesn't parse.
     */
    public static long getVideoUpdateTime(String language) {
        return getKeyChainLong(language + videoTimeKeySuffix);
    }

    public static long getCacheUpdateTime(String language) {
        return getKeyChainLong(language + cacheTimeKeySuffix);
    }

    /**
     * 获取开屏视频、视频时间
     */
    public static VideoData getAvailableSplashVideo() {
        VideoData zh = new VideoData("res/mov/jalnoren_start_zh.mp4", getZhUpdateTime());
        VideoData en = new VideoData("res/mov/jalnoren_start_en.mp4", getEnUpdateTime());
        //判断使用哪个版本的开屏视频，哪个版本的优先级最高
        String curLang = UIUtil.getLanguage();
        // Only the exact code "zh" prefers the Chinese asset; any other value checks English
        // first, and null is returned when neither asset exists.
        if (TextUtils.equals(curLang, "zh")) {
            //zh version
            if (AssetsUtil.checkFileExist(App.get(), zh.path)) {
                return zh;
            } else if (AssetsUtil.checkFileExist(App.get(), en.path)) {
                return en;
            }
        } else {
            //en version
            if (AssetsUtil.checkFileExist(App.get(), en.path)) {
                return en;
            } else if (AssetsUtil.checkFileExist(App.get(), zh.path)) {
                return zh;
            }
        }
        return null;
    }

    /**
     * 如果有必要，更新开屏视频上一次露出时间。
     * 上一次露出时间会在以下几种情况下被更新：
     * 1. 第一次播放开屏视频
     * 2. 距离上一次露出时间超过1小时以上
     *
     * @return true 本次展示为这一轮展示的第一次
     */
    public static boolean updateBoxTimeIfExpired() {
        final long ONE_HOUR = 60 * 60 * 1000L;
        long curTime = System.currentTimeMillis();
        boolean firstShow = false;
        // With no stored time getBoxTime returns 0, so the first call starts a new round; e.g.
        // stored at T, a call at T+30 min returns false without touching the key, while one at
        // T+61 min returns true and stores T+61 min.
        if (curTime - getBoxTime() > ONE_HOUR) {
            firstShow = true;
            KeyChainUtil.get().setKeyChain(lastBoxTimeKey, curTime + "");
        }
        return firstShow;
    }

    private static long getKeyChainLong(String tag) {
        String timeStr = KeyChainUtil.get().getKeyChain(tag);
        long time = 0;
        try {
            // Long.parseLong throws NumberFormatException for null as well as for bad text, so an
            // absent key also falls back to 0.
            time = Long.parseLong(timeStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return time;
    }

    private static long getManifestLong(String tag) {
        String timeStr = ManifestUtil.getValueWithSubString(tag);
        long time = 0;
        try {
            time = Long.parseLong(timeStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return time;
    }

    private static long getBoxTime() {
        return getKeyChainLong(lastBoxTimeKey);
    }

    public static void promoteDownloadedVideo(String language) {
        // mov.mp4 is the video kept per language, mov2.mp4 a finished download and mov2.tmp a
        // temporary download; the cache time is refreshed only if renameTo succeeds.
        String videoFilePath = SDCardUtil.getSDPATH() + "com.ralbetec.jalnoren/mov/" + language + "/mov.mp4";
        String downloadFilePath = SDCardUtil.getSDPATH() + "com.ralbetec.jalnoren/mov/" + language + "/mov2.mp4";
        String downloadFileTempPath = SDCardUtil.getSDPATH() + "com.ralbetec.jalnoren/mov/" + language + "/mov2.tmp";
        //是否有临时下载的文件,有就把临时文件清理掉
        if (SDCardUtil.checkFileExist(downloadFileTempPath)) {
            // The temporary file is removed first, whether or not mov2.mp4 exists.
            SDCardUtil.deleteFile4SDCard(downloadFileTempPath);
        }
        //判断mov2.mp4文件是否存在
        if (SDCardUtil.checkFileExist(downloadFilePath)) {
            //判断mov.mp4是否存在
            if (SDCardUtil.checkFileExist(videoFilePath)) {
                //mov2.mp4 存在，就删除了mov.mp4
                SDCardUtil.deleteFile4SDCard(videoFilePath);
            }
            //mov2.mp4 存在，就重命名成mov.mp4
            if (new File(downloadFilePath).renameTo(new File(videoFilePath))) {
                //刷新播放时间戳
                setCacheUpdateTime(language, SplashVideoManager.getVideoUpdateTime(language) + "");
            }
        }
    }

}
