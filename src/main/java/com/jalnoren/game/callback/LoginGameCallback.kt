/*
 * Reports login outcomes to the game. Every path ends in callUserChange, which logs the JSON and
 * passes it to GameCallbackManager under fixed callback and result keys. Success forwards the
 * caller's JSON unchanged, while failure and cancel build a small code map serialized with Gson.
 */
package com.jalnoren.game.callback

import android.text.TextUtils
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.GameCallbackManager
import com.google.gson.Gson
import java.util.HashMap

object LoginGameCallback {
    const val SUCCESS: String = "1"
    const val FAIL: String = "0"
    const val CANCEL: String = "2"

    /**
     * 登录成功
     */
    fun loginSuccess(json: String) {
        // An empty success payload is reported as a failure with an empty message.
        if (!TextUtils.isEmpty(json)) {
            callUserChange(json)
        } else {
            loginFail("")
        }
    }

    /**
     * 登录失败
     */
    fun loginFail(msg: String) {
        callUserChange(
            Gson().toJson(
                HashMap<String, String>().apply {
                    this["code"] = FAIL
                    this["msg"] = msg
                }
            )
        )
    }

    /**
     * 取消登录
     */
    fun loginCancel() {
        callUserChange(
            Gson().toJson(
                HashMap<String, String>().apply {
                    // Cancel sets no msg key, so its JSON holds only the code.
                    this["code"] = CANCEL
                }
            )
        )
    }

    /**
     * 登录回调方法
     * 状态: SUCCESS = 1, FAIL = 0, CANCEL = 2
     */
    fun callUserChange(json: String) {
        val callback = "PARENT_CENTER_USER_INFO_CHANGE_CALLBACK"
        val result = "PARENT_CENTER_USER_INFO_CHANGE_RESULT"
        BBLogUtil.w("$callback:$json")
        GameCallbackManager.gameCallback(callback, result, json)
    }
}
