/*
 * Answers channel questions from two sources held by App, the channel name and the manifest
 * meta-data bundle, plus one flag saved through SpUtil. Name checks lower-case the channel and
 * test for a substring, so any name containing, for example, huawei matches. Flag checks read a
 * boolean meta-data key, which is false when absent.
 */
package com.jalnoren.channel;

import android.os.Bundle;

import com.jalnoren.app.App;
import com.jalnoren.utils.SpUtil;

/**
 * 描述：渠道判断。渠道名取自 App.channel（清单 UMENG_CHANNEL），渠道的附加属性取自清单 meta-data
 */
public class ChannelUtil {

    /** 清单：自媒体包（没有内容入口） */
    public static final String META_WE_MEDIA = "WE_MEDIA_NOT_EXIST";
    /** 清单：预装渠道 */
    public static final String META_PRE_LOAD = "PRE_LOAD_CHANNEL";
    /** 清单：华为 SDK 包 */
    public static final String META_HUAWEI_SDK = "HUAWEI_SDK";
    /** 清单：预装渠道仍需本公司广告 */
    public static final String META_NEED_JALNOREN_AD = "NEED_JALNOREN_AD";
    /** 设置：用户已同意预装协议 */
    public static final String SP_PRE_INSTALL_AGREEMENT = "PRE_INSTALL_AGREEMENT";

    /**
     * Returns "" when App or its channel is missing, so the contains checks return false instead
     * of throwing.
     */
    private static String channel() {
        String channel = App.get() == null ? null : App.get().channel;
        return channel == null ? "" : channel.toLowerCase();
    }

    /**
     * A key that is missing or not a boolean reads as false.
     */
    private static boolean meta(String key) {
        Bundle metadata = App.get() == null ? null : App.get().METADATA;
        return metadata != null && metadata.getBoolean(key, false);
    }

    public static boolean weMediaIsNotExist() {
        return meta(META_WE_MEDIA);
    }

    public static boolean isXiaomi() {
        return channel().contains("xiaomi");
    }

    public static boolean isOppo() {
        return channel().contains("oppo");
    }

    public static boolean isSamsung() {
        return channel().contains("samsung");
    }

    public static boolean isHuawei() {
        return channel().contains("huawei");
    }

    public static boolean isVivo() {
        return channel().contains("vivo");
    }

    /**
     * Both conditions must hold: a channel name containing huawei and the HUAWEI_SDK meta-data
     * flag.
     */
    public static boolean isHuawei4SDK() {
        return isHuawei() && meta(META_HUAWEI_SDK);
    }

    public static boolean isPreLoadChannel() {
        return meta(META_PRE_LOAD);
    }

    public static boolean showPreInstallAgreement() {
        return SpUtil.getBoolean(SP_PRE_INSTALL_AGREEMENT, false);
    }

    public static boolean needJalnorenAd() {
        return meta(META_NEED_JALNOREN_AD);
    }

    /** 当前渠道（清单 UMENG_CHANNEL），未知时为空串 */
    public static String getModificationChannel() {
        // Unlike channel(), this keeps the original case.
        String channel = App.get().channel;
        return channel == null ? "" : channel;
    }

    /** 华为系渠道（华为、荣耀） */
    public static boolean isHuaweiGroup() {
        // Adds names containing honor to the isHuawei match, tested against the lower-cased name.
        return isHuawei() || channel().contains("honor");
    }
}
