package com.jalnoren.plugins.interfaces;

/**
 * 描述：家长验证插件接口
 */
public interface IVerify {

    /**
     * 弹出家长验证，通过后以 requestCode 回到调用方
     *
     * @param type        验证类型
     * @param requestCode 请求码
     * @param desc        入口说明（统计用）
     */
    void showVerify(int type, int requestCode, String desc);
}
