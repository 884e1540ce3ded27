package com.jalnoren.managers;

import android.text.TextUtils;

import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.SpUtil;

import java.util.Random;

/**
 * 宿主广告公共管理：广告管理插件启动时调用 startUp，按服务端开关决定本次启动是否采集第三方广告素材。
 * 开关由广告开关接口存入 SharedPreferences：thirdad_collect_state（"1" 采集）、thirdad_collect_ratio（采集比例 0-100）。
 */
public class AppAdManager {

    private static final String COLLECT_STATE = "thirdad_collect_state";
    private static final String COLLECT_RATIO = "thirdad_collect_ratio";

    private static final AppAdManager instance = new AppAdManager();

    private final Random random = new Random();
    private boolean collectThirdAdMaterial;

    public static AppAdManager get() {
        return instance;
    }

    /**
     * 启动：按开关与采集比例抽样，决定本次启动是否采集第三方广告素材
     */
    public void startUp() {
        collectThirdAdMaterial = false;
        if (!TextUtils.equals("1", SpUtil.getString(COLLECT_STATE, ""))) {
            return;
        }
        int ratio;
        try {
            ratio = Integer.parseInt(SpUtil.getString(COLLECT_RATIO, "0"));
        } catch (NumberFormatException e) {
            ratio = 0;
        }
        collectThirdAdMaterial = random.nextInt(100) < ratio;
        BBLogUtil.ad("第三方广告素材采集：" + collectThirdAdMaterial + "，比例：" + ratio);
    }

    /**
     * 本次启动是否采集第三方广告素材（展示、点击时上报素材信息）
     */
    public boolean isCollectThirdAdMaterial() {
        return collectThirdAdMaterial;
    }

    /**
     * 自媒体广告（按 oid 区分投放）的点击上报
     */
    public void sendAiolos4OidDataWithClick(String position, String oid) {
        if (TextUtils.isEmpty(oid)) {
            return;
        }
        com.jalnoren.analytics.AiolosAnalytics.get().recordEvent("ad_oid_click", position, oid);
    }

    /**
     * 自媒体广告（按 oid 区分投放）的曝光上报
     */
    public void sendAiolos4OidDataWithExposure(String position, String oid) {
        if (TextUtils.isEmpty(oid)) {
            return;
        }
        com.jalnoren.analytics.AiolosAnalytics.get().recordEvent("ad_oid_exposure", position, oid);
    }
}
