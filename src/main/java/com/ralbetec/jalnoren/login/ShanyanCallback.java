package com.ralbetec.jalnoren.login;

/**
 * Description: 闪验（一键登录）回调<br/>
 * 闪验平台以 (code, result) 的形式回报结果。
 */
public final class ShanyanCallback {

    private ShanyanCallback() {
    }

    /**
     * 初始化结果，经 {@link LoginKeyConfig.Builder#setInitCallback(InitCallback)} 设置
     */
    public interface InitCallback {
        void onInit(int code, String result);
    }

    /**
     * 预取号等事件结果，经 {@link JalnoRenLogin#getPhoneInfo(EventCallback)} 传入
     */
    public interface EventCallback {
        void onEvent(int code, String result);
    }
}
