/*
 * Configures one network channel from three holders: an OkHttp client holder, a Retrofit holder
 * and a cache holder. It then builds Retrofit service proxies from them. Most setters only forward
 * to one holder and return this, so calls can be chained. The debug flag is kept in persisted
 * preferences rather than in a field. create() checks the service interface, then builds Retrofit
 * around either a caller-supplied OkHttpClient or the holder's client.
 */
package com.ralbetec.jalnoren.network;

import android.content.SharedPreferences;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.base.util.SpUtilBackups;
import com.ralbetec.jalnoren.network.cache.converter.IDiskConverter;
import com.ralbetec.jalnoren.network.cache.model.CacheMode;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.interceptor.CommonHeaderInterceptor;
import com.ralbetec.jalnoren.network.persistentcookiejar.PersistentCookieJar;
import com.ralbetec.jalnoren.network.persistentcookiejar.cache.SetCookieCache;
import com.ralbetec.jalnoren.network.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.ralbetec.jalnoren.network.util.SSLUtils;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

public class BBNetworkImpl implements IBBNetwork {
    /**
     * Defaults to XXTEA; this class only stores it and returns it through getEncryptTypeEnum.
     */
    private EncryptTypeEnum mEncrypt = EncryptTypeEnum.XXTEA;//加密标准
    private boolean isShowLog = false;//是否显示日志
    private HttpClient httpClient;//通道
    private RetrofitClient retrofitClient;
    private CacheClient cacheClient;

    public BBNetworkImpl() {
        httpClient = new HttpClient();
        retrofitClient = new RetrofitClient();
        // The cache holder comes from CacheClient.getInstance() rather than being constructed here
        // like the other two.
        cacheClient = CacheClient.getInstance();
    }

    private Retrofit getGlobalRetrofit() {
        return getGlobalRetrofit(null);
    }

    /**
     * The no-argument overload passes null straight through to RetrofitClient.
     */
    private Retrofit getGlobalRetrofit(OkHttpClient okHttpClient) {
        return retrofitClient.getRetrofit(okHttpClient);
    }

    /**
     * create() uses this client whenever the caller supplies none.
     */
    public OkHttpClient getGlobalHttpClient() {
        return httpClient.getOkHttpClient();
    }

    @Override
    public IBBNetwork setBaseUrl(String baseUrl) {
        // Stored on the Retrofit holder, which every create() call goes through.
        retrofitClient.setBaseUrl(baseUrl);
        return this;
    }

    @Override
    public IBBNetwork addCallAdapterFactory(CallAdapter.Factory adapter) {
        // Factories are handed to the Retrofit holder in the order they are added. Retrofit
        // consults converter factories in registration order, so a catch-all converter such as
        // Gson's belongs last.
        retrofitClient.addCallAdapterFactory(adapter);
        return this;
    }

    @Override
    public IBBNetwork addConverterFactory(Converter.Factory converter) {
        retrofitClient.addConverterFactory(converter);
        return this;
    }

    @Override
    public IBBNetwork setEncryptType(EncryptTypeEnum encrypt) {
        this.mEncrypt = encrypt;
        return this;
    }

    @Override
    public EncryptTypeEnum getEncryptTypeEnum() {
        return this.mEncrypt;
    }

    @Override
    public IBBNetwork setHeaders(Map<String, String> headerParams) {
        addInterceptor(
                new CommonHeaderInterceptor.Builder()
                        .addHeaderMapParams(headerParams)
                        .build()
        );
        return this;
    }

    @Override
    public IBBNetwork setCookie(boolean isUseCookie) {
        // Passing false leaves the cookie setup untouched. True installs a PersistentCookieJar
        // with a SetCookieCache that persists cookies through the application context from
        // BBModuleManager.
        if (isUseCookie)
            httpClient.cookie(new PersistentCookieJar(
                    BBModuleManager.getContext(),
                    new SetCookieCache(),
                    new SharedPrefsCookiePersistor(BBModuleManager.getContext())));
        return this;
    }

    @Override
    public IBBNetwork setCookie(boolean isUseCookie, SharedPreferences sharedPreferences) {
        // Same as the single-argument form, except that cookies are persisted through the caller's
        // SharedPreferences.
        if (isUseCookie)
            httpClient.cookie(new PersistentCookieJar(
                    BBModuleManager.getContext(),
                    new SetCookieCache(),
                    new SharedPrefsCookiePersistor(sharedPreferences)));
        return this;
    }

    @Override
    public IBBNetwork setReadTimeout(long readTimeout) {
        // Values are in seconds, so setReadTimeout(30) gives a 30-second read timeout; the write
        // and connect setters use the same unit.
        httpClient.readTimeout(readTimeout, TimeUnit.SECONDS);
        return this;
    }

    @Override
    public IBBNetwork setWriteTimeout(long writeTimeout) {
        httpClient.writeTimeout(writeTimeout, TimeUnit.SECONDS);
        return this;
    }

    @Override
    public IBBNetwork setConnectTimeout(long connectTimeout) {
        httpClient.connectTimeout(connectTimeout, TimeUnit.SECONDS);
        return this;
    }

    @Override
    public IBBNetwork setSslSocketFactory() {
        // All three SSL overloads take the socket factory and trust manager from one SSLParams, so
        // the pair always matches. The other two take certificate streams, or a bksFile with its
        // password plus certificates.
        SSLUtils.SSLParams sslParams = SSLUtils.getSslSocketFactory();
        httpClient.sslSocketFactory(sslParams.sslSocketFactory, sslParams.trustManager);
        return this;
    }

    @Override
    public IBBNetwork setSslSocketFactory(InputStream... certificates) {
        SSLUtils.SSLParams sslParams = SSLUtils.getSslSocketFactory(certificates);
        httpClient.sslSocketFactory(sslParams.sslSocketFactory, sslParams.trustManager);
        return this;
    }

