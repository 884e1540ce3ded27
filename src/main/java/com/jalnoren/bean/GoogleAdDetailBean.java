/*
 * Describes one self-media ad from the Google-build data. Server fields are read through
 * SerializedName with snake_case keys and exposed through getters only. Four extra fields,
 * relativePath, folderPath, fileName and localImagePath, have no JSON key of their own and do have
 * setters, so local code can record where the ad's files sit on the device. Deserialization fills
 * an instance first, and those local paths are set on it afterwards.
 */
package com.jalnoren.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 谷歌版自媒体广告单条数据（服务器字段）及本地缓存路径
 */
public class GoogleAdDetailBean {
    @SerializedName("id")
    private String id;
    /**
     * Gson keeps a field's initializer when a key is absent, so the default "selfad" stays when
     * the JSON has no ad_type key.
     */
    @SerializedName("ad_type")
    private String adType = "selfad";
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
    @SerializedName("app_image")
    private String appImage;
    /**
     * A list of GoogleAdImageBean, which is null when image_list is absent.
     */
    @SerializedName("image_list")
    private List<GoogleAdImageBean> imageList;
    /**
     * The key is updatetime without an underscore, unlike start_time and end_time.
     */
    @SerializedName("updatetime")
    private String updateTime;
    @SerializedName("start_time")
    private String startTime;
    @SerializedName("end_time")
    private String endTime;
    @SerializedName("show_num")
    private String showNum;
    @SerializedName("is_push")
    private String isPush;
    /**
     * These four fields carry no SerializedName, so Gson maps them by their Java names. They hold
     * local file locations that are filled in through the setters, not server data.
     */
    private String relativePath;
    private String folderPath;
    private String fileName;
    private String localImagePath;

    public String getId() {
        return id;
    }

    public String getAdType() {
        return adType;
    }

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

    public String getVerticalImage() {
        return verticalImage;
    }

    public String getAppImage() {
        return appImage;
    }

    public List<GoogleAdImageBean> getImageList() {
        return imageList;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getShowNum() {
        return showNum;
    }

    public String getIsPush() {
        return isPush;
    }

    public String getRelativePath() {
        return relativePath;
    }

    public void setRelativePath(String relativePath) {
        this.relativePath = relativePath;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getLocalImagePath() {
        return localImagePath;
    }

    public void setLocalImagePath(String localImagePath) {
        this.localImagePath = localImagePath;
    }

}
