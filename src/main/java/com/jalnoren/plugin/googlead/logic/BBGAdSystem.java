/*
 * Routes ad work for two channel keys, "4" (welcome/interstitial) and "19" (wall ads), to two
 * handler objects held by one shared instance and created on first use. Callers refresh local ads,
 * hand in returned Google data, read ad JSON, preload, and update show counts, and each path
 * switches on the channel key. Except for preloading and show-count updates, each path first
 * checks the matching open flag in AdManagerPao. Unknown keys are ignored or give an empty string.
 * Data keys join the platform, app channel, language code, channel key and source tag with
 * underscores.
 */
package com.jalnoren.plugin.googlead.logic;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bean.GoogleDataBean;
import com.jalnoren.plugin.googlead.logic.bo.BBGAdWallAdBo;
import com.jalnoren.plugin.googlead.logic.bo.BBGAdWelcomeReBo;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.UIUtil;
import com.google.gson.Gson;

/**
 * Description：广告系统 谷歌 sdk 广告所有类型的广告的管理器
 */
public class BBGAdSystem {

    public class SaveData {
        public static final String SELF_AD_KEY = "G_selfad";
    }

    /**
     * Both handlers stay null until an ensure method creates them, so access them only after
     * ensureWelcomeReBo or ensureWallAdBo.
     */
    private BBGAdWelcomeReBo welcomeReBo;//开屏
    private BBGAdWallAdBo wallAdBo;      //0.5

    private String logTag = "BBGAdSystem";

    private int platformId;//平台

    private int languageCode;//语言

    public String sourceTag = "0"; // 外接投放标识，正常是0，外接不为 0
    /**
     * Copies sourceTag's value when the instance is built, so a later assignment to sourceTag does
     * not change this suffix.
     */
    public String dataPathSuffix = sourceTag; // 本地数据目录后缀

    //静态内部类持有单例
    private static class BBGADSystemHolder {
        /**
         * The holder class is loaded only on first access, so the instance and its platform and
         * language values are created lazily, exactly once.
         */
        private static final BBGAdSystem INSTANCE = new BBGAdSystem();
    }

    //单例
    public static synchronized BBGAdSystem getInstance() {
        return BBGADSystemHolder.INSTANCE;
    }

    //构造方法
    private BBGAdSystem() {
        initParams();
    }

    private void initParams() {
        //平台
        platformId = Integer.parseInt("2");
        //语言
        languageCode = getLanguageCode();
    }


    //广告触发点
    /*
     * 事件类别
     * 0  -- 全部
     * 4  -- 开屏插屏事件
     * 19 -- 0.5上墙广告事件
     */

    /**
     * 事件分发
     *
     * @param channelKey
     */
    public void refreshAds(String channelKey) {
        // "0" means all channels and fans out to both known keys; any other value is passed on as
        // is.
        if (!TextUtils.equals("0", channelKey)) {
            dispatchLoad(channelKey);
        } else {
            dispatchLoad("4");
            dispatchLoad("19");
        }
    }

    /**
     * 事件分发
     *
     * @param channelKey 频道 key
     */
    private void dispatchLoad(String channelKey) {
        // Keys other than "4" and "19" fall through and load nothing.
        switch (channelKey) {
            case "4":  // 开屏插屏
                loadWelcomeAds();
                break;
            case "19":  // 0.5上墙广告
                loadWallAds();
                break;
        }
    }

    /*
     * 处理  google 返回的 json
     */
    public void onGoogleData(GoogleDataBean beanData, String channelKey) {
        // Serializes the whole bean with Gson on every call just to log it.
        BBLogUtil.e("BBGAdSystem = " + new Gson().toJson(beanData));
        switch (channelKey) {
            //分发 开屏插屏
            case "4":
                //是否开启
                if (AdManagerPao.isMediaWelcomReOpen()) {
                    // Data for a disabled channel is dropped without creating its handler.
                    ensureWelcomeReBo();
                    //处理开屏数据
                    welcomeReBo.handleGoogleData(beanData);
                }
                break;
            //0.5 上墙广告
            case "19":
                //是否开启
                if (AdManagerPao.isMediaWallAdOpen()) {
                    ensureWallAdBo();
                    //处理0.5数据
                    wallAdBo.handleGoogleData(beanData);
                }
                break;
        }

    }

