package com.jalnoren.interfaces;

/**
 * 描述：Banner 视图的回调（IBannerV2.createBannerView 的参数）。本部分不调用其成员，广告部分补全
 */
public interface IBannerCallback {
}
