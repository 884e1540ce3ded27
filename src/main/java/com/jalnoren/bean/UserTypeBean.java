/*
 * Two user-type codes kept as strings. Both start at "0", meaning no data, so a bean never filled
 * in, or one read from JSON with a missing key, reads as unknown rather than null.
 */
package com.jalnoren.bean;

/**
 * 新老用户：1 新用户，2 老用户，0 无数据(见 UserTypeManager)
 */
public class UserTypeBean {
    /** 按本应用注册日期 */
    private String appUserType = "0";
    /** 按设备全局注册日期 */
    private String devUserType = "0";

    public String getAppUserType() {
        return appUserType;
    }

    public void setAppUserType(String appUserType) {
        this.appUserType = appUserType;
    }

    public String getDevUserType() {
        return devUserType;
    }

    public void setDevUserType(String devUserType) {
        this.devUserType = devUserType;
    }
}
