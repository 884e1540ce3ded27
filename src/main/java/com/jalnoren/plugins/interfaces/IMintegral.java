package com.jalnoren.plugins.interfaces;

/**
 * 宿主app
 * 定义mintegral广告
 */
public interface IMintegral extends IAdRequest{
}
