package com.ralbetec.jalnoren.login;

/**
 * Description: 登出回调<br/>
 */
public interface LogoutCallback {
    /**
     * 登出成功
     */
    void onSuccess();

    /**
     * 登出失败（平台不支持或平台返回错误）
     *
     * @param error 原因
     */
    void onFail(String error);
}