    /**
     * 事件分发  各个场景调用来获取 广告数据
     *
     * @param channelKey 频道 key
     * @return
     */
    public String getAdJson(String channelKey) {
        switch (channelKey) {
            //开屏
            case "4":
                return getWelcomeJson();
            //0.5
            case "19":
                return getWallAdJson();
        }
        // Unknown keys return an empty string, as does a disabled channel through the helpers
        // below.
        return "";
    }

    /**
     * 分发  预加载
     *
     * @param channelKey 频道 key
     * @param appKey     模块 key
     */
    public void preloadAds(String channelKey, String appKey) {
        switch (channelKey) {
            //0.5
            case "19":
                // Preloading creates the handler without checking the channel's open flag, unlike
                // the load and data paths.
                ensureWallAdBo();
                wallAdBo.preloadSeq(appKey);
                break;
            //开屏
            case "4":
                ensureWelcomeReBo();
                welcomeReBo.preloadSeq(appKey);
                break;
        }
    }


    /**
     * 加载本地开屏广告
     */
    private void loadWelcomeAds() {
        //是否开启
        if (AdManagerPao.isMediaWelcomReOpen()) {
            ensureWelcomeReBo();
            welcomeReBo.loadLocalAds();
        }
    }

    /**
     * 返回开屏广告数据
     *
     * @return
     */
    private String getWelcomeJson() {
        if (AdManagerPao.isMediaWelcomReOpen()) {
            ensureWelcomeReBo();
            return welcomeReBo.getDataJson();
        }
        return "";
    }

    /**
     * 加载 0.5 广告本地数据
     */
    private void loadWallAds() {
        //是否开启
        if (AdManagerPao.isMediaWallAdOpen()) {
            ensureWallAdBo();
            wallAdBo.loadLocalAds();
        }
    }

    /**
     * 获取 0.5的广告
     *
     * @return
     */
    private String getWallAdJson() {
        if (AdManagerPao.isMediaWallAdOpen()) {
            ensureWallAdBo();
            return wallAdBo.getDataJson();
        }
        return "";
    }

    /**
     * 如果welcomeReBo为null，实例化一次
     */
    private void ensureWelcomeReBo() {
        // Not synchronized, so this relies on callers not racing on first use.
        if (welcomeReBo == null) {
            welcomeReBo = new BBGAdWelcomeReBo();
        }
    }

    private void ensureWallAdBo() {
        if (wallAdBo == null) {
            wallAdBo = new BBGAdWallAdBo();
        }
    }

    /**
     * 更新浏览次数
     *
     * @param channelKey 频道
     * @param appKey     该广告 id
     * @param imageId    该广告即将显示的 id
     */
    public synchronized void updateShowNum(String channelKey, String appKey, String imageId) {
        // Only the second underscore-separated part picks the handler: for "x_19_y" it is "19", so
        // the wall handler is used. A key with no underscore returns early.
        String[] keys = channelKey.split("_");
        if (keys.length < 2) {
            return;
        }
        String key = keys[1];
        if (TextUtils.equals("19", key)) {
            // Assumes the handler was already created by an earlier load, data, JSON or preload
            // call for this channel.
            wallAdBo.updateShowNum(channelKey, appKey, imageId);
        } else if (TextUtils.equals("4", key)) {
            welcomeReBo.updateShowNum(channelKey, appKey, imageId);
        }
    }

    /**
     * 返回 广告数据的 key = platformId_channel_languageCode_channelKey_sourceTag
     *
     * @param channelKey 频道
     * @return
     */
    public String buildAdKey(String channelKey) {
        // For example, channel "c", language code 100, key "19" and tag "0" give "2_c_100_19_0".
        return platformId + "_" + App.get().channel + "_" + languageCode + "_" + channelKey + "_" + sourceTag;
    }

    /**
     * Uses the same string as buildAdKey, so the zip name and the data key always match.
     */
    public String getJsonZipName(String channelKey) {
        return buildAdKey(channelKey);
    }

    /**
     * 获取语言 Code
     *
     * @return
     */
    private int getLanguageCode() {
        int code = UIUtil.getLanguageInt();
        // Language value 1 is stored as 100, and every other value is kept unchanged.
        if (code == 1) {
            code = 100;
        }
        return code;
    }
}
