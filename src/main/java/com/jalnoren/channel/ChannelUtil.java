package com.jalnoren.channel;

import com.jalnoren.app.App;

/**
 * 渠道工具
 */
public class ChannelUtil {

    /** 当前渠道号（清单 UMENG_CHANNEL） */
    public static String getModificationChannel() {
        String channel = App.get().channel;
        return channel == null ? "" : channel;
    }
}
