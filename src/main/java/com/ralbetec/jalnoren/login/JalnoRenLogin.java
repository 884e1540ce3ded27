/*
 * Fluent entry point for third-party login. initialize and destroy call init or destroy on the
 * platform factory of each LoginType that has one. A single shared instance, rebound to the latest
 * activity by each with call, is configured through loginType and loginParam. login, autoLogin,
 * getPhoneInfo, logout and onActivityResult then delegate to the chosen factory. Until loginType
 * yields a factory, these methods report "no support" to the callback or simply return.
 */
package com.ralbetec.jalnoren.login;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.ralbetec.jalnoren.login.internal.AbstractPlatformFactory;
import com.ralbetec.jalnoren.login.internal.ThreadHelper;

public final class JalnoRenLogin {

    /**
     * Shared across all callers and cleared only by release.
     */
    private static JalnoRenLogin mInstance;

    private Activity mActivity;
    private AbstractPlatformFactory mPlatformFactory;
    private LoginType mLoginType;
    private LoginParam mLoginParam;

    private JalnoRenLogin(Activity activity) {
        mActivity = activity;
    }

    public static JalnoRenLogin with(Activity activity) {
        synchronized (JalnoRenLogin.class) {
            if (mInstance == null) {
                mInstance = new JalnoRenLogin(activity);
            }
        }
        // Assigned outside the lock, so a reused instance always points at the caller's current
        // activity.
        mInstance.mActivity = activity;
        ThreadHelper.init();
        return mInstance;
    }

    public static void initialize(Application application, LoginKeyConfig keyConfig) {
        for (LoginType value : LoginType.values()) {
            AbstractPlatformFactory platformFactory = AbstractPlatformFactory.factory(application, value);
            if (platformFactory != null) {
                platformFactory.init(application, keyConfig);
            }
        }
    }

    public static void destroy(Application application) {
        for (LoginType value : LoginType.values()) {
            AbstractPlatformFactory platformFactory = AbstractPlatformFactory.factory(application, value);
            if (platformFactory != null) {
                platformFactory.destroy(application);
            }
        }
    }

    public JalnoRenLogin loginType(LoginType type) {
        mLoginType = type;
        // A null factory for this type makes the action methods below fail fast instead of
        // delegating.
        mPlatformFactory = AbstractPlatformFactory.factory(mActivity, type);
        return this;
    }

    public JalnoRenLogin isDebug(boolean isDebug) {
        LogUtil.setIsDebug(isDebug);
        return this;
    }

    public JalnoRenLogin loginParam(LoginParam params) {
        mLoginParam = params;
        return this;
    }

    public void login(LoginCallback callback) {
        if (mPlatformFactory == null || mLoginType == null) {
            // Example: if loginType was never called, the message is "null no support", because
            // mLoginType is concatenated as is.
            if (callback != null) callback.onFail(mLoginType + " no support");
            return;
        }
        mPlatformFactory.login(mActivity, mLoginParam, callback);
    }

    public void autoLogin(LoginCallback callback) {
        if (mPlatformFactory == null || mLoginType == null) {
            if (callback != null) callback.onFail(mLoginType + " no support");
            return;
        }
        mPlatformFactory.autoLogin(mActivity, mLoginParam, callback);
    }

    /**
     * Unlike login, this returns without calling the callback when no factory is set.
     */
    public void getPhoneInfo(ShanyanCallback.EventCallback callback) {
        if (mPlatformFactory == null || mLoginType == null) {
            return;
        }
        mPlatformFactory.getPhoneInfo(callback);
    }

    public void logout(LogoutCallback callback) {
        if (mPlatformFactory == null || mLoginType == null) {
            if (callback != null) callback.onFail(mLoginType + " no support");
            return;
        }
        mPlatformFactory.logout(mActivity, callback);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mPlatformFactory == null || mLoginType == null) {
            return;
        }
        mPlatformFactory.onActivityResult(mActivity, requestCode, resultCode, data);
    }

    /**
     * After release, the next with call builds a fresh instance, so the chosen type, factory and
     * params must be set again.
     */
    public void release() {
        mActivity = null;
        mInstance = null;
    }
}
