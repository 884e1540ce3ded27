/*
 * Puts all the work in the base class's loadRemoteWithCache, passing the key, expiry, source and
 * type through unchanged.
 */
package com.ralbetec.jalnoren.network.cache.stategy;

import com.ralbetec.jalnoren.network.cache.RxCache;
import com.ralbetec.jalnoren.network.cache.model.CacheResult;

import io.reactivex.Observable;

import java.lang.reflect.Type;

/**
 * 请求网络；服务器返回 "__Cache__"（数据未变）时用本地缓存的数据
 */
public class SignStrategy extends BaseStrategy {
    @Override
    public <T> Observable<CacheResult<T>> execute(RxCache rxCache, String key, long time, Observable<T> source, Type type) {
        return loadRemoteWithCache(rxCache, key, time, source, type);
    }
}
