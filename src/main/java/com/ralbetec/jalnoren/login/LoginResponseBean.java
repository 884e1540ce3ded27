/*
 * Plain data holder for a login result, with one group of fields per provider plus the login type
 * that tells which group applies. setHuawei and setXiaomi fill a whole group and the type in one
 * call. The WeChat JSON and Shanyan token have only single-field setters, so setLoginType is how
 * their type gets recorded. None of these calls clear the other groups, and toString prints every
 * field, null ones included.
 */
package com.ralbetec.jalnoren.login;

public class LoginResponseBean {

    // 登录类型
    private LoginType loginType;

    // 华为登录信息
    private String huaweiOpenId;
    private String huaweiUnionId;
    private String huaweiNickname;
    private String huaweiAvatar;
    private String huaweiAccessToken;
    private String huaweiStatus;

    // 小米登录信息
    private String xiaomiUId;
    private String xiaomiNickName;
    private String xiaomiHeadImg;
    private String xiaomiSessionId;

    // 微信登录信息，存放json
    private String weixinJson;

    // 闪验token
    private String shanyanToken;

    /**
     * Overwrites loginType and all six Huawei fields at once; the Xiaomi, WeChat and Shanyan
     * fields keep whatever they held.
     */
    public void setHuawei(LoginType type, String openId, String unionId, String nickname, String avatar,
                          String accessToken, String status) {
        this.loginType = type;
        this.huaweiOpenId = openId;
        this.huaweiUnionId = unionId;
        this.huaweiNickname = nickname;
        this.huaweiAvatar = avatar;
        this.huaweiAccessToken = accessToken;
        this.huaweiStatus = status;
    }

    /**
     * Overwrites loginType and the four Xiaomi fields; a null argument is stored as null.
     */
    public void setXiaomi(LoginType type, String uId, String nickName, String headImg, String sessionId) {
        this.loginType = type;
        this.xiaomiUId = uId;
        this.xiaomiNickName = nickName;
        this.xiaomiHeadImg = headImg;
        this.xiaomiSessionId = sessionId;
    }

    /**
     * Returns the type stored by the last call to setHuawei, setXiaomi or setLoginType, or null if
     * none has run.
     */
    public LoginType getLoginType() {
        return loginType;
    }

    /**
     * Only the type changes; all provider fields are left as they are.
     */
    public void setLoginType(LoginType loginType) {
        this.loginType = loginType;
    }

    public String getHuaweiOpenId() {
        return huaweiOpenId;
    }

    public void setHuaweiOpenId(String huaweiOpenId) {
        this.huaweiOpenId = huaweiOpenId;
    }

    public String getHuaweiUnionId() {
        return huaweiUnionId;
    }

    public void setHuaweiUnionId(String huaweiUnionId) {
        this.huaweiUnionId = huaweiUnionId;
    }

    public String getHuaweiNickname() {
        return huaweiNickname;
    }

    public void setHuaweiNickname(String huaweiNickname) {
        this.huaweiNickname = huaweiNickname;
    }

    public String getHuaweiAvatar() {
        return huaweiAvatar;
    }

    public void setHuaweiAvatar(String huaweiAvatar) {
        this.huaweiAvatar = huaweiAvatar;
    }

    public String getHuaweiAccessToken() {
        return huaweiAccessToken;
    }

    public void setHuaweiAccessToken(String huaweiAccessToken) {
        this.huaweiAccessToken = huaweiAccessToken;
    }

    public String getHuaweiStatus() {
        return huaweiStatus;
    }

    public void setHuaweiStatus(String huaweiStatus) {
        this.huaweiStatus = huaweiStatus;
    }

    public String getXiaomiUId() {
        return xiaomiUId;
    }

    public void setXiaomiUId(String xiaomiUId) {
        this.xiaomiUId = xiaomiUId;
    }

    public String getXiaomiNickName() {
        return xiaomiNickName;
    }

    public void setXiaomiNickName(String xiaomiNickName) {
        this.xiaomiNickName = xiaomiNickName;
    }

    public String getXiaomiHeadImg() {
        return xiaomiHeadImg;
    }

    public void setXiaomiHeadImg(String xiaomiHeadImg) {
        this.xiaomiHeadImg = xiaomiHeadImg;
    }

    public String getXiaomiSessionId() {
        return xiaomiSessionId;
    }

    public void setXiaomiSessionId(String xiaomiSessionId) {
        this.xiaomiSessionId = xiaomiSessionId;
    }

    public String getWeixinJson() {
        return weixinJson;
    }

    /**
     * Stores the WeChat result as a raw JSON string; nothing here parses or checks it.
     */
    public void setWeixinJson(String weixinJson) {
        this.weixinJson = weixinJson;
    }

    /**
     * Set only through setShanyanToken, since no grouped setter covers it.
     */
    public String getShanyanToken() {
        return shanyanToken;
    }

    public void setShanyanToken(String shanyanToken) {
        this.shanyanToken = shanyanToken;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so an unset field prints as 'null' with
        // quotes, while loginType uses its own toString without quotes. Example: a Xiaomi-only
        // result still shows huaweiOpenId='null'.
        return "LoginResponseBean{" +
                "loginType=" + loginType +
                ", huaweiOpenId='" + huaweiOpenId + '\'' +
                ", huaweiUnionId='" + huaweiUnionId + '\'' +
                ", huaweiNickname='" + huaweiNickname + '\'' +
                ", huaweiAvatar='" + huaweiAvatar + '\'' +
                ", huaweiAccessToken='" + huaweiAccessToken + '\'' +
                ", huaweiStatus='" + huaweiStatus + '\'' +
                ", xiaomiUId='" + xiaomiUId + '\'' +
                ", xiaomiNickName='" + xiaomiNickName + '\'' +
                ", xiaomiHeadImg='" + xiaomiHeadImg + '\'' +
                ", xiaomiSessionId='" + xiaomiSessionId + '\'' +
                ", weixinJson='" + weixinJson + '\'' +
                ", shanyanToken='" + shanyanToken + '\'' +
                '}';
    }

}
