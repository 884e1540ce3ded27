/*
 * Immutable holder for a download handed to the system download manager, turned into an
 * OpenAppBean on request.
 */
package com.jalnoren.utils.downloadutils;

import com.jalnoren.bean.OpenAppBean;

/**
 * 交给系统下载管理器的安装包下载
 */
public class SystemDownloadInfo {

    private final String url;
    private final String appKey;
    private final String shortName;

    public SystemDownloadInfo(String url, String appKey, String shortName) {
        this.url = url;
        this.appKey = appKey;
        this.shortName = shortName;
    }

    /**
     * Builds a new bean on each call, mapping shortName to appName; other bean fields keep their
     * defaults.
     */
    public OpenAppBean getOpenAppBean() {
        OpenAppBean bean = new OpenAppBean();
        bean.url = url;
        bean.appKey = appKey;
        bean.appName = shortName;
        return bean;
    }
}
