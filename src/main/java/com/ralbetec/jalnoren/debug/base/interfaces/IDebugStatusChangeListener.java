package com.ralbetec.jalnoren.debug.base.interfaces;

/**
 * 调试设置
 * 当isDebug 或 isAutoDebug 变化时触发
 */

public interface IDebugStatusChangeListener {
    /**
     * @param isDebug     isDebug变化
     * @param isAutoDebug isAutoDebug变化
     */
    void debugStatusChange(Boolean isDebug, Boolean isAutoDebug);
}
