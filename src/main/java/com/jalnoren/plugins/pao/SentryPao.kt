/*
 * Companion-object functions forward Lua and Unity error text to the crash-reporting plugin named
 * Sentry.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.ISentry
import com.jalnoren.utils.PluginUtil

/**
 * 描述：崩溃上报插件门面。插件缺席时不上报
 */
class SentryPao {
    companion object {
        private const val PLUGIN_NAME = "Sentry"

        private fun getPlugin(): ISentry? = PluginUtil.getPlugin<ISentry>(PLUGIN_NAME)

        /** 上报 Lua 错误 */
        fun caughtLuaError(error: String?) {
            // A null message becomes an empty string, so the plugin receives non-null text;
            // caughtU3dError does the same.
            getPlugin()?.caughtLuaError(error ?: "")
        }

        /** 上报 Unity 错误 */
        fun caughtU3dError(error: String?) {
            getPlugin()?.caughtU3dError(error ?: "")
        }
    }
}