    @Override
    public IBBNetwork setSslSocketFactory(InputStream bksFile, String password, InputStream... certificates) {
        SSLUtils.SSLParams sslParams = SSLUtils.getSslSocketFactory(bksFile, password, certificates);
        httpClient.sslSocketFactory(sslParams.sslSocketFactory, sslParams.trustManager);
        return this;
    }

    @Override
    public IBBNetwork hostnameVerifier(HostnameVerifier hostnameVerifier) {
        httpClient.hostnameVerifier(hostnameVerifier);
        return this;
    }

    @Override
    public IBBNetwork followRedirects(boolean followRedirects) {
        httpClient.followRedirects(followRedirects);
        return this;
    }

    @Override
    public IBBNetwork followSslRedirects(boolean followSslRedirects) {
        httpClient.followSslRedirects(followSslRedirects);
        return this;
    }

    @Override
    public IBBNetwork addInterceptor(Interceptor interceptor) {
        // As OkHttp defines them, application interceptors run once per call, while network
        // interceptors run for each network request, including redirects.
        httpClient.addInterceptor(interceptor);
        return this;
    }

    @Override
    public IBBNetwork addNetworkInterceptor(Interceptor interceptor) {
        httpClient.addNetworkInterceptor(interceptor);
        return this;
    }

    @Override
    public IBBNetwork setLog(boolean isShowLog) {
        return this;
    }

    @Override
    public IBBNetwork setDebug(boolean isShowLog) {
        // Stored as 1 or 0 under isDebug in the uid preference store, so the flag outlives this
        // object and every instance reads the same value.
        SpUtilBackups.getInstance("uid").set("isDebug", isShowLog ? 1 : 0);
        return this;
    }

    @Override
    public boolean isDebug() {
        // Reads with a default of 0, so a flag that was never set reports false.
        return SpUtilBackups.getInstance("uid").get("isDebug", 0) != 0;
    }

    @Override
    public <T> T create(final Class<T> service) {
        // Delegates with a null client, so the holder's client is used.
        return create(service, null);
    }

    @Override
    public <T> T create(final Class<T> service, OkHttpClient okHttpClient) {
        // Validation runs before Retrofit is touched, so a bad service type fails fast with
        // IllegalArgumentException.
        validateServiceInterface(service);
        // A non-null client is used as given; otherwise the holder's client is fetched.
        return getGlobalRetrofit(okHttpClient != null ? okHttpClient : getGlobalHttpClient()).create(service);
    }

    private void validateInterceptor() {
        if (isShowLog) {
            boolean exist = false;
            List<Interceptor> interceptors = httpClient.getOkHttpClient().interceptors();
            for (Interceptor interceptor : interceptors) {
                if (CommonHeaderInterceptor.class.getCanonicalName().equals(interceptor.getClass().getCanonicalName())) {
                    exist = true;
                    break;
                }
            }
            if (!exist)
                L.e("bbnetwork", "必须添加CommonHeaderInterceptor拦截器");
        }
    }

    private void validateConverter(Retrofit retrofit) {
        if (retrofit == null) return;
        if (isShowLog) {
            //验证converter
            List<Converter.Factory> converterFactories = retrofit.converterFactories();
            List<String> temp = new ArrayList<>();
            for (Converter.Factory factory : converterFactories) {
                String name = factory.getClass().getName();
                if (temp.contains(name)) {
                    String msg = "converter【" + name + "】已存在";
                    L.e("bbnetwork", msg);
                    break;
                }
                temp.add(name);
            }
            String name = "retrofit2.converter.gson.GsonConverterFactory";
            String interceptor = temp.get(temp.size() - 1);
            if (!name.equals(interceptor)) {
                String msg = "兜底converter【retrofit2.converter.gson.GsonConverterFactory】必须最后加！！！";
                L.e("bbnetwork", msg);
            }
        }
    }

    /**
     * Rejects null, classes, and interfaces that extend another interface. For example, interface
     * Api extends BaseApi throws, while a plain interface Api passes.
     */
    private <T> void validateServiceInterface(Class<T> service) {
        if (service == null) {
            throw new IllegalArgumentException("API class can not be null.");
        }
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        if (service.getInterfaces().length > 0) {
            throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
        }
    }

    /**
     * 参数：缓存模式
     */
    @Override
    public IBBNetwork setCacheMode(CacheMode cacheMode) {
        // This cache setter and those below forward to the cache holder without checking their
        // arguments.
        cacheClient.setCacheMode(cacheMode);
        return this;
    }

    public CacheMode getCacheMode() {
        return cacheClient.getCacheMode();
    }

    @Override
    public IBBNetwork setCacheTime(long time) {
        cacheClient.setCacheTime(time);
        return this;
    }

    @Override
    public long getCacheTime() {
        return cacheClient.getCacheTime();
    }

    @Override
    public IBBNetwork setCacheMaxSize(long maxSize) {
        cacheClient.setCacheMaxSize(maxSize);
        return this;
    }

    @Override
    public long getCacheMaxSize() {
        return cacheClient.getCacheMaxSize();
    }

    @Override
    public IBBNetwork setCacheVersion(int cacheVersion) {
        cacheClient.setCacheVersion(cacheVersion);
        return this;
    }

    @Override
    public IBBNetwork setCacheDirectory(File directory) {
        cacheClient.setCacheDirectory(directory);
        return this;
    }

    @Override
    public File getCacheDirectory() {
        return cacheClient.getCacheDirectory();
    }

    @Override
    public IBBNetwork setCacheDiskConverter(IDiskConverter diskConverter) {
        cacheClient.setCacheDiskConverter(diskConverter);
        return this;
    }
}
