/*
 * Callback for a login attempt: notices when it starts and ends, plus the cancel and success
 * outcomes.
 */
package com.ralbetec.jalnoren.baseservice.account.interfaces;

/**
 * 用户登录结果
 */
public interface ILoginListener {
    void onStart();

    void onEnd();

    void cancel();

    void success();
}
