/*
 * Wraps a single Retrofit.Builder that gathers a base URL, call adapter factories and converter
 * factories, then builds a Retrofit bound to an OkHttpClient. The RxJava2 call adapter is
 * registered in the constructor, so it comes before any adapter added later. getRetrofit picks the
 * client from its argument, then from the global client of the most recent BBNetworkImpl, and
 * finally from a new HttpClient.
 */
package com.ralbetec.jalnoren.network;

import com.ralbetec.jalnoren.network.util.Utils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

class RetrofitClient {
    private static volatile RetrofitClient instance = null;
    private Retrofit.Builder mRetrofitBuilder;
    /**
     * Records the converter factories already added so that duplicates can be skipped.
     */
    private List<Converter.Factory> mFactorys;

    protected RetrofitClient() {
        mFactorys = new ArrayList<>();
        mRetrofitBuilder = new Retrofit.Builder();
        mRetrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
    }

    RetrofitClient setBaseUrl(String baseUrl) {
        mRetrofitBuilder.baseUrl(baseUrl);
        return this;
    }

    RetrofitClient addCallAdapterFactory(CallAdapter.Factory factory) {
        Utils.checkNotNull(factory, "call adapter factory == null");
        mRetrofitBuilder.addCallAdapterFactory(factory);
        return this;
    }

    RetrofitClient addConverterFactory(Converter.Factory factory) {
        Utils.checkNotNull(factory, "convert factory == null");
        // Duplicates are matched by simple class name. A second GsonConverterFactory is ignored
        // even if it is configured differently, and same-named classes from different packages
        // also collide.
        for (Converter.Factory factory1 : mFactorys) {
            if (factory1.getClass().getSimpleName().equals(factory.getClass().getSimpleName())) {
                return this;
            }
        }
        mRetrofitBuilder.addConverterFactory(factory);
        mFactorys.add(factory);
        return this;
    }

    Retrofit getRetrofit(OkHttpClient globalLocalClient) {
        OkHttpClient local = null;
        if (globalLocalClient != null) {
            local = globalLocalClient;
        } else {
            // This fallback applies only when the registered instance is a BBNetworkImpl. Any
            // other IBBNetwork implementation leaves local null.
            IBBNetwork mInstance = BBNetwork.getInstance(BBNetwork.getRecentsNetworkTask());
            if (mInstance != null) {
                if (mInstance instanceof BBNetworkImpl) {
                    local = ((BBNetworkImpl) mInstance).getGlobalHttpClient();
                }
            }
        }
        if (local == null) {
            local = new HttpClient().getOkHttpClient();
        }
        // The builder is shared and reused, so each call builds with every factory added so far.
        // Retrofit throws if no base URL was set.
        return mRetrofitBuilder.client(local).build();
    }
}
