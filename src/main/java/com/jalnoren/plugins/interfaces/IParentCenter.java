package com.jalnoren.plugins.interfaces;

/**
 * 描述：家长中心插件接口
 */
public interface IParentCenter {

    /** 流量保护状态：0 关，1 开 */
    int getTrafficProtectionState();

    /** 打开意见反馈 */
    void openFeedback(String data);

    /** 打开家长中心 */
    void showParentCenter();
}
