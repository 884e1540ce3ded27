package com.ralbetec.jalnoren.login;

/**
 * Description: 登录参数<br/>
 * 由调用方经 {@link JalnoRenLogin#loginParam(LoginParam)} 传入，原样交给各登录平台的实现
 * （{@link com.ralbetec.jalnoren.login.internal.AbstractPlatformFactory#login}），由平台自行解读。
 */
public class LoginParam {
}
