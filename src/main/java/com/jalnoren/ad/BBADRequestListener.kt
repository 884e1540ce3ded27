/*
 * Base class for the callbacks of an ad fetch, which reports either a BBADResponse on success or
 * one of the companion error strings on failure.
 */
package com.jalnoren.ad

/**
 * 拉取广告（不是报出广告结果）监听
 */
abstract class BBADRequestListener {

    /**
     * Empty until a caller assigns it.
     */
    var adTag = ""

    /**广告请求successful*/
    abstract fun onADRequestSucceed(bbADResponse: BBADResponse)

    /**广告请求failed*/
    abstract fun onADRequestFail(errorMsg: String)

    /**
     * Failure messages passed to onADRequestFail; they are plain strings, so receivers compare
     * them by value.
     */
    companion object {
        /**广告ID为空*/
        const val ERROR_ID_IS_EMPTY = "ID is empty"

        /**广告ID是错误的*/
        const val ERROR_ID_IS_WRONG = "The ID is wrong"

        /** BB 插件为空*/
        const val ERROR_PLUGIN_IS_EMPTY = "plugin is empty"

        /** 无网络*/
        const val ERROR_NOT_NET = "no net"

        /** 广告sdk 未初始化*/
        const val ERROR_AD_INIT_FAIL = "「BB_hint」ad init fail"

        /** 广告类型不支持*/
        const val ERROR_AD_TYPE_NOT_SUPPORTED = "adType is`t supported"

        /** 广告格式不支持*/
        const val ERROR_AD_FORMAT_NOT_SUPPORTED = "format is`t supported"

        /** 版本不支持*/
        const val VERSION_IS_NOT_SUPPORTED = "version is not supported"

        /** 无广告*/
        const val ERROR_NO_AD = "no ad"
    }
}
