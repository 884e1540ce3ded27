/*
 * Creates one platform login implementation per LoginType and caches it, taking its class name
 * from manifest meta-data and building it by reflection. factory() reads the class name, builds
 * the instance once and keeps it in a static map, so later calls for the same type return the same
 * object. Subclasses must implement login; every other hook does nothing by default.
 */
package com.ralbetec.jalnoren.login.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ralbetec.jalnoren.login.LogUtil;
import com.ralbetec.jalnoren.login.LoginCallback;
import com.ralbetec.jalnoren.login.LoginKeyConfig;
import com.ralbetec.jalnoren.login.LoginParam;
import com.ralbetec.jalnoren.login.LoginType;
import com.ralbetec.jalnoren.login.LogoutCallback;
import com.ralbetec.jalnoren.login.ShanyanCallback;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * Description: 抽象工厂<br/>
 */
public abstract class AbstractPlatformFactory {
    /**
     * Keyed by the enum constant name. Only successful instances are stored, so an unsupported
     * type rereads the meta-data on every call.
     */
    private static Map<String, AbstractPlatformFactory> factoryMap = new HashMap<>();

    public static AbstractPlatformFactory factory(Context context, LoginType loginType) {
        if (factoryMap.containsKey(loginType.name())) {
            return factoryMap.get(loginType.name());
        }
        String className = getPlatformClassName(context, loginType);
        // A missing or empty class name means the platform is not configured and yields null,
        // while a configured class that cannot be built throws instead.
        if (TextUtils.isEmpty(className)) {
            LogUtil.e(loginType.name() + " no support");
            return null;
        }
        AbstractPlatformFactory platformFactory = newInstance(className);
        if (platformFactory == null) {
            LogUtil.e(loginType.name() + " do not have implements class");
            throw new RuntimeException(loginType.name() + " no support,do not have implements class");
        }
        factoryMap.put(loginType.name(), platformFactory);
        return platformFactory;
    }

    private static String getPlatformClassName(Context context, LoginType loginType) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData == null) return null;
            // For example LoginType.WECHAT reads the meta-data key JALNOREN_LOGIN_WECHAT.
            String className = appInfo.metaData.getString("JALNOREN_LOGIN_" + loginType.name());
            return className;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static AbstractPlatformFactory newInstance(String className) {
        try {
            Class<? extends AbstractPlatformFactory> cls = Class.forName(className)
                    .asSubclass(AbstractPlatformFactory.class);
            // A null parameter array selects the no-argument constructor, and setAccessible lets a
            // private one be used. Any failure, including a class that is not a subclass, returns
            // null.
            Constructor<? extends AbstractPlatformFactory> cons = cls.getDeclaredConstructor((Class<?>[]) null);
            cons.setAccessible(true);
            return cons.newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 授权登录
     */
    public abstract void login(Activity activity, LoginParam loginParam, LoginCallback callback);

    /**
     * 自动登录
     */
    public void autoLogin(Activity activity, LoginParam loginParam, LoginCallback callback) {

    }

    /**
     * 登出
     */
    public void logout(Activity activity, LogoutCallback callback) {
    }

    /**
     * Does nothing by default, like the other non-abstract hooks; a subclass overrides only the
     * hooks its platform needs.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    /**
     * 初始化
     */
    public void init(Application application, LoginKeyConfig loginKeyConfig) {

    }

    /**
     * 反初始化
     */
    public void destroy(Application application) {

    }

    /**
     * 闪验通用
     */
    public void getPhoneInfo(ShanyanCallback.EventCallback eventCallback) {

    }
}
