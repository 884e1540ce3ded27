/*
 * Builds Gson JSON replies for payment, SKU-detail and order results, logs each one, and sends it
 * to GameCallbackManager under its own callback and result key pair. All three replies use the
 * same code/info/data shape, where a null code becomes FAIL and a null info becomes an empty
 * string.
 */
package com.jalnoren.game.callback

import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.GameCallbackManager
import com.google.gson.Gson
import java.util.HashMap

object PayGameCallback {

    const val SUCCESS: String = "1"
    const val FAIL: String = "0"
    const val CANCEL: String = "2"
    const val UNLOGIN: String = "3"


    /**
     * 实时支付回调
     */
    fun callPay(code: String?, info: String?, productId: String?) {
        val data = Gson().toJson(
            HashMap<String, Any>().apply {
                this["code"] = code ?: FAIL
                this["info"] = info ?: ""
                // In the payment reply, data is the product ID, and a null ID becomes an empty
                // string rather than being omitted.
                this["data"] = productId ?: ""
            }
        )
        val dataCallback = "PARENT_CENTER_PAY_CALLBACK"
        val result = "PARENT_CENTER_PAY_RESULT"
        BBLogUtil.w("$dataCallback:$data")
        GameCallbackManager.gameCallback(dataCallback, result, data)
    }

    /**
     * 可购货品回调
     */
    fun callGetSkuDetails(code: String?, info: String?, data: Any?) {
        val json = Gson().toJson(
            HashMap<String, Any>().apply {
                this["code"] = code ?: FAIL
                this["info"] = info ?: ""
                // Unlike callPay, a null data value leaves the data key out entirely.
                if (data != null) {
                    this["data"] = data
                }
            }
        )
        val dataCallback = "PARENT_CENTER_GET_SKU_DETAILS_CALLBACK"
        val result = "PARENT_CENTER_GET_SKU_DETAILS_RESULT"
        BBLogUtil.w("$dataCallback:$json")
        GameCallbackManager.gameCallback(dataCallback, result, json)
    }

    /**
     * 订单回调
     */
    fun callSysInAppOrder(code: String?, info: String?, data: Any?) {
        val json = Gson().toJson(
            HashMap<String, Any>().apply {
                this["code"] = code ?: FAIL
                this["info"] = info ?: ""
                // A null data value is omitted here too, and any other object is serialized by
                // Gson as passed.
                if (data != null) {
                    this["data"] = data
                }
            }
        )
        val dataCallback = "PARENT_CENTER_SYS_IN_APP_ORDER_CALLBACK"
        val result = "PARENT_CENTER_SYS_IN_APP_ORDER_RESULT"
        BBLogUtil.w("$dataCallback:$json")
        GameCallbackManager.gameCallback(dataCallback, result, json)
    }
}
