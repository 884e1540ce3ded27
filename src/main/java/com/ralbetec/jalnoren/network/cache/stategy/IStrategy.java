package com.ralbetec.jalnoren.network.cache.stategy;

import com.ralbetec.jalnoren.network.cache.RxCache;
import com.ralbetec.jalnoren.network.cache.model.CacheResult;

import io.reactivex.Observable;

import java.lang.reflect.Type;

/**
 * 缓存策略
 */
public interface IStrategy {
    /**
     * @param rxCache 缓存
     * @param key     缓存键
     * @param time    缓存有效期（秒），小于0为永久
     * @param source  网络请求
     * @param type    数据类型（读缓存用）
     */
    <T> Observable<CacheResult<T>> execute(RxCache rxCache, String key, long time, Observable<T> source, Type type);
}
