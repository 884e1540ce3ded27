package com.jalnoren.plugins.pao

import com.jalnoren.base.constants.AppModuleName
import com.jalnoren.plugins.interfaces.IJalnorenUpdate
import com.jalnoren.utils.PluginUtil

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

    /** 启动窗口入口：有更新时弹出更新 */
    fun launchJalnorenUpdate() {
        plugin()?.handleAppUpdate()
    }
}
