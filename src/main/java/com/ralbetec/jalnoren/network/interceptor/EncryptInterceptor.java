/*
 * Encrypts request bodies and decrypts successful response bodies, using the network object's
 * current encryption standard and a fixed key. The request gains an EncryptType header naming the
 * standard, and its body is replaced with text/plain ciphertext. When the standard is null or
 * NONE, the request and response pass through untouched.
 */
package com.ralbetec.jalnoren.network.interceptor;

import com.ralbetec.jalnoren.network.IBBNetwork;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.util.EncryptHelper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * 请求/响应加密：按任务当前的加密标准（{@link IBBNetwork#getEncryptTypeEnum()}）和密钥，
 * 加密请求体（请求头 EncryptType 标明标准），解密成功响应的响应体。NONE 时原样通过
 */
public class EncryptInterceptor implements Interceptor {
    private static final String HEADER_ENCRYPT_TYPE = "EncryptType";
    private static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");
    private final IBBNetwork mNetwork;
    private final String mKey;

    public EncryptInterceptor(IBBNetwork network, String key) {
        mNetwork = network;
        mKey = key;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Read on every request, so changing the standard on the network object affects the next
        // request.
        EncryptTypeEnum type = mNetwork.getEncryptTypeEnum();
        Request request = chain.request();
        if (type == null || type == EncryptTypeEnum.NONE) {
            return chain.proceed(request);
        }
        Request.Builder builder = request.newBuilder().header(HEADER_ENCRYPT_TYPE, type.name());
        RequestBody body = request.body();
        if (body != null) {
            Buffer buffer = new Buffer();
            // The whole request body is buffered in memory to turn it into a string.
            body.writeTo(buffer);
            String encrypted = EncryptHelper.encryptWith(type, mKey, buffer.readUtf8());
            builder.method(request.method(), RequestBody.create(TEXT, encrypted));
        }
        Response response = chain.proceed(builder.build());
        ResponseBody responseBody = response.body();
        // Failed responses and bodiless responses are returned without decryption.
        if (!response.isSuccessful() || responseBody == null) {
            return response;
        }
        MediaType contentType = responseBody.contentType();
        // string() reads the whole original body and closes it; the original content type is kept
        // for the new plaintext body.
        String decrypted = EncryptHelper.decryptWith(type, mKey, responseBody.string());
        return response.newBuilder().body(ResponseBody.create(contentType, decrypted)).build();
    }
}
