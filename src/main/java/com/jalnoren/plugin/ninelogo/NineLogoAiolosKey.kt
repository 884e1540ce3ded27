/*
 * Holds fixed analytics identifiers for the first-screen icon feature. An init block assigns each
 * lateinit field once, and getters return them, so every caller reading through this object gets
 * the same values.
 */
package com.jalnoren.plugin.ninelogo

/**
 *Des:用于首屏标识的统计
 */
object NineLogoAiolosKey {
    private lateinit var adKey: String
    private lateinit var configEventId: String
    private lateinit var altEventId: String
    private lateinit var trackId: String
    private lateinit var clickEventId: String
    private lateinit var showEventId: String

    /**
     * This runs when the object is first accessed, before any getter can return, so no lateinit
     * field is read unset.
     */
    init {
        adKey = "d3457da2-f77b-4594-b50a-99b23dc5c823"
        configEventId = "a56b8878-36aa-4edc-a1a4-bdbee069f928"
        trackId = "ZMT051"
        altEventId = "d993feb4-c3de-4fdc-a484-140d18ae3e8c"
        showEventId = "QABA172B8_C480_6D2D_454F_AE0B91BCCFFC"
        clickEventId = "R4C8FDA6E_2E90_D666_EF66_C9925FCC9FBE"
    }


    fun getAltEventId(): String {
        return altEventId
    }

    fun getAdKey(): String {
        return adKey
    }

    fun getTrackId(): String {
        return trackId
    }

    fun getConfigEventId(): String {
        return configEventId
    }

    /**
     * 获取点击事件ID
     */
    fun getClickEventId(): String {
        return clickEventId
    }

    /**
     * 获取展示事件ID
     */
    fun getShowEventId(): String {
        return showEventId
    }

}
