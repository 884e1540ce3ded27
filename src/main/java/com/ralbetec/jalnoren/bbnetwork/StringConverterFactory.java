/*
 * Supplies a body converter only for String return types. For every other type it returns null, so
 * Retrofit moves on to the next factory.
 */
package com.ralbetec.jalnoren.bbnetwork;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 把响应体原样转成 String（createString 的服务用；其余类型交给后面的 Gson）
 */
class StringConverterFactory extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Exact class match: a method declared as CharSequence or Object is not handled here.
        if (type != String.class) {
            return null;
        }
        return new Converter<ResponseBody, String>() {
            @Override
            public String convert(ResponseBody value) throws IOException {
                // The body is closed in finally, so it is released even when reading throws.
                try {
                    return value.string();
                } finally {
                    value.close();
                }
            }
        };
    }
}
