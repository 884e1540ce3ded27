package com.jalnoren.interfaces;

/**
 * 插屏广告加载接口（按广告位、广告类型与额外信息加载，结果经 IInterstitialCallback 回报）
 */
public interface IInterstitial {

    void init(IInterstitialCallback callback, String adFormat, String adUnitId, String extra);
}
