/*
 * Initialises KeyChainUtil before each read and returns defValue when the stored value is null.
 */
package com.jalnoren.utils

/**
 * 描述：家长中心设置（夜间休息开关、睡眠与唤醒时间等），存于应用间共享的 KeyChain
 */
object PCKeyChainUtils {

    /** 读取家长中心设置，未设置时为 defValue */
    fun getValues(key: String, defValue: String): String {
        KeyChainUtil.get().init()
        return KeyChainUtil.get().getKeyChain(key, defValue) ?: defValue
    }
}
