/*
 * Account module contract: account id and signature values, login and member status, login and
 * logout, fold-state notification, and user data as JSON.
 */
package com.ralbetec.jalnoren.baseservice.module;

import com.ralbetec.jalnoren.baseservice.account.interfaces.ILogin;

/**
 * 账号模块接口
 */
public interface IAccount {

    String getAccountId();
    String getAccountSignType();
    String getAccountSign();
    String getLoginInfoJson();
    boolean isLogin();
    boolean isMembers();
    ILogin login();
    void logout();
    void onFoldChange(boolean isFloded);
    String getUserInfoJson();
    void clearUserData();
}
