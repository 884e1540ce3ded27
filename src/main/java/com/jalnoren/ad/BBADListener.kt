package com.jalnoren.ad

import java.io.Serializable

/**
 * 第三方 广告绑定监听
 */
abstract class BBADListener : Serializable {

    var adTag: String = ""

    /**
     * 广告资源获取成功，已填充view 待显示
     */
    abstract fun onADCreate()

    /**
     * 广告请求
     */
    abstract fun onADRequest()

    /**
     * 广告请求成功
     */
    abstract fun onADRequestSucceed()

    /**
     * 广告请求失败
     * @param msg
     */
    abstract fun onADError(msg: String)

    /**
     * 广告关闭
     */
    abstract fun onADDismiss()

    /**
     * 广告点击
     */
    abstract fun onADClick()

    /**
     * 广告曝光
     */
    abstract fun onADExposure()
}
