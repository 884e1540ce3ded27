/*
 * Ends the round on the first successful response: it goes to the polling listener at once, and
 * every later success is destroyed. Failures and the level timer only fire timeoutCallback. The
 * total timer fails the whole polling if nothing has succeeded by then.
 */
package com.jalnoren.plugin.admanager.logic.banner.strategy

import com.jalnoren.ad.BBADResponse
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.utils.CollectionUtil

/**
 * 速度优先，第一个返回，就报告成功
 */
class ADRequestResultHandleFastStrategy(pollingName: String) : BaseADRequestResultHandleStrategy(pollingName = pollingName) {

    override fun onRequestSucceed(adConfigItemBean: AdConfigItemBean, bbADResponse: BBADResponse) {
        super.onRequestSucceed(adConfigItemBean, bbADResponse)

        // The first success wins. Only the level timer stops here; the total timer keeps running
        // until every pending request has returned or it expires.
        if (finished) {
            bbADResponse.destroy() //后面的请求不处理，并直接销毁
        } else {
            finished = true
            currentResponse = bbADResponse
            pollingListener?.onSucceed(bbADResponse)
            stopLevelTimer()
        }

        //当前返回后，所有请求已经完成
        if (CollectionUtil.isEmpty(currentRequestList)) {
            stopTotalTimer()
        }
    }

    override fun onLevelTimeout() {
        if (!finished) {
            timeoutCallback?.invoke()
        }
    }

    override fun onTotalTimeout() {
        super.onTotalTimeout()
        if (!finished) {
            failAll()
        }

        //标记当前操作完成
        finished = true
    }

    override fun onRequestFail(adConfigItemBean: AdConfigItemBean) {
        super.onRequestFail(adConfigItemBean)
        if (finished) {
            return
        }
        // Every request of this level has failed, so timeoutCallback fires at once, just as on a
        // level timeout, without waiting for the level timer.
        if (CollectionUtil.isEmpty(currentRequestList)) {
            //当前层级优先级请求完了
            stopLevelTimer()

            timeoutCallback?.invoke()
        }
    }
}
