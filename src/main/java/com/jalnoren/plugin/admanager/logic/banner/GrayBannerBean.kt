/*
 * Keeps per-config counters for clicks, failed requests and requests, each reporting true when its
 * limit is reached; debug mode lowers every limit. Requests are counted within a window of
 * REQUEST_TIME_LIMIT minutes that restarts on the first request after it expires.
 */
package com.jalnoren.plugin.admanager.logic.banner

import com.jalnoren.bean.AdConfigItemBean
import java.util.concurrent.TimeUnit

class GrayBannerBean(var adConfigItemBean: AdConfigItemBean) {
    private var clickTimes = 0
    private var failRequestTimes = 0
    private var requestTimes = 0

    var REQUEST_TIME_LIMIT: Long = 1L
    var MAX_REQUEST_TIMES: Int = 20
    var MAX_FAIL_REQUEST_TIMES: Int = 10
    var MAX_CLICK_TIMES: Int = 20
    private var firstRequestTimes: Long = System.currentTimeMillis()

    init {
        if (PreventBannerManger.getInstance().debugEnabled) {
            REQUEST_TIME_LIMIT = 5L
            MAX_REQUEST_TIMES = 5
            MAX_FAIL_REQUEST_TIMES = 3
            MAX_CLICK_TIMES = 3
        }
    }

    /**
     * 达到点击次数上限，则返回true
     */
    fun handleClickTimes(): Boolean {
        // Compares with ==, so true comes only on the call that hits the limit (the 20th by
        // default). Later calls return false until handleShow resets the count.
        return (++clickTimes) == MAX_CLICK_TIMES
    }

    /**
     * 达到请求广告失败上限，则返回true
     */
    fun handleFailRequestTimes(): Boolean {
        return (++failRequestTimes) == MAX_FAIL_REQUEST_TIMES
    }

    /**
     * 达到请求广告上限，则返回true
     */
    fun handleRequestTimes(): Boolean {
        val now = System.currentTimeMillis()
        // E.g. with a 1-minute limit, a request 61 s after the window start resets the count to 1.
        if (now - firstRequestTimes > TimeUnit.MINUTES.toMillis(REQUEST_TIME_LIMIT)) {
            requestTimes = 1
            firstRequestTimes = now
        } else {
            requestTimes++
        }
        return requestTimes == MAX_REQUEST_TIMES
    }

    /**
     * Clears clicks and failures but leaves the request count and its window as they are.
     */
    fun handleShow() {
        failRequestTimes = 0
        clickTimes = 0
    }
}
