/*
 * Records one OkHttp call into an HttpGroup and reports it to the Logger twice. startHttp runs
 * once the request side is filled in: URL, protocol, method, headers, content type and length, and
 * readable body text. endHttp runs when the call finishes, and the same HttpGroup instance is
 * handed to both callbacks. A failure in chain.proceed is recorded, reported with error state and
 * rethrown. A response whose charset is unsupported or whose body looks binary is also reported
 * with error state, but it is still returned.
 */
package com.ralbetec.jalnoren.debug.core.interceptor;

import com.ralbetec.jalnoren.debug.core.bean.HttpGroup;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.Buffer;
import okio.BufferedSource;

public class LoggingInterceptor implements Interceptor {
    /**
     * Fallback charset for decoding request and response bodies when the content type names none.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final Logger logger;
    /**
     * Both callbacks run on whichever thread calls intercept, so a receiver that touches views
     * must switch threads itself.
     */
    public interface Logger{

        void startHttp(HttpGroup httpGroup);
        void endHttp(HttpGroup httpGroup);
    }
    public LoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpGroup httpGroup = new HttpGroup();
        // The wall-clock start is only for display; the duration is measured separately with
        // nanoTime around chain.proceed.
        httpGroup.setStartTime(System.currentTimeMillis());
        httpGroup.setUrl(request.url().toString());
        //请求
        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;

        Connection connection = chain.connection();
        // chain.connection() is null when this runs as an application interceptor, so the protocol
        // then defaults to HTTP/1.1.
        Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;

        httpGroup.setProtocol(protocol.toString());
        httpGroup.setMethod(request.method());

        if (hasRequestBody) {
            if (requestBody.contentType() != null) {
                httpGroup.setContentType(requestBody.contentType().toString());
            }
            // -1 means the length is unknown, so the field keeps its default.
            if (requestBody.contentLength() != -1) {
                httpGroup.setContentLength(requestBody.contentLength());
            }
        }

        Headers headers = request.headers();
        // Repeated header names collapse here: HashMap keeps the last value put, so of two Cookie
        // headers only the second survives.
        Map<String,String>map=new HashMap<>();
        for (int i = 0, count = headers.size(); i < count; i++) {
            map.put(headers.name(i),headers.value(i));
        }
        httpGroup.setHeaders(map);

        // Each error string explains why no request text was captured.
        if (!hasRequestBody) {
            httpGroup.addError("requestBody:null");
        } else if (bodyEncoded(request.headers())) {
            httpGroup.addError("requestBody:bodyEncoded");
        } else {
            // The body is written into a local Buffer so it can be inspected without touching the
            // request object.
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);

            Charset charset = UTF8;
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(UTF8);
            }
            // A binary request body leaves requestParameters unset and adds no error.
            if (isPlaintext(buffer)) {
                httpGroup.setRequestParameters(buffer.readString(charset));
            }
        }
        logger.startHttp(httpGroup);
        Response response;
        // Timing covers only chain.proceed, not the request-body inspection above.
        long startNs = System.nanoTime();
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            httpGroup.addError("chain.proceed:"+e.toString());
            onError(httpGroup);
            // The call is rethrown after being recorded, so the caller still sees the failure.
            throw e;
        }

        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
        httpGroup.setTimeConsuming(tookMs);
        ResponseBody responseBody = response.body();
        // Read before buffering: -1 means unknown, and only an explicit 0 skips capturing content
        // below.
        long contentLength = responseBody.contentLength();
        if (HttpHeaders.hasBody(response) && !bodyEncoded(response.headers())) {
            BufferedSource source = responseBody.source();
            // request(Long.MAX_VALUE) pulls the whole body into the source's buffer without
            // consuming it, so the app still reads the full body afterward.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();

            Charset charset = UTF8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                try {
                    charset = contentType.charset(UTF8);
                } catch (UnsupportedCharsetException e) {
                    httpGroup.addError("contentType.charset:"+e.toString());
                    onError(httpGroup);
                    return response;
                }
            }

            if (!isPlaintext(buffer)) {
                httpGroup.setResponseSize(buffer.size());
                onError(httpGroup);
                return response;
            }

            if (contentLength != 0) {
                // The buffer is cloned so reading the string does not drain bytes the app will
                // read; a chunked body (length -1) is still captured.
                httpGroup.setResponseContent(buffer.clone().readString(charset));
            }
            httpGroup.setResponseSize(buffer.size());
        }
        onSuccess(httpGroup);
        return response;
    }

    /**
     * State 1 marks success, which NetworkFragment shows in the success colour.
     */
    public void onSuccess(HttpGroup httpGroup){
        httpGroup.setState(1);
        httpGroup.setEndTime(System.currentTimeMillis());
        logger.endHttp(httpGroup);
    }
    /**
     * State 2 marks failure; like onSuccess, it stamps the end time and calls endHttp.
     */
    public void onError(HttpGroup httpGroup){
        httpGroup.setState(2);
        httpGroup.setEndTime(System.currentTimeMillis());
        logger.endHttp(httpGroup);

    }

    /** Returns true if the body in question probably contains human readable text. Uses a small sample
     * of code points to detect unicode control characters commonly used in binary file signatures.
     * */
    static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }

    /**
     * An absent header or "identity" means the bytes are plain; any other value, such as gzip,
     * means they are compressed and are not decoded.
     */
    private boolean bodyEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }
}
