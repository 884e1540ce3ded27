package com.jalnoren.plugins.interfaces;

/**
 * 宿主app
 * 定义toutiao的各种广告
 */
public interface IToutiaoAd extends IAdRequest{
}
