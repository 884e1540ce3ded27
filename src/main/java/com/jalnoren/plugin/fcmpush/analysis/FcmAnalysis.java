/*
 * Counts a push being opened by sending the FCM event name under FcmAiolosKey.AIOLOS_KEY to both
 * the Aiolos and the Umeng analytics clients.
 */
package com.jalnoren.plugin.fcmpush.analysis;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.umeng.UmengAnalytics;

/**
 * Description: Fcm打开次数的统计
 */
public class FcmAnalysis {
    private static final String FCM_EVENT_NAME = "FCM";

    public static void recordFcmEvent() {
        AiolosAnalytics.get().recordEvent(FcmAiolosKey.AIOLOS_KEY, FCM_EVENT_NAME);
        UmengAnalytics.get().sendEvent(FcmAiolosKey.AIOLOS_KEY, FCM_EVENT_NAME);
    }
}
