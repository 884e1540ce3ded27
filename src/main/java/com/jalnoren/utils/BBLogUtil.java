/*
 * Routes app, ad, game, SDK and statistics log messages to two sinks: the LogUtil console logger
 * and the debug panel's log store from DebugSystemManager. Nearly every method first checks
 * isShowLog, which follows BBHelper's debug flag, and returns without doing anything when it is
 * off. Ad methods share adLog, which puts the ad type ahead of the caller's tags before storing
 * them. Level methods pair a LogUtil call with addAppLog, passing the level name.
 */
package com.jalnoren.utils;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.debug.base.DebugSystemManager;

public class BBLogUtil {
    private static final String DEBUG = "Debug";
    private static final String ERROR = "Error";
    private static final String INFO = "Info";
    private static final String VERBOSE = "Verbose";
    private static final String WARN = "Warn";

    /**
     * The fixed "AD_TAG" tag means the stored tags become ["AD", "AD_TAG"].
     */
    public static void ad(String message) {
        adLog(message, "AD", "AD_TAG");
    }

    public static void ad(String message, String... tags) {
        adLog(message, "AD", tags);
    }

    /**
     * LogUtil gets the caller's tags unchanged, while the debug store gets them with the type
     * first, so e.g. ("x", "Banner", "a") stores tags ["Banner", "a"].
     */
    private static void adLog(String message, String type, String... tags) {
        if (isShowLog()) {
            LogUtil.ad().addTags(tags).log(message);
            DebugSystemManager.getDebugLogControl().addAdLog(message, combinationTags(type, tags));
        }
    }

    /**
     * Nothing is written to LogUtil here; the id goes only to the statistical log, with "aiolos"
     * as the first tag.
     */
    public static void aiolos(String id, String... tags) {
        if (isShowLog()) {
            DebugSystemManager.getDebugLogControl().addStatisticalLog(id, combinationTags("aiolos", tags));
        }
    }

    /**
     * Passing "" makes the varargs array [""], so the stored tags are ["Banner", ""] rather than
     * just ["Banner"].
     */
    public static void baAd(String message) {
        baAd(message, "");
    }

    public static void baAd(String message, String... tags) {
        adLog(message, "Banner", tags);
    }

    /**
     * Builds a new array one longer than tags with defType at index 0, e.g. ("umeng", ["a","b"])
     * gives ["umeng","a","b"]; a null tags array gives just [defType].
     */
    private static String[] combinationTags(String defType, String... tags) {
        String[] sTags;
        if (tags != null) {
            sTags = new String[tags.length + 1];
            sTags[0] = defType;
            for (int i = 0; i < tags.length; i++) {
                sTags[i + 1] = tags[i];
            }
        } else {
            sTags = new String[]{defType};
        }
        return sTags;
    }

    /**
     * Without a tag, the debug store entry gets "" as its tag; the two-argument overloads pass the
     * caller's tag instead.
     */
    public static void d(String message) {
        if (!isShowLog()) return;
        LogUtil.d(message);
        DebugSystemManager.getDebugLogControl().addAppLog(message, "Debug", "");
    }

    public static void d(String tag, String message) {
        if (!isShowLog()) return;
        LogUtil.d(tag, message);
        DebugSystemManager.getDebugLogControl().addAppLog(message, "Debug", tag);
    }

    public static void e(String message) {
        if (!isShowLog()) return;
        LogUtil.e(message);
        DebugSystemManager.getDebugLogControl().addAppLog(message, "Error", "");
    }

    public static void e(String tag, String message) {
        if (!isShowLog()) return;
        LogUtil.e(tag, message);
        DebugSystemManager.getDebugLogControl().addAppLog(message, "Error", tag);
    }

    /**
     * The throwable goes only to LogUtil; no entry is added to the debug store.
     */
    public static void e(Throwable tr) {
        if (!isShowLog()) return;
        LogUtil.e(tr);
    }

    public static void gameLog(final String game_id, final String function_name, final String game_runing_time) {
        if (!isShowLog()) {
            return;
        }
        // The running time becomes the LogUtil tag, while the debug store takes id, running time
        // and function name in that order.
        LogUtil.game().addTags(game_runing_time).log(function_name, game_id);
        DebugSystemManager.getDebugLogControl().addGameLog(game_id, game_runing_time, function_name);
    }

    public static void i(String message) {
        if (!isShowLog()) return;
        LogUtil.i(message);
        DebugSystemManager.getDebugLogControl().addAppLog(message, "Info", "");
    }

    public static void i(String tag, String message) {
        if (!isShowLog()) return;
        LogUtil.i(tag, message);
        DebugSystemManager.getDebugLogControl().addAppLog(message, "Info", tag);
    }

    public static void inAd(String message) {
        inAd(message, "");
    }

    public static void inAd(String message, String... tags) {
        adLog(message, "Interstitial", tags);
    }

    public static boolean isAutoDebug() {
        return BBHelper.isAutoDebugMode();
    }

    public static boolean isDebug() {
        return BBHelper.isDebug();
    }

    /**
     * Reads the same flag as isDebug, so log output follows debug mode rather than the auto-debug
     * setting.
     */
    public static boolean isShowLog() {
        return BBHelper.isDebug();
    }

    public static void rvAd(String message) {
        rvAd(message, "");
    }

    public static void rvAd(String message, String... tags) {
        adLog(message, "RewardedVideo", tags);
    }

    public static void sendSDKLog(String landTag, String s, String sdkTag) {
        if (!isShowLog()) {
            return;
        }
        // landTag is the LogUtil tag here, and addAppLog receives landTag, s and sdkTag in its
        // message, level and tag positions.
        LogUtil.sdk().addTags(landTag).log(s, sdkTag);
        DebugSystemManager.getDebugLogControl().addAppLog(landTag, s, sdkTag);
    }

    /**
     * This overload goes straight to LogUtil's splash channel with no isShowLog check and no debug
     * store entry.
     */
    public static void spAd(String message) {
        LogUtil.ad_Splash().log(message);
    }

    public static void spAd(String message, String... tags) {
        adLog(message, "Splash", tags);
    }

    /**
     * Like aiolos, this writes only to the statistical log, with "umeng" as the first tag.
     */
    public static void umeng(String id, String... tags) {
        if (isShowLog()) {
            DebugSystemManager.getDebugLogControl().addStatisticalLog(id, combinationTags("umeng", tags));
        }
    }

    public static void v(String message) {
        if (!isShowLog()) return;
        LogUtil.v(message);
        DebugSystemManager.getDebugLogControl().addAppLog(message, "Verbose", "");
    }

    public static void v(String tag, String message) {
        if (!isShowLog()) return;
        LogUtil.v(tag, message);
        DebugSystemManager.getDebugLogControl().addAppLog(message, "Verbose", tag);
    }

    public static void w(String message) {
        if (!isShowLog()) return;
        LogUtil.w(message);
        DebugSystemManager.getDebugLogControl().addAppLog(message, "Warn", "");
    }

    public static void w(String tag, String message) {
        if (!isShowLog()) return;
        LogUtil.w(tag, message);
        DebugSystemManager.getDebugLogControl().addAppLog(message, "Warn", tag);
    }
}
