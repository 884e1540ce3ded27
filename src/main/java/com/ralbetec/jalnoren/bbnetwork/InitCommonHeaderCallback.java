package com.ralbetec.jalnoren.bbnetwork;

import java.util.Map;

/**
 * 初始化公共请求头
 */
public interface InitCommonHeaderCallback {

    /**
     * 初始化公共请求头回调
     *
     * @param headerMap 公共请求头
     */
    void setCommonHeaderInfo(Map<String, Object> headerMap);

}
