/*
 * Generic list response. isSuccess holds only when status is exactly "1", so null counts as
 * failure.
 */
package com.jalnoren.bean;

import java.util.List;

/**
 * 服务端通用返回：status "1" 为成功，info 为说明，data 为数据列表
 */
public class BaseNetBean<T> {

    public String status;
    public String info;
    public List<T> data;

    public boolean isSuccess() {
        return "1".equals(status);
    }
}
