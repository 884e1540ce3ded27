/*
 * Mutable record of one network request, filled through its setters, with an error list that only
 * grows. getRequestDecodeParameters and getResponseDecodeContent return the stored text unchanged.
 * getDecodeHeaders builds a display copy of the headers in which two named headers are
 * Base64-decoded. The stored headers are never modified by decoding.
 */
package com.ralbetec.jalnoren.debug.core.bean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.ralbetec.jalnoren.debug.core.utils.Base64Utils;

/**
 * 一次网络请求的记录（由 LoggingInterceptor 填写）
 */
public class HttpGroup {
    private long startTime;
    private long endTime;
    private String url;
    private String protocol;
    private String method;
    private String contentType;
    private long contentLength;
    private Map<String, String> headers;
    private String requestParameters;
    private long timeConsuming;
    private long responseSize;
    private String responseContent;
    /**
     * 0 请求中，1 成功，2 失败
     */
    private int state;
    /**
     * Final and initialized here, so addError always has a list to append to. getErrors returns
     * this same live list, not a copy.
     */
    private final List<String> errors = new ArrayList<>();

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public long getContentLength() {
        return contentLength;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public String getRequestParameters() {
        return requestParameters;
    }

    public void setRequestParameters(String requestParameters) {
        this.requestParameters = requestParameters;
    }

    public long getTimeConsuming() {
        return timeConsuming;
    }

    public void setTimeConsuming(long timeConsuming) {
        this.timeConsuming = timeConsuming;
    }

    public long getResponseSize() {
        return responseSize;
    }

    public void setResponseSize(long responseSize) {
        this.responseSize = responseSize;
    }

    public String getResponseContent() {
        return responseContent;
    }

    public void setResponseContent(String responseContent) {
        this.responseContent = responseContent;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void addError(String error) {
        errors.add(error);
    }

    public List<String> getErrors() {
        return errors;
    }

    /**
     * 原始请求参数（拦截器记录的即为原始内容）
     */
    public String getRequestDecodeParameters() {
        // Returns exactly what setRequestParameters stored, with no transformation.
        return requestParameters;
    }

    /**
     * 原始请求结果
     */
    public String getResponseDecodeContent() {
        return responseContent;
    }

    /**
     * 解密后的请求头：CommonHeaderData / CommonHeaderInfo 为 Base64，其余原样
     */
    public Map<String, String> getDecodeHeaders() {
        // With no headers stored, this returns null rather than an empty map.
        if (headers == null) {
            return null;
        }
        // LinkedHashMap keeps the entries in the source map's iteration order.
        Map<String, String> map = new LinkedHashMap<>();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            String value = entry.getValue();
            // Only these two exact, case-sensitive keys are decoded. Every other header is copied
            // as is.
            if ("CommonHeaderData".equals(entry.getKey()) || "CommonHeaderInfo".equals(entry.getKey())) {
                try {
                    // The Base64 bytes are read as UTF-8 text.
                    value = new String(Base64Utils.decode(value), "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Every entry is copied, so the result has the same keys as the stored headers.
            map.put(entry.getKey(), value);
        }
        return map;
    }
}
