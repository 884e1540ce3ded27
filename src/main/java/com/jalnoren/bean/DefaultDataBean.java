/*
 * Holds one bundled default self-media ad read from JSON, with SerializedName mapping the
 * snake_case keys to Java fields. Only image and verticalImage have setters, so callers can
 * replace those two paths after loading while the other fields stay as read.
 */
package com.jalnoren.bean;

import com.google.gson.annotations.SerializedName;


/**
 * 本地默认自媒体广告数据
 */
public class DefaultDataBean {
    @SerializedName("app_key")
    private String appKey;
    @SerializedName("app_name")
    private String appName;
    @SerializedName("ident")
    private String ident;
    @SerializedName("image")
    private String image;
    @SerializedName("vertical_image")
    private String verticalImage;
    @SerializedName("open_url")
    private String openUrl;
    /**
     * The key is updatetime with no underscore, unlike the other snake_case keys, so it must be
     * spelled this way to match the data.
     */
    @SerializedName("updatetime")
    private String updateTime;
    @SerializedName("show_num")
    private String showNum;

    public String getAppKey() {
        return appKey;
    }

    public String getAppName() {
        return appName;
    }

    public String getIdent() {
        return ident;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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

    public String getVerticalImage() {
        return verticalImage;
    }

    public void setVerticalImage(String verticalImage) {
        this.verticalImage = verticalImage;
    }
}
