/*
 * Answers state questions about the magic view plugin and triggers its data request, with fixed
 * fallbacks when it is missing.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.IMagicView
import com.jalnoren.utils.PluginUtil

/**
 * 描述：魔法页门面。插件缺席时：不在欢迎页（视为在游戏中）、非巴士进入、无数据可请求
 */
object MagicViewPao {

    private const val PLUGIN_NAME = "MagicView"

    private fun getPlugin(): IMagicView? = PluginUtil.getPlugin(PLUGIN_NAME)

    /**
     * Defaults to true while isClickIntoBus defaults to false, so an absent plugin reads as being
     * in the game.
     */
    fun isAtGame(): Boolean = getPlugin()?.isAtGame() ?: true

    fun isClickIntoBus(): Boolean = getPlugin()?.isClickIntoBus() ?: false

    fun requestData() {
        getPlugin()?.requestData()
    }
}
