/*
 * Reports billing outcomes to the game layer. Pay and restore results are wrapped in a ResultBean,
 * turned into JSON with Gson, logged, and sent through GameCallbackManager under their own channel
 * and event names. Product details arrive as JSON already and are passed straight on.
 */
package com.jalnoren.plugin.googleplaypurchases.common

import com.jalnoren.plugin.googleplaypurchases.bean.ResultBean
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.GameCallbackManager
import com.google.gson.Gson

/**
 * 购买操作相应回调的辅助类。
 */
object PurchaseHelper {

    /**
     * 购买流程执行后的回调。
     *
     * @param resultCode   状态码。
     * @param resultMsg    状态码说明。
     * @param productId    商品 id。
     */
    fun callPayResult(resultCode: String, resultMsg: String?, productId: String) {
        // A single product id goes into a one-element list, so pay and restore results share the
        // same JSON shape.
        val resultBean = ResultBean(resultCode, resultMsg, arrayListOf(productId))
        val result = Gson().toJson(resultBean)
        BBLogUtil.e("BillingManager", "callPayResult $result")
        GameCallbackManager.gameCallback("GOOGLE_PAY_CALLBACK", "PAY_RESULT", result)
    }

    /**
     * 恢复操作流程执行后的回调。
     *
     * @param resultCode   状态码。
     * @param resultMsg    状态码说明。
     * @param productIds    商品 id 列表。
     */
    fun callRestoreResult(resultCode: String, resultMsg: String?, productIds: MutableList<String>?) {
        // productIds may be null. With Gson's default settings, null fields are left out of the
        // JSON.
        val resultBean = ResultBean(resultCode, resultMsg, productIds)
        val result = Gson().toJson(resultBean)
        BBLogUtil.e("BillingManager", "callRestoreResult $result")
        GameCallbackManager.gameCallback("GOOGLE_PAY_RESTORE_CALLBACK", "RESTORE_RESULT", result)
    }

    /**
     * 获取商品详情后的回调。
     *
     * @param resultJson  返回商品详情的 json。
     */
    fun callGetDetailResult(resultJson: String) {
        BBLogUtil.e("BillingManager", "callGetDetailResult $resultJson")
        // resultJson is forwarded without being parsed, so its shape is set entirely by the
        // caller.
        GameCallbackManager.gameCallback("GOOGLE_PAY_GET_DETAIL_CALLBACK", "GET_RESULT", resultJson)
    }
}
