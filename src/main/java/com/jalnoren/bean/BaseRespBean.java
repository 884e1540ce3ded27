package com.jalnoren.bean;

/**
 * 服务器通用返回：status 为 "1" 时成功，data 为数据
 *
 * @param <T> 数据类型
 */
public class BaseRespBean<T> {
    public String status;
    public T data;

    public String getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }

    /** 请求是否成功 */
    public boolean isSuccess() {
        return "1".equals(status);
    }
}
