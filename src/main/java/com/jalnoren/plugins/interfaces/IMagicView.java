package com.jalnoren.plugins.interfaces;

/**
 * 描述：魔法页（游戏首页上的欢迎层）插件接口
 */
public interface IMagicView {

    /** 是否已离开欢迎页进入游戏场景 */
    boolean isAtGame();

    /** 是否是点击巴士进入的场景 */
    boolean isClickIntoBus();

    /** 重新请求欢迎页数据（巴士图标等） */
    void requestData();
}
