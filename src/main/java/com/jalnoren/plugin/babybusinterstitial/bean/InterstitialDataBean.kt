/*
 * Holds two nullable lists of InterstitialDetailBean, media and recommend, each null until
 * assigned.
 */
package com.jalnoren.plugin.babybusinterstitial.bean

/**
 * 自有插屏列表（服务器 ad_type=3 的数据）：自家媒体与推荐两部分，按此顺序轮播
 */
class InterstitialDataBean {
    var media: List<InterstitialDetailBean>? = null

    var recommend: List<InterstitialDetailBean>? = null
}
