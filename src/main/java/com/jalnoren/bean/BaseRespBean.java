/*
 * Generic response with a typed data payload. Unlike BaseNetBean, status is an int here, and a
 * missing status stays 0, so isSuccess is false.
 */
package com.jalnoren.bean;

/**
 * 描述：服务端通用应答 {status, info, data}，status 为 1 表示成功
 */
public class BaseRespBean<T> {

    private int status;
    private String info;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public T getData() {
        return data;
    }

    /** 请求是否成功（status 为 1） */
    public boolean isSuccess() {
        return status == 1;
    }
}
