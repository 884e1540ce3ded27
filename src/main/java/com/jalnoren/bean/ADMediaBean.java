package com.jalnoren.bean;

import com.google.gson.annotations.SerializedName;


/**
 * 交给各展示场景（开屏互推、9logo 墙等）的自媒体广告数据，经 JSON 传递
 */
public class ADMediaBean {
    private String adID;
    private String adType;
    private String appKey;
    private String appName;
    private String appLink;
    private String mediaType;
    private String updateTime;
    private String ident;
    private String showNum;
    private String localImagePath;

    public String getAdID() {
        return adID;
    }

    public void setAdID(String adID) {
        this.adID = adID;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppLink() {
        return appLink;
    }

    public void setAppLink(String appLink) {
        this.appLink = appLink;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getIdent() {
        return ident;
    }

    public void setIdent(String ident) {
        this.ident = ident;
    }

    public String getShowNum() {
        return showNum;
    }

    public void setShowNum(String showNum) {
        this.showNum = showNum;
    }

    public String getLocalImagePath() {
        return localImagePath;
    }

    public void setLocalImagePath(String localImagePath) {
        this.localImagePath = localImagePath;
    }

    /** 跳转类型（"0" 网页，"1" 应用） */
    private String openType;
    /** 是否自家产品 */
    private boolean isSelfProduct;
    /** 推荐序号 */
    private int sequenceNumber;

    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public boolean isSelfProduct() {
        return isSelfProduct;
    }

    public void setSelfProduct(boolean selfProduct) {
        isSelfProduct = selfProduct;
    }

    public int getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(int sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }
}
