/*
 * Keeps the best response by priority, where a smaller localIndex beats a larger one. Each
 * improvement is passed to the polling listener as soon as it arrives. currentResponse holds the
 * current best until the round finishes; after that, new successes are destroyed. finishWithResult
 * closes the round and reports failure if nothing filled. A level timeout or an exhausted level
 * only fires timeoutCallback while no response is held.
 */
package com.jalnoren.plugin.admanager.logic.banner.strategy

import com.jalnoren.ad.BBADResponse
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.CollectionUtil
import com.google.gson.Gson

/**
 * 优先级优先，回调的结果将根据level分优先级
 */
class ADRequestResultHandlePriorityStrategy(pollingName: String) : BaseADRequestResultHandleStrategy(pollingName = pollingName) {
    /**
     * 更新当前成功请求
     */
    private fun replaceBestResponse(requestItem: AdConfigItemBean, response: BBADResponse) {
        // Destroys the previous best before replacing it, so the listener may get onSucceed
        // several times as better responses arrive. The request's localIndex is copied onto the
        // response so later comparisons can use it.
        if (!finished) {
            //如果没有完成，即超时后 currentResponse 对象就不再维护，即便有填充，只需要销毁就行
            currentResponse?.destroy()
            currentResponse = response
            currentResponse?.localIndex = requestItem.localIndex
            currentResponse?.let { it -> pollingListener?.onSucceed(it) }
        }
    }

    fun finishWithResult() {
        finished = true
        val finalResponse = currentResponse
        // Success was already delivered through replaceBestResponse, so here it is only logged.
        if (finalResponse == null) {
            pollingListener?.onFail()
        } else {
            logFinalSuccess(pollingName, finalResponse)
        }
    }

    override fun onRequestSucceed(adConfigItemBean: AdConfigItemBean, bbADResponse: BBADResponse) {
        super.onRequestSucceed(adConfigItemBean, bbADResponse)
        if (finished) {
            bbADResponse.destroy() //已经完成后，不进行处理
        } else {
            if (currentResponse == null) { //没有请求结果的时候
                replaceBestResponse(adConfigItemBean, bbADResponse)
            } else { //之前存在前置请求高优先级后，存在填充
                // A lower localIndex has higher priority. With a best at index 2, a response from
                // index 0 replaces it, while one from index 3 leaves it in place.
                if (currentResponse?.localIndex!! > adConfigItemBean.localIndex) {
                    replaceBestResponse(adConfigItemBean, bbADResponse)
                }
            }
        }

        //当前返回后，所有请求已经完成，手动停止倒计时
        if (CollectionUtil.isEmpty(currentRequestList)) {
            stopLevelTimer()
            stopTotalTimer()
        }
    }

    override fun onLevelTimeout() {
        if (!finished) {
            /*
                层级超时，如果当前有填充的广告，继续等待 onRequestSucceed、onRequestFail 处理；
                没有填充的广告时回调
             */
            if (currentResponse == null) {
                timeoutCallback?.invoke()
            }
        }
    }

    override fun onTotalTimeout() {
        super.onTotalTimeout()
        if (!finished) {
            if (currentResponse == null) {
                // A response already held is kept rather than failed. super has cleared the
                // pending requests, and finished is set below, so any later success is destroyed.
                failAll()
            }
        }

        //标记当前操作完成
        finished = true
    }

    override fun onRequestFail(adConfigItemBean: AdConfigItemBean) {
        super.onRequestFail(adConfigItemBean)
        if (finished) {
            return
        }
        if (CollectionUtil.isEmpty(currentRequestList)) {//当前层级优先级请求完了
            // Only an exhausted level with nothing filled fires timeoutCallback. If a response is
            // held, nothing is triggered here.
            if (currentResponse == null) {
                stopLevelTimer()
                timeoutCallback?.invoke()
            }
        }
    }


    private fun logFinalSuccess(pollingName: String, response: BBADResponse?) {
        // Called only from finishWithResult. The whole response is serialized with Gson into the
        // log line.
        BBLogUtil.ad("$pollingName 最终成功，取用 ${response?.bbADListener?.adTag}，详细信息：${Gson().toJson(response, BBADResponse::class.java)}}")
    }
}
