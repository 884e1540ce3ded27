package com.jalnoren.ad

/**
 * 开屏广告展示过程的回调（展示方实现，如启动页）
 */
abstract class BBADSplashActionListener {

    /**
     * 广告跳过（没展示或未点击即结束）
     */
    abstract fun onADPass()

    /**
     * 广告出错
     */
    abstract fun onADError(msg: String)

    /**
     * 广告关闭
     */
    abstract fun onADDismiss()

    /**
     * 广告点击
     */
    abstract fun onADClick()
}
