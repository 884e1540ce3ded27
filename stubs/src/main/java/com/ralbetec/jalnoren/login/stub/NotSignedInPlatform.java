/*
 * Stand-in for a third-party sign-in platform (WeChat, Huawei, OPPO, vivo, Xiaomi, Shanyan) that
 * JalnoRenLogin loads by the class name in meta-data JALNOREN_LOGIN_<TYPE>. None of those services
 * is served here: this plain stand-in signs nobody in. login/autoLogin answer "not signed in",
 * logout succeeds (nobody is signed in). The manifest names it nowhere; only a test's meta-data does.
 */
package com.ralbetec.jalnoren.login.stub;

import android.app.Activity;

import com.ralbetec.jalnoren.login.LoginCallback;
import com.ralbetec.jalnoren.login.LoginParam;
import com.ralbetec.jalnoren.login.LogoutCallback;
import com.ralbetec.jalnoren.login.internal.AbstractPlatformFactory;

public class NotSignedInPlatform extends AbstractPlatformFactory {
    public static final String NOT_SIGNED_IN = "not signed in";

    @Override
    public void login(Activity activity, LoginParam loginParam, LoginCallback callback) {
        callback.onFail(NOT_SIGNED_IN);
    }

    @Override
    public void autoLogin(Activity activity, LoginParam loginParam, LoginCallback callback) {
        callback.onFail(NOT_SIGNED_IN);
    }

    @Override
    public void logout(Activity activity, LogoutCallback callback) {
        callback.onSuccess();
    }
}
