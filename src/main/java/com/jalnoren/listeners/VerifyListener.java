package com.jalnoren.listeners;

/**
 * 家长验证（计算题）结果监听
 */
public interface VerifyListener {

    /** 验证通过 */
    void verifySuccessful();

    /**
     * 验证未通过（答错三次或关闭）
     *
     * @param isLock 是否因验证锁定（连续失败）而未显示验证
     */
    void verifyFailure(boolean isLock);
}
