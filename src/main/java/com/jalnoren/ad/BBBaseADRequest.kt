/*
 * Template for one third-party ad request: construction tags the listener and the config item, and
 * request() runs initConfig and then requestDetail, both supplied by subclasses.
 */
package com.jalnoren.ad

import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.utils.ThirdAdUtil

/**
 * 第三方广告基类
 */
abstract class BBBaseADRequest(
    private val adConfigItemBean: AdConfigItemBean,
    private val bbADRequestListener: BBADRequestListener,
    private val mBBADListener: BBADListener
) {

    init {
        // The tag is computed once from the config and copied to localAdTag, so both objects carry
        // the same value.
        mBBADListener?.adTag = ThirdAdUtil.getThirdAdTag(adConfigItemBean)
        adConfigItemBean?.localAdTag = mBBADListener.adTag


    }

    /**
     * 配置 初始化
     */
    abstract fun initConfig()

    /**
     * 请求获取广告
     */
    protected abstract fun requestDetail()

    /**
     * BB log 上报 加载失败信息
     */
    protected fun getLoadFailPackageMsg(code: String, msg: String): String {
        var pMsg =""
        // For example, code "404" and msg "no fill" give "load Fail_404_no fill".
        pMsg += "load Fail_${code}_${msg}"
        return pMsg
    }

    /**
     * 开始广告请求
     */
    fun request() {
        // Configuration runs before the request detail.
        initConfig()
        requestDetail()
    }

}
