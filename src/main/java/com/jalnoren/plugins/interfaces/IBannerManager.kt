package com.jalnoren.plugins.interfaces

import android.view.View
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.listeners.BBAdListener

/**
 * 描述：海外 Banner 管理插件接口
 */
interface IBannerManager {

    /** 按 BIAP 配置预加载 Banner */
    fun initAd(adConfigItemList: List<AdConfigItemBean>?)

    /** 创建 Banner 视图，无可用广告时为 null */
    fun createBannerView(listener: BBAdListener): View?

    /** 是否有已加载的海外广告 */
    fun isInternationalAdLoad(): Boolean
}
