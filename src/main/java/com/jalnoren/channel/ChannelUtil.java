package com.jalnoren.channel;

import com.jalnoren.app.App;

/**
 * 渠道判断：渠道名取自清单 meta-data UMENG_CHANNEL（App.channel）
 */
public class ChannelUtil {

    private ChannelUtil() {
    }

    private static String channel() {
        App app = App.get();
        return app == null || app.channel == null ? "" : app.channel;
    }

    /** 华为联运（SDK 接入）渠道 */
    public static boolean isHuawei4SDK() {
        String channel = channel();
        return channel.equalsIgnoreCase("A005");
    }
}
