/*
 * An immutable pair, returned by the cache strategies, of a value and whether it came from the
 * disk cache rather than the network.
 */
package com.ralbetec.jalnoren.network.cache.model;

/**
 * 带来源的结果：isFromCache 为 true 表示取自本地缓存
 */
public class CacheResult<T> {
    public final boolean isFromCache;
    public final T data;

    public CacheResult(boolean isFromCache, T data) {
        this.isFromCache = isFromCache;
        this.data = data;
    }

    @Override
    public String toString() {
        return "CacheResult{isFromCache=" + isFromCache + ", data=" + data + "}";
    }
}
