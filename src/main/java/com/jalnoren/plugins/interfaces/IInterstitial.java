package com.jalnoren.plugins.interfaces;

import com.jalnoren.bean.AdConfigItemBean;

import java.util.List;

/**
 * 描述：海外插屏插件（BIAP 配置的插屏瀑布流）
 */
public interface IInterstitial {

    List<AdConfigItemBean> getInterList();

    /**
     * 初始化插屏
     *
     * @param num       服务端返回的插屏个数（小于 0 为失败原因码）
     * @param list      插屏配置
     * @param isUmEvent 是否来自服务端（上报用）
     */
    void initInterstitialAd(int num, List<AdConfigItemBean> list, boolean isUmEvent);

    boolean isLoaded();

    void showNative();
}
