package com.ralbetec.jalnoren.baseservice.account.interfaces;

import android.app.Activity;

import com.ralbetec.jalnoren.baseservice.account.bean.LoginAnalyticsBean;

/**
 * 触发APP账户登录，并返回回调结果；
 */
public interface ILogin {
    /**
     * 触发登录
     *
     * @param activity activity
     */
    void start(Activity activity);

    /**
     * 监听登录结果
     *
     * @param loginListener ILoginListener
     * @return {@link ILogin}
     */
    ILogin setListener(ILoginListener loginListener);

    /**
     * 设置登录页面风格
     *
     * @param style 风格
     * @return {@link ILogin}
     */
    ILogin setStyle(int style);

    /**
     * 设置页面后台统计参数
     *
     * @param loginAnalyticsBean {@link LoginAnalyticsBean}
     * @return {@link ILogin}
     */
    ILogin setAnalytics(LoginAnalyticsBean loginAnalyticsBean);
}
