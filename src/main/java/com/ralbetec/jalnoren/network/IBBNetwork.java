/*
 * Fluent configuration contract for an HTTP layer built on OkHttp and Retrofit. Each setter
 * returns the interface, so calls can be chained. The settings cover the base URL, interceptors,
 * redirects, timeouts, cookies, cache mode and storage, debug and log flags, encryption type, TLS
 * certificates, hostname checks, adapter and converter factories, and headers. A few getters read
 * back debug, encryption and cache settings. create turns a service interface into an
 * implementation, and one overload takes a caller-supplied OkHttpClient.
 */
package com.ralbetec.jalnoren.network;

import android.content.SharedPreferences;

import com.ralbetec.jalnoren.network.cache.converter.IDiskConverter;
import com.ralbetec.jalnoren.network.cache.model.CacheMode;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;

public interface IBBNetwork {
    /**
     * base Url
     * @param url
     * @return
     */
    IBBNetwork setBaseUrl(String url);

    /**
     * Interceptors are given as OkHttp Interceptor objects. addNetworkInterceptor is a separate
     * entry point from addInterceptor.
     */
    IBBNetwork addInterceptor(Interceptor interceptor);

    IBBNetwork addNetworkInterceptor(Interceptor interceptor);

    IBBNetwork followRedirects(boolean followRedirects);

    IBBNetwork followSslRedirects(boolean followRedirects);

    IBBNetwork setConnectTimeout(long millis);

    IBBNetwork setReadTimeout(long millis);

    IBBNetwork setWriteTimeout(long millis);

    IBBNetwork setCookie(boolean isCache);
    /**
     * This overload also takes a SharedPreferences instance along with the cookie flag.
     */
    IBBNetwork setCookie(boolean isCache,SharedPreferences sp);
    IBBNetwork setCacheMode(CacheMode cacheMode);

    IBBNetwork setDebug(boolean isDebug);

    boolean isDebug();

    IBBNetwork setLog(boolean isLog);

    IBBNetwork setEncryptType(EncryptTypeEnum encryptType);

    EncryptTypeEnum getEncryptTypeEnum();

    /**
     * 采用system默认证书
     * @return
     */
    IBBNetwork setSslSocketFactory();
    /**
     * https的全局访问规则
     */
    IBBNetwork setSslSocketFactory(InputStream bksFile, String password, InputStream... certificates);

    /**
     * Takes certificates only, with no client key store or password, unlike the overload above.
     */
    IBBNetwork setSslSocketFactory(InputStream... certificates);

    IBBNetwork hostnameVerifier(HostnameVerifier hostnameVerifier);
    /**
     * 缓存地址
     */
    IBBNetwork setCacheDirectory(File directory);

    File getCacheDirectory();

    /**
     * 获取最大缓存
     */
    long getCacheMaxSize();
    /**
     * 设置最大缓存
     */
    IBBNetwork setCacheMaxSize(long maxSize);

    /**
     * 获取缓存整体的过期时间
     */
    long getCacheTime();
    /**
     * 设置缓存整体的过期时间
     */
    IBBNetwork setCacheTime(long cacheTime);

    /**
     * 设置缓存转换器
     */
    IBBNetwork setCacheDiskConverter(IDiskConverter converter);

    /**
     * 设置缓存版本
     */
    IBBNetwork setCacheVersion(int cacheVersion);

    IBBNetwork addCallAdapterFactory(CallAdapter.Factory factory);

    IBBNetwork addConverterFactory(Converter.Factory factory);

    IBBNetwork setHeaders(Map<String, String> headers);

    <T> T create(final Class<T> service);

    <T> T create(final Class<T> service,OkHttpClient globalLocalClient);
}
