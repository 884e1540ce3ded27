/*
 * Always uses the network, passing source through the base class's remote loader with the given
 * key.
 */
package com.ralbetec.jalnoren.network.cache.stategy;

import com.ralbetec.jalnoren.network.cache.RxCache;
import com.ralbetec.jalnoren.network.cache.model.CacheResult;

import io.reactivex.Observable;

import java.lang.reflect.Type;

/**
 * 只请求网络，结果保存到缓存
 */
public class OnlyRemoteStrategy extends BaseStrategy {
    @Override
    public <T> Observable<CacheResult<T>> execute(RxCache rxCache, String key, long time, Observable<T> source, Type type) {
        // time and type are not passed on, because no cache read happens.
        return loadRemote(rxCache, key, source);
    }
}
