/*
 * String keys for request headers: account identity and signature, client info, app identity and
 * signature, language, and age grouping. Each value is the literal header name.
 */
package com.ralbetec.jalnoren.bbnetwork;

/**
 * 请求头中的key
 */
@SuppressWarnings("SpellCheckingInspection")
public class NetworkConst {

    /**
     * 账号ID
     */
    public static final String ACCOUNT_ID = "account_id";

    /**
     * 账号签名
     */
    public static final String ACCOUNT_SIGN = "account_sign";

    /**
     * 账号签名类型
     */
    public static final String ACCOUNT_SIGN_TYPE = "account_sign_type";

    /**
     * Key names mix styles (snake_case, the hyphenated client-info, LanguageInt, and upper case
     * here), so each must be sent exactly as spelled.
     */
    public static final String AIOLOS_DATA = "AIOLOS_DATA";

    /**
     * 客户端信息
     */
    public static final String CLIENT_INFO = "client-info";

    /**
     * app签名
     */
    public static final String SIGN_IDENT = "sign_ident";

    /**
     * App标识
     */
    public static final String IDENT = "ident";

    /**
     * 游戏语言
     */
    public static final String LANGUAGE = "language";

    /**
     * 系统语言
     */
    public static final String LANGUAGE_INT = "LanguageInt";

    /**
     * 年龄分组
     */
    public static final String AD_AGE = "ad_age";

    /**
     * app key
     */
    public static final String APP_KEY = "app_key";

    /**
     * app 年龄分组
     */
    public static final String APP_AGE = "app_age";

}
