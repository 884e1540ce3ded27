package com.jalnoren.plugins.interfaces

/**
 * 启动页插件接口
 */
interface IStartupView {
    /** 冷启动：显示启动页（结束后进入游戏） */
    fun launch()

    /** 视频闪屏结束后显示启动页 */
    fun launchStartupView()

    /** 热启动（从后台回来）时显示启动页 */
    fun showStartupActivity()

    /** 移除启动页 */
    fun removeStartupView()

    /** 是否需要刷新启动页数据 */
    var isNeedRefreshData: Boolean
}
