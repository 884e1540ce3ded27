/*
 * Holds one domestic self-media ad item read from JSON. It has getters only, so deserialization
 * fills it. There are no SerializedName annotations, so the JSON keys must match the field names
 * exactly, for example appKey, openUrl and updateTime.
 */
package com.jalnoren.bean;

/**
 * 国内自媒体广告的一项（自媒体列表接口、算法推荐接口）
 */
public class AdDetailBean {
    private String ident;
    private String appKey;
    private String appName;
    private String adType;
    private String mediaType;
    private String image;
    private String openUrl;
    private String updateTime;
    private String showNum;

    public String getIdent() {
        return ident;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppName() {
        return appName;
    }

    public String getAdType() {
        return adType;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getImage() {
        return image;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getShowNum() {
        return showNum;
    }
}
