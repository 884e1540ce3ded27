package com.jalnoren.plugins.interfaces;

/**
 * 宿主app
 * 定义kuaishou的各种广告
 */
public interface IKuaiShouAd extends IAdRequest{
}
