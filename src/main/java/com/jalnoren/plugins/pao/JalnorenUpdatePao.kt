/*
 * Passes in-app update queries and actions to the plugin found under AppModuleName.GoogleUpdate,
 * and reports no update (false, status 0) when that plugin is absent. launchJalnorenUpdate marks
 * the start-window chain as waiting, then either asks the plugin to show its update or ends the
 * wait at once.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.base.constants.AppModuleName
import com.jalnoren.plugin.magicview.startwindowslinks.StartWindowsLinksManger
import com.jalnoren.plugins.interfaces.IJalnorenUpdate
import com.jalnoren.utils.PluginUtil
import com.jalnoren.utils.RxBus

/**
 * 应用内更新插件门面；插件缺席时：无更新
 */
object JalnorenUpdatePao {

    private fun plugin(): IJalnorenUpdate? = PluginUtil.getPlugin(AppModuleName.GoogleUpdate)

    fun isUpdate(): Boolean = plugin()?.isUpdate() ?: false

    fun isForceUpdate(): Boolean = plugin()?.isForceUpdate() ?: false

    fun getUpdateDownloadStatus(): Int = plugin()?.getUpdateDownloadStatus() ?: 0

    fun handleAppUpdate() {
        plugin()?.handleAppUpdate()
    }

    /** 启动窗口链在等更新窗口结束 */
    private var startWindowWaiting = false

    /** 启动窗口入口：有更新时弹出更新，更新窗口结束后启动窗口链往下走 */
    fun launchJalnorenUpdate() {
        startWindowWaiting = true
        val p = plugin()
        if (p == null) finishUpdateWindow() else p.handleAppUpdate()
    }

    /** 更新窗口结束（插件没有弹出更新窗口，或收到了它的结果） */
    fun finishUpdateWindow() {
        // With no pending launch this returns early, so repeated finishes post
        // UPDATE_FINISHED_ACTION only once per launch.
        if (!startWindowWaiting) return
        startWindowWaiting = false
        RxBus.get().post(StartWindowsLinksManger.TAG, StartWindowsLinksManger.UPDATE_FINISHED_ACTION)
    }
}
