/*
 * Sends launch-time and privacy-agreement events to both analytics clients, using static
 * timestamps that must be set first. startLaunch stamps the launch, and the first
 * intoWelcomeScenes call reports the elapsed-time bucket together with an available-memory bucket.
 * sendPrivateExploreEvent records that the agreement was shown and stamps that moment;
 * sendPrivateClickEvent later reports the choice and the time bucket since that stamp.
 */
package com.jalnoren.managers;

import android.app.ActivityManager;
import android.content.Context;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.umeng.UmengAnalytics;

/**
 * 数据统计管理器
 */
public class AnalyticsManager {

    //启动耗时
    private static final String EVENT_KEY_LAUNCH_TIME = "SE983A9D4_14B1_E62B_01E1_17B2825C4C01";

    private static final String EVENT_KEY_PRIVATE_CLICK = "J38AD3FF8_69FA_E31A_86D7_B42BFBF79CDF";
    private static final String EVENT_KEY_PRIVATE_EXPLORE = "EAA289913_89F2_9D6F_7CBB_36DA997D2D8F";
    //在隐私协议界面耗时
    private static final String EVENT_KEY_PRIVATE_DURATION = "FD33C4B45_C85E_CD57_F635_81D4CE420272";

    /**
     * Both start at 0, so a report sent before its start method has run measures from the epoch
     * and lands in the 300秒以上 bucket.
     */
    private static long mLaunchTime, mPrivateAgreementTime;
    private static boolean mHasSendLaunchEvent;

    private static long getAvailMemory() {
        ActivityManager am = (ActivityManager) App.get().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        if (am == null) {
            return 0;
        }
        am.getMemoryInfo(mi);
        return mi.availMem;
    }

    private static String getAvailMemoryString() {
        // Converts bytes to megabytes: 2,147,483,648 bytes gives 2048, which is not below 1024 but
        // is below 3072, so the result is 1-3G. A null ActivityManager yields 0, which gives
        // 500MB以下.
        long size = getAvailMemory() / 1024 / 1024;
        //500MB以下；500MB-1G；1G-3G；3G-6G；6G以上
        if (size < 500) return "500MB以下";
        if (size < 1024) return "500MB-1G";
        if (size < 3 * 1024) return "1-3G";
        if (size < 6 * 1024) return "3G-6G";
        return "6G以上";
    }

    private static String getTimeString(long time) {
        // Lower bounds are inclusive: 45,000 ms fails the 20,000 check and passes the 60,000 one,
        // giving 20-60秒, and exactly 20,000 also lands there.
        if (time < 1000 * 20) return "0-20秒";
        if (time < 1000 * 60) return "20-60秒";
        if (time < 1000 * 120) return "60-120秒";
        if (time < 1000 * 300) return "120-300秒";
        return "300秒以上";
    }

    public static void intoWelcomeScenes() {
        if (mHasSendLaunchEvent) {
            return;
        }
        // The flag is set before the negative-time check, so a clock change that makes time
        // negative still uses up the single report.
        mHasSendLaunchEvent = true;
        long time = System.currentTimeMillis() - mLaunchTime;
        if (time < 0) {
            return;
        }
        String timeString = getTimeString(time);
        String availMemoryString = getAvailMemoryString();
        AiolosAnalytics.get().recordEvent(EVENT_KEY_LAUNCH_TIME, timeString, availMemoryString);
        UmengAnalytics.get().sendEventWithMap(EVENT_KEY_LAUNCH_TIME, timeString, availMemoryString);
    }

    public static void sendPrivateClickEvent(boolean isProvideSure) {
        String string = isProvideSure ? "确认" : "取消";
        AiolosAnalytics.get().recordEvent(EVENT_KEY_PRIVATE_CLICK, string);
        UmengAnalytics.get().sendEvent(EVENT_KEY_PRIVATE_CLICK, string);
        // Runs after the click event, so the duration measures from sendPrivateExploreEvent to
        // this choice.
        sendPrivateExploreTimeEvent();
    }

    public static void sendPrivateExploreEvent() {
        AiolosAnalytics.get().recordEvent(EVENT_KEY_PRIVATE_EXPLORE);
        UmengAnalytics.get().sendEvent(EVENT_KEY_PRIVATE_EXPLORE);
        mPrivateAgreementTime = System.currentTimeMillis();
    }

    private static void sendPrivateExploreTimeEvent() {
        long time = System.currentTimeMillis() - mPrivateAgreementTime;
        if (time < 0) {
            return;
        }
        String string = getTimeString(time);
        AiolosAnalytics.get().recordEvent(EVENT_KEY_PRIVATE_DURATION, string);
        UmengAnalytics.get().sendEvent(EVENT_KEY_PRIVATE_DURATION, string);
    }

    public static void startLaunch() {
        mLaunchTime = System.currentTimeMillis();
    }
}
