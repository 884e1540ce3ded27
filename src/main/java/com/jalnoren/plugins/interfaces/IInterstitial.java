package com.jalnoren.plugins.interfaces;

import com.jalnoren.bean.AdConfigItemBean;

import java.util.List;

/**
 * 海外插屏插件接口（按配置顺序加载各广告商插屏）
 */
public interface IInterstitial {

    /** 当前插屏配置列表 */
    List<AdConfigItemBean> getInterList();

    /**
     * 初始化插屏配置并开始加载
     *
     * @param num       接口返回的插屏条数（统计用）
     * @param list      插屏配置
     * @param isUmEvent 是否上报各渠道统计
     */
    void initInterstitialAd(int num, List<AdConfigItemBean> list, boolean isUmEvent);

    /** 是否有已加载的插屏 */
    boolean isLoaded();

    /** 展示插屏 */
    void showNative();
}
