/*
 * Maps numeric ad channel keys, held as strings, to display names through a static table filled
 * once when the class loads.
 */
package com.jalnoren.plugin.interstitial;

import java.util.HashMap;
import java.util.Map;

/**
 * 简单的广告帮助类
 */
public class AdHelper {

    private static Map<String, String> CHANNEL_NAMES = new HashMap<>();

    static {
        CHANNEL_NAMES.put("25", "Adcolony");
        CHANNEL_NAMES.put("15", "IronSource");
        CHANNEL_NAMES.put("8", "Admob");
        CHANNEL_NAMES.put("16", "Vungle");
        CHANNEL_NAMES.put("18", "Mobvista");
        CHANNEL_NAMES.put("17", "UnityAds");
        CHANNEL_NAMES.put("22", "JalnorenInterstitial");
        CHANNEL_NAMES.put("26", "FaceBook");
    }

    /**
     * 获取广告渠道key对应的名字
     *
     * @param channelKey 渠道key
     * @return 渠道名字
     */
    public static String getChannelName(String channelKey) {
        // Returns null for any key missing from the table, for example "99", so callers must
        // handle a null name.
        return CHANNEL_NAMES.get(channelKey);
    }
}
