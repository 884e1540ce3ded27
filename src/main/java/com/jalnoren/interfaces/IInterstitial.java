package com.jalnoren.interfaces;

/**
 * 描述：按广告位加载的插屏插件（调试页「加载插屏广告」）
 */
public interface IInterstitial {

    /**
     * 加载插屏
     *
     * @param callback 过程回调
     * @param position 广告位
     * @param appId    广告应用 ID
     * @param unitId   广告位 ID
     */
    void init(IInterstitialCallback callback, String position, String appId, String unitId);
}
