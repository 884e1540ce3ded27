package com.jalnoren.plugins.interfaces;

/**
 * 家长中心插件接口
 */
public interface IParentCenter {
    /** 当前是否在家长中心网页界面 */
    boolean isInWebViewActivity();

    /** 流量保护状态：0 关，1 开 */
    int getTrafficProtectionState();

    /** 打开意见反馈 */
    void openFeedback(String data);

    /** 打开家长中心 */
    void showParentCenter();
}
