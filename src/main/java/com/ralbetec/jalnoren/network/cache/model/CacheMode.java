package com.ralbetec.jalnoren.network.cache.model;

/**
 * 缓存模式
 */
public enum CacheMode {
    /** 不使用缓存：只请求网络，结果不保存 */
    NO_CACHE,
    /** 只请求网络，结果保存到缓存 */
    ONLY_REMOTE,
    /** 只读缓存，没有缓存时出错 */
    ONLY_CACHE,
    /** 先请求网络，失败时读缓存 */
    FIRST_REMOTE,
    /** 先读缓存，没有缓存时请求网络 */
    FIRST_CACHE,
    /** 先给缓存（如有），再给网络结果 */
    CACHE_AND_REMOTE,
    /** 请求网络，服务器返回 "__Cache__"（数据未变）时用本地缓存的数据 */
    SIGN
}
