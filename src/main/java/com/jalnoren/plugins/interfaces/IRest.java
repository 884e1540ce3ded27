package com.jalnoren.plugins.interfaces;

/**
 * 休息提醒（防沉迷）插件接口
 */
public interface IRest {
    /** 休息界面是否正在显示 */
    boolean isInRest();

    /** 显示休息界面 */
    void showRest();
}
