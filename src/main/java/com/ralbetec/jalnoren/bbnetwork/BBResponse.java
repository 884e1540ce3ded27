/*
 * Plain holder filled by field-wise JSON deserialisation. status and info have setters, for
 * instance to build a local failure, while data can only be read.
 */
package com.ralbetec.jalnoren.bbnetwork;

/**
 * 平台接口的通用响应：{"status":"1","info":"","data":...}；status 为 "1" 表示成功，"-1" 为本地失败
 */
public class BBResponse<T> {
    private String status;
    private String info;
    private T data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public T getData() {
        return data;
    }
}
