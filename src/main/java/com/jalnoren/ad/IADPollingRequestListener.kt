package com.jalnoren.ad

/**
 * 广告拉取（轮训）
 */
interface IADPollingRequestListener {
    /**
     * 拉取广告成功
     */
    fun onSucceed(bbADResponse: BBADResponse)

    /**
     * 拉取广告失败 以及轮训完毕，无广告下发。
     */
    fun onFail()

}
