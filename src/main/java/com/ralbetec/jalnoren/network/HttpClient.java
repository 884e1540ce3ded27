/*
 * Collects OkHttp settings in one shared builder and caches the built client. Every setter mutates
 * the builder and drops the cached client, so the next getOkHttpClient builds a new one with all
 * settings so far. Clients already handed out keep the settings they were built with.
 */
package com.ralbetec.jalnoren.network;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * OkHttp 通道：收集各项设置，按需生成（并缓存）OkHttpClient；设置变化后重新生成
 */
public class HttpClient {
    /** 默认超时（秒） */
    private static final long DEFAULT_TIMEOUT = 15;
    /**
     * The builder is mutated in place across calls, so settings accumulate.
     */
    private final OkHttpClient.Builder mBuilder;
    private OkHttpClient mClient;

    public HttpClient() {
        // Connect, read and write timeouts all start at 15 seconds.
        mBuilder = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
    }

    /**
     * The setters and getOkHttpClient share this object's lock, so a build never overlaps a
     * builder change.
     */
    public synchronized HttpClient cookie(CookieJar cookieJar) {
        mBuilder.cookieJar(cookieJar);
        return changed();
    }

    public synchronized HttpClient readTimeout(long timeout, TimeUnit unit) {
        mBuilder.readTimeout(timeout, unit);
        return changed();
    }

    public synchronized HttpClient writeTimeout(long timeout, TimeUnit unit) {
        mBuilder.writeTimeout(timeout, unit);
        return changed();
    }

    public synchronized HttpClient connectTimeout(long timeout, TimeUnit unit) {
        mBuilder.connectTimeout(timeout, unit);
        return changed();
    }

    public synchronized HttpClient sslSocketFactory(SSLSocketFactory factory, X509TrustManager trustManager) {
        mBuilder.sslSocketFactory(factory, trustManager);
        return changed();
    }

    public synchronized HttpClient hostnameVerifier(HostnameVerifier verifier) {
        mBuilder.hostnameVerifier(verifier);
        return changed();
    }

    public synchronized HttpClient followRedirects(boolean follow) {
        mBuilder.followRedirects(follow);
        return changed();
    }

    public synchronized HttpClient followSslRedirects(boolean follow) {
        mBuilder.followSslRedirects(follow);
        return changed();
    }

    public synchronized HttpClient addInterceptor(Interceptor interceptor) {
        mBuilder.addInterceptor(interceptor);
        // Each call appends an interceptor, so adding the same one twice runs it twice.
        return changed();
    }

    public synchronized HttpClient addNetworkInterceptor(Interceptor interceptor) {
        mBuilder.addNetworkInterceptor(interceptor);
        return changed();
    }

    /**
     * 当前设置下的 OkHttpClient
     */
    public synchronized OkHttpClient getOkHttpClient() {
        if (mClient == null) {
            // build takes the builder's state at this moment, and the result is reused until a
            // setter calls changed.
            mClient = mBuilder.build();
        }
        return mClient;
    }

    private HttpClient changed() {
        // Clearing the cached client forces a rebuild on the next getOkHttpClient.
        mClient = null;
        return this;
    }
}
