/*
 * Gives the campaign screens one lazily built network service and their endpoint URLs. Every URL
 * is built on getBaseUrl, which reads the server setting from UrlUtil on each call, so the fixed
 * paths added here bring their own leading slash.
 */
package com.jalnoren.plugin.magicview.campaign.api;

import com.jalnoren.utils.UrlUtil;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

/**
 * 描述：活动接口入口。地址都取自 UrlUtil 的服务端设置
 */
public class CampaignApiManage {

    private static CampaignApiService service;

    public static CampaignApiService getApiService() {
        // Double-checked creation: the lock is taken only while the service is still null, and the
        // inner check stops two threads that both saw null from each building one.
        if (service == null) {
            synchronized (CampaignApiManage.class) {
                if (service == null) {
                    service = NetworkManager.create(CampaignApiService.class);
                }
            }
        }
        return service;
    }

    /**
     * 服务端基础地址（不以 / 结尾，调用方拼 "/holiday/..."）
     */
    public static String getBaseUrl() {
        String url = UrlUtil.getServerUrl();
        // Only one trailing slash is removed: "x/" becomes "x", but "x//" becomes "x/".
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /**
     * 活动列表
     */
    public static String getActivityUrl() {
        return getBaseUrl() + "/v4/get_activity_list";
    }

    /**
     * 激励接口前缀（调用方拼 getEncourageInfo / receiveEncourage）
     */
    public static String getSignBaseUrl() {
        return getBaseUrl() + "/sign/";
    }

    /**
     * 保存时长锤子
     */
    public static String getSaveLengthHammerUrl() {
        return getBaseUrl() + "/holiday/saveLengthHammer";
    }

    /**
     * 用户活动信息
     */
    public static String getUserNewInfoUrl() {
        return getBaseUrl() + "/holiday/getUserNewInfo";
    }
}
