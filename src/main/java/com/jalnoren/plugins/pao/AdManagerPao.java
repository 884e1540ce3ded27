package com.jalnoren.plugins.pao;

/**
 * 广告管理门面。广告管理插件尚不在构建中，各自媒体推荐开关答关。
 */
public class AdManagerPao extends BasePao {

    /** mv 内左侧推荐 */
    public static boolean isMediaMvReOpen() {
        return false;
    }

    /** 左下角推荐 */
    public static boolean isMediaWelcomReOpen() {
        return false;
    }

    /** 自媒体 banner */
    public static boolean isMediaBannerOpen() {
        return false;
    }
}
