package com.jalnoren.plugin.admanager.interfaces;

import com.jalnoren.bean.AdConfigItemBean;

import java.util.List;

/**
 * Describe:广告配置回调
 */
public interface IAdConfigCallback {
    /**
     * 广告配置更新完成
     */
    void onConfigUpdated(List<AdConfigItemBean> allAdConfigList);

    /**
     * 广告配置失败
     */
    void onConfigFailed();

    /**
     * 广告配置错误
     */
    void onConfigError(String from);

    /**
     * 加载缓存数据
     */
     void onCacheLoaded(List<AdConfigItemBean> allAdConfigList);

    /**
     * 广告平台差异
     */
    void onConfigDiff(List<AdConfigItemBean> original, List<AdConfigItemBean> remote);

    /**
     * 刷新
     */
    void onConfigRefresh(List<AdConfigItemBean> allAdConfigList);

    /**
     * onPause
     */
    void onConfigPause(List<AdConfigItemBean> allAdConfigList);

    /**
     * onDestroy
     */
    void onConfigDestroy(List<AdConfigItemBean> allAdConfigList);

    /**
     * 开始
     */
    void onConfigStart(List<AdConfigItemBean> allAdConfigList);
}
