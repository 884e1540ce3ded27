package com.jalnoren.plugins.interfaces

import android.view.View
import com.jalnoren.ad.NativeAdListener
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.interfaces.IBannerCallback

/**
 * @Description: Banner·插件接口
 */
interface IBannerV2 {

    /**
     * 判断是否支持对应的广告平台
     * @return true: 对应平台支持Banner展示 false: 对应平台不支持Banner展示
     */
    fun checkBannerB(adItemBean: AdConfigItemBean): Boolean

    /**
     * 创建 Banner View 接口
     */
    fun createBannerView(adItemBean: AdConfigItemBean, iBannerCallback: IBannerCallback): View

    /**
     * 请求Native广告，结果通过 listener 回调
     */
    fun makeNativeAdRequest(adItemBean: AdConfigItemBean,listener: NativeAdListener)
}
