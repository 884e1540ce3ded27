package com.jalnoren.plugins.interfaces;

import com.jalnoren.listeners.VerifyListener;

/**
 * 家长验证插件接口
 */
public interface IVerify {

    /**
     * 显示家长验证
     *
     * @param kind        标题类型（1：家长标题）
     * @param requestCode 结果回到宿主 onActivityResult 的请求码（1 通过，0 未通过）
     * @param place       入口位置（统计用）
     * @param orientation 屏幕方向，-1 随游戏
     * @param listener    结果监听，可为 null
     */
    void showVerify(int kind, int requestCode, String place, int orientation, VerifyListener listener);
}
