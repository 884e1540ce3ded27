package com.jalnoren.plugins.interfaces

import com.jalnoren.ad.BBADListener
import com.jalnoren.ad.BBADRequestListener
import com.jalnoren.bean.AdConfigItemBean

/**
 * @Description: 广告请求接口
 */
interface IAdRequest {
    /**
     * 判断是否支持对应的广告平台
     * @return true: 对应平台支持广告请求 false: 对应平台不支持广告请求
     */
    fun isAdSupport(adConfigItemBean: AdConfigItemBean): Boolean

    /**
     * 广告请求接口
     */
    fun onAdRequest(
        adConfigItemBean: AdConfigItemBean,
        bbADRequestListener: BBADRequestListener,
        bbADListener: BBADListener
    )
}
