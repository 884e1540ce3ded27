package com.ralbetec.jalnoren.baseservice.account.bean;

/**
 * 登录页面的后台统计参数（ILogin.setAnalytics 传给账号模块；账号模块不在本树中，内容由它定义）
 */
public class LoginAnalyticsBean {
}
