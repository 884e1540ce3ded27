package com.jalnoren.ad

/**
 * 开屏相关第三方 监听
 */
abstract class BBADSplashListener : BBADListener() {

    /**
     * 广告跳过（没展示点击）
     */
    abstract fun onADPass()
}
