/*
 * Shared constants for the ad plugin: banner and close-button sizes in dp, keys for remote switch
 * values, codes for ad formats, advertisers and show locations, and one analytics event id. Each
 * code is held as a String, so it must be compared with equals() and not with ==.
 */
package com.jalnoren.plugin.admanager.util;

public interface AdManagerConst {
    int bannerWidthDp = 320;//宽 DP
    /**
     * Works out to 43 dp (320 - 277). BannerUtil.createVipCloseView uses it instead of
     * closeWidthDp for a portrait banner on a phone.
     */
    int verticalCloseWidthDp = 320 - 277;//竖版时，关闭按钮宽DP
    /**
     * Works out to 59 dp (320 - 261). This is the close-button width for landscape banners and for
     * any banner on a tablet.
     */
    int closeWidthDp = 320 - 261;// 关闭按钮宽DP
    /**
     * Both close-button widths share this 50 dp height.
     */
    int closeHeightDp = 50;// 关闭按钮高DP

    /**
     * Keys for values read from the remote switch configuration. Most are on/off switches, but
     * collectRatio holds an int frequency.
     */
    interface ThirdAdSwitchStr {
        String startupState = "thirdad_startup_state";                                      //开关--开屏广告--一级开关
        String startupJumpUrlAreaFullState = "startup_jump_url_area_full_state";            //开关--开屏广告--开屏跳转地址区域全屏开关
        String networkState = "thirdad_network_state";                                      //开关--开屏广告--断网开关
        String bannerState = "thirdad_banner_state";                                        //开关--Banner广告--一级开关
        String collectState = "thirdad_collect_state";                                      //开关--数据采集--一级开关
        String collectRatio = "thirdad_collect_ratio";                                      //Int--数据采集--频率
        String adManagerFlag4 = "admanager_4";
    }

    /**
     * Ad format codes, one per format, kept as strings.
     */
    interface AdFormat {
        String formatCode1 = "1";               //开屏
        String formatCode2 = "2";               //插屏
        String formatCode4 = "4";               //Banner
        String formatCode5 = "5";               //激励视频
        String formatCode7 = "7";               //vip banner
    }

    /**
     * 平台ID
     */
    interface Advertiser {
        String advertiserCode0 = "0";       //自家开屏
        String advertiserCode1 = "1";       //广点通
        String advertiserCode2 = "2";       //百度
        String advertiserCode3 = "3";       //头条
        String advertiserCode7 = "7";       //腾讯联运
        String advertiserCode8 = "8";       //admob
        String advertiserCode9 = "9";       //华为联运
        String advertiserCode10 = "10";      //自定义聚合
        String advertiserCode11 = "11";      //crossmedia
        String advertiserCode12 = "12";      //第三方广告
        String advertiserCode13 = "13";      //微博
        String advertiserCode14 = "14";      //OPPO
        String advertiserCode15 = "15";      //VIVO
        String advertiserCode16 = "16";      //Realmax
        String advertiserCode17 = "17";      //小米
        String advertiserCode18 = "18";      //猎豹
        String advertiserCode99 = "99";      //自家广告
    }

    /**
     * 广告位置
     */
    class AdShowLocation {
        public static final String locationCode1 = "1";
        public static final String locationCode2 = "2";
        public static final String locationCode3 = "3";
        public static final String locationCode4 = "4";
        public static final String locationCode5 = "5";
        public static final String locationCode6 = "6";
        public static final String locationCode7 = "7";
        public static final String locationCode8 = "8";
        public static final String locationCode9 = "9";
        public static final String locationCode10 = "10";
        public static final String locationCode11 = "11";
        public static final String locationCode12 = "12";
        public static final String locationCode14 = "14";
        public static final String locationCode16 = "16";
        public static final String locationCode17 = "17";
        public static final String locationCode18 = "18";
        public static final String locationCode19 = "19";
        public static final String locationCode21 = "21";
        public static final String locationCode22 = "22";
        public static final String locationCode23 = "23";
    }

    /**
     * 上报--友盟
     */
    interface UM {
        /**
         * BannerUtil.showBannerViews sends this id to both Umeng and the Aiolos analysis manager
         * each time a banner's close view is made visible.
         */
        String showEventId = "cc5d2f7ec6804f36b7c6f7bceb5c9f74";    //广告展示
    }
}
