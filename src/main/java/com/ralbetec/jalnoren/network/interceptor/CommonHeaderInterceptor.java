/*
 * An OkHttp interceptor that sets a fixed set of headers on every outgoing request. The headers
 * are collected through the nested Builder, which is the only way to create the interceptor.
 */
package com.ralbetec.jalnoren.network.interceptor;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 公共请求头拦截器：给每个请求加上设置的请求头（已有同名头时覆盖）
 */
public class CommonHeaderInterceptor implements Interceptor {
    private final Map<String, String> mHeaders;

    private CommonHeaderInterceptor(Map<String, String> headers) {
        mHeaders = headers;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        for (Map.Entry<String, String> entry : mHeaders.entrySet()) {
            // Null keys or values are skipped so that header() is never given null.
            if (entry.getKey() != null && entry.getValue() != null) {
                // header() replaces any existing header of the same name instead of adding a
                // second one.
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        return chain.proceed(builder.build());
    }

    public static class Builder {
        private final Map<String, String> mHeaders = new LinkedHashMap<>();

        public Builder addHeaderMapParams(Map<String, String> headers) {
            if (headers != null) {
                // When a name repeats across calls, the later value overwrites the earlier one;
                // insertion order is kept.
                mHeaders.putAll(headers);
            }
            return this;
        }

        public CommonHeaderInterceptor build() {
            // Copies the map, so changes to the Builder after build do not reach the interceptor.
            return new CommonHeaderInterceptor(new LinkedHashMap<>(mHeaders));
        }
    }
}
