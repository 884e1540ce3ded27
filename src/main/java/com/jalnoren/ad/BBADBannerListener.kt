package com.jalnoren.ad

/**
 * Banner 类型广告监听
 */
abstract class BBADBannerListener : BBADListener()
