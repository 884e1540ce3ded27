package com.jalnoren.plugins.interfaces;

import android.view.ViewGroup;

import com.jalnoren.ad.BBADSplashActionListener;
import com.jalnoren.ad.IADPollingRequestListener;

/**
 * 描述：广告管理插件接口（开屏、Banner、游戏内原生广告、自媒体开关、本地默认自媒体数据）
 */
public interface IAdManager {

    /**
     * 预加载开屏
     *
     * @param listener 结果
     * @param loadType 加载类型：1 启动时默认预加载，2 启动页请求
     */
    void preloadOpenScreen(IADPollingRequestListener listener, int loadType);

    /** 开屏是否已可展示 */
    boolean isOpenScreenReady();

    /** 在 container 中展示开屏 */
    void showOpenScreen(ViewGroup container, BBADSplashActionListener listener);

    /** 在名为 activityName 的界面加 Banner */
    void addBanner(String activityName);

    /** 移除该界面的 Banner */
    void removeBanner(String activityName);

    /** 移除所有 Banner */
    void removeAllBanner();

    /** 当前能否展示 Banner */
    boolean checkBanner();

    /** 游戏内原生广告是否已加载 */
    boolean isGameNativeAdLoad();

    /** 在 (x, y) 处以 w×h 展示游戏内原生广告 */
    boolean showGameNativeAd(int x, int y, int w, int h);

    /** 移除游戏内原生广告 */
    void removeGameNativeAd();

    /**
     * 本地默认自媒体数据
     *
     * @param adType 广告位 ID
     */
    String getDefaultSelfAdData(String adType);
}
