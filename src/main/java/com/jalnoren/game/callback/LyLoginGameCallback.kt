/*
 * Reports a user-change result to the game through GameCallbackManager as JSON holding resultCode,
 * an empty errMsg and the goods ID list.
 */
package com.jalnoren.game.callback

import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.GameCallbackManager
import com.google.gson.Gson
import java.util.HashMap

object LyLoginGameCallback {
    const val SUCCESS: String = "1"
    const val FAIL: String = "0"

    /**
     * 登录回调
     */
    fun callUserChange(goodsIDs: List<String>?) {
        // Null and empty lists both give FAIL, but an empty list is still sent as goodsIDs, while
        // a null list is left out.
        val resultCode = if (goodsIDs.isNullOrEmpty()) FAIL else SUCCESS
        val json = Gson().toJson(
            HashMap<String, Any>().apply {
                this["resultCode"] = resultCode
                this["errMsg"] = ""
                if (goodsIDs != null) {
                    this["goodsIDs"] = goodsIDs
                }
            }
        )
        val callback = "PARENT_CENTER_USER_CHANGE_CALLBACK"
        val result = "CHANGE_RESULT"
        BBLogUtil.w("$callback:$json")
        GameCallbackManager.gameCallback(callback, result, json)
    }
}
