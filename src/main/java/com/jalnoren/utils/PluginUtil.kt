/*
 * Looks up plugin implementations by name in AppModuleManager. The checked variant also rejects,
 * and logs, modules that report themselves disabled.
 */
package com.jalnoren.utils

import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.baseservice.AppModuleManager

/**
 * 按名取插件接口实现
 */
object PluginUtil {

    /**
     * 已注册且在当前环境可用（AppModule.isEnable）的插件；否则 null
     */
    fun <T> getPlugin(name: String?): T? {
        val module = AppModuleManager.get().getAppModule(name) ?: return null
        if (!module.isEnable) {
            LogUtil.d("PluginUtil", "插件不可用 $name")
            return null
        }
        return cast(module.iModuleImpl)
    }

    /**
     * 已注册的插件，不检查是否可用
     */
    fun <T> getPluginWithoutCheck(name: String?): T? {
        val module = AppModuleManager.get().getAppModule(name) ?: return null
        return cast(module.iModuleImpl)
    }

    /**
     * The cast is unchecked, so a wrong type argument only fails with a ClassCastException where
     * the caller uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> cast(impl: Any?): T? = impl as T?
}
