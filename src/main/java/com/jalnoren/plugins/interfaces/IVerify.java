package com.jalnoren.plugins.interfaces;

import com.jalnoren.listeners.VerifyListener;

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
     * 弹出家长验证，结果（1 通过，0 未通过）回到宿主 onActivityResult，并交给 listener
     *
     * @param orientation 屏幕方向，-1 随游戏
     * @param listener    结果监听，可为 null
     */
    default void showVerify(int type, int requestCode, String desc, int orientation, VerifyListener listener) {
        showVerify(type, requestCode, desc);
    }
}
