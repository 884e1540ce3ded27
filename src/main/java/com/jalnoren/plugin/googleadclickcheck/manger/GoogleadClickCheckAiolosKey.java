package com.jalnoren.plugin.googleadclickcheck.manger;

/**
 * Description :谷歌点击广告埋点Aiolos
 */
public class GoogleadClickCheckAiolosKey {
    // 点击关闭广告事件
    public static String GOOGLE_AD_CLICK_CLOSE="3e4e4525-d76e-493e-a166-6ac02f0ad65c";

    // 点击广告跳转GP市场事件
    public static String GOOGLE_AD_CLICK_JUMP_GP="967bff41-66ea-4dba-957e-eb9c901b0326";
}
