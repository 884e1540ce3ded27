package com.jalnoren.listeners;

/**
 * 家长验证结果回调
 */
public interface VerifyListener {

    /** 验证通过 */
    void verifySuccessful();

    /**
     * 验证未通过
     *
     * @param isLock 是否因多次失败被锁定
     */
    void verifyFailure(boolean isLock);
}
