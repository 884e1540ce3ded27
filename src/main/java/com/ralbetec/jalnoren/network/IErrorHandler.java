/*
 * Callback that receives each request failure as one ErrorEntity.
 */
package com.ralbetec.jalnoren.network;

import com.ralbetec.jalnoren.network.bean.ErrorEntity;

/**
 * 错误回调：网络错误（1000）、请求或解析错误（1001）、无数据（1002）及业务错误码
 */
public interface IErrorHandler {
    void onError(ErrorEntity errorEntity);
}
