package com.ralbetec.jalnoren.baseservice.account.bean;

/**
 * 登录页面的后台统计参数，经
 * {@link com.ralbetec.jalnoren.baseservice.account.interfaces.ILogin#setAnalytics(LoginAnalyticsBean)}
 * 交给账户登录实现，由其随统计上报。
 */
public class LoginAnalyticsBean {
}
