/*
 * Holds the code and event identifiers for startup-screen tracking; StartupViewUmHelper sends
 * EVENT_ID_2 with the ad's appKey to AiolosAnalytics.
 */
package com.jalnoren.plugin.startupview.common

/**
 * @Description 开屏埋点
 */
object StartupViewAiolosConst {
    const val ZMT_CODE = "ZMT001"
    const val EVENT_ID_1 = "EADB1E00-F54F-0A83-4C6E-4C1A400515AF"
    const val EVENT_ID_2 = "A4EE55F3-5AED-0F75-5DC5-86C7A5FA91F3"
    const val EVENT_ID_3 = "4FC79383-302E-96AD-CAF6-848FEADB6468"
    const val EVENT_ID_4 = "M477DCA3F_49B2_3DA5_5248_E372D45BCD35"
}
