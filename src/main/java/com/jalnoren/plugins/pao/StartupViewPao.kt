/*
 * Drives the startup screen through the plugin named StartupView. launch and launchStartupView
 * fall back to finishStart, while showStartupActivity and removeStartupView do nothing.
 * isNeedRefreshData is kept in a local field when the plugin is absent.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.app.App
import com.jalnoren.plugins.interfaces.IStartupView
import com.jalnoren.utils.GameCallbackManager
import com.jalnoren.utils.PluginUtil

/**
 * 启动页插件门面。插件缺席时：启动即结束——移除启动遮罩并通知游戏开始。
 */
object StartupViewPao {

    private const val PLUGIN_NAME = "StartupView"

    /** 插件缺席时保存的刷新标记 */
    private var needRefreshData = false

    private fun getPlugin(): IStartupView? = PluginUtil.getPlugin(PLUGIN_NAME) as IStartupView?

    fun launch() {
        // The elvis operator runs finishStart only when getPlugin() is null, because the plugin
        // call yields Unit, which is non-null; launchStartupView relies on the same rule.
        getPlugin()?.launch() ?: finishStart()
    }

    fun launchStartupView() {
        getPlugin()?.launchStartupView() ?: finishStart()
    }

    fun showStartupActivity() {
        getPlugin()?.showStartupActivity()
    }

    fun removeStartupView() {
        getPlugin()?.removeStartupView()
    }

    /**
     * Reads and writes go to the plugin when present and otherwise to needRefreshData, so a value
     * set while the plugin is absent is not copied to a plugin found later.
     */
    var isNeedRefreshData: Boolean
        get() = getPlugin()?.isNeedRefreshData ?: needRefreshData
        set(value) {
            val plugin = getPlugin()
            if (plugin != null) plugin.isNeedRefreshData = value else needRefreshData = value
        }

    /** 无启动页：直接进入游戏 */
    private fun finishStart() {
        // The splash view is removed before the game start callback fires.
        App.get().removeSplashView()
        GameCallbackManager.callGameStart()
    }
}
