package com.jalnoren.plugins.pao;

import com.jalnoren.utils.SpUtil;

/**
 * 广告管理门面（自媒体开关部分）：开关由广告开关接口保存在 SP（"1" 为开）
 */
public class AdManagerPao {

    /** 欢迎页左下角互推是否开启 */
    public static boolean isMediaWelcomReOpen() {
        return "1".equals(SpUtil.getString("welcome_re_state", "0"));
    }

    /** 欢迎页左下角互推只取 1 份（只做台标）；开关接口没有此项，取 4 份 */
    public static boolean isMediaWelcomReOnlyOne() {
        return false;
    }

    /** 9logo 广告墙是否开启 */
    public static boolean isMediaWallAdOpen() {
        return "1".equals(SpUtil.getString("ad_wall_state", "0"));
    }

    /** 本地默认自媒体数据（JSON）；广告管理未提供时为空 */
    public static String getDefaultSelfAdData(String position) {
        return "";
    }

    /** mv 内左侧推荐：广告管理插件尚不在构建中，答关 */
    public static boolean isMediaMvReOpen() {
        return false;
    }

    /** 自媒体 banner：广告管理插件尚不在构建中，答关 */
    public static boolean isMediaBannerOpen() {
        return false;
    }
}
