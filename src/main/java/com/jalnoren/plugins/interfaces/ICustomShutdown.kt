package com.jalnoren.plugins.interfaces

/**
 * @Description: 自有关闭,产品要的数据
 */
interface ICustomShutdown {
    /**
     * 请求数据
     */
    fun requestData()

    /**
     * 获取到的数据
     */
    fun getData():String
}
