package com.jalnoren.plugins.interfaces;

/**
 * 描述：休息提醒插件接口
 */
public interface IRest {

    /** 显示休息界面 */
    void showRest();

    /** 是否正在休息 */
    boolean isInRest();
}
