/*
 * Forwards data calls to a plugin that is looked up by name on each call, giving an empty string
 * or doing nothing when it is absent.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.ICustomShutdown
import com.jalnoren.utils.PluginUtil

/**
 * 描述：自定义关机的插件
 */
object CustomShutdownPao {

    private const val pluginName = "CustomShutdown"


    /** 获取插件对象 */
    fun getPlugin(): ICustomShutdown? {
        // Exceptions from this lookup or cast reach the caller.
        return PluginUtil.getPlugin(pluginName) as ICustomShutdown?
    }

    /**
     * description：获取数据，插件不存在时返回空字符串
     */
    fun getData(): String {
        return getPlugin()?.getData() ?: ""
    }

    /**
     * description：请求接口
     */
    fun requestData() {
        getPlugin()?.requestData()
    }

}
