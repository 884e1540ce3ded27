/*
 * Base class for ad polling managers that holds the config list and name and declares no-op
 * lifecycle hooks for subclasses to override.
 */
package com.jalnoren.plugin.admanager.manager

import com.jalnoren.ad.BBADResponse
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.utils.BBLogUtil
import com.google.gson.Gson

/**
 * 描述：广告轮询管理基类
 */
open class BaseADPollingManager {
    internal var adConfigItems = mutableListOf<AdConfigItemBean>()
    var pollingName = ""

    open fun startRequest() {}

    open fun release() {}

    open fun onPrepare() {}

    open fun onFinish() {}

    open fun updateConfigItems(list: MutableList<AdConfigItemBean>) {
        // Stores the caller's list itself, so later changes the caller makes to it are seen here.
        adConfigItems = list
    }

    /**
     * Serialises the whole response with a new Gson instance on every call.
     */
    internal fun logSuccess(pollingName: String, response: BBADResponse?) {
        BBLogUtil.ad(
            "$pollingName 最终成功，" +
                    "取用 ${response?.bbADListener?.adTag}，详细信息：${Gson().toJson(
                        response,
                        BBADResponse::class.java
                    )}}"
        )
    }
}
