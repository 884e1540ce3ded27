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

    /**
     * 弹出家长验证，结果经 listener 回调
     *
     * @param type        验证类型
     * @param requestCode 请求码
     * @param desc        入口说明（统计用）
     * @param orientation 弹窗方向（调用方 Activity 的 requestedOrientation）
     * @param listener    验证结果；插件未实现回调时按 requestCode 回到调用方，listener 不会收到通过
     */
    default void showVerify(int type, int requestCode, String desc, int orientation,
                            com.jalnoren.listeners.VerifyListener listener) {
        showVerify(type, requestCode, desc);
    }
}
