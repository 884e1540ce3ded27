/*
 * Carries one self-media ad to a display scene as JSON: plain string fields for the app and the
 * ad, then launch-screen fields such as the material list, folder path, click and web options, and
 * tracking ids. It holds no logic. Every field has a getter and setter pair, so callers fill it
 * through setters and the scene reads it back. Gson works on fields, so the JSON keys are the Java
 * field names, not the getter names.
 */
package com.jalnoren.bean;

import java.util.List;
import com.google.gson.annotations.SerializedName;


/**
 * 交给各展示场景（开屏互推、9logo 墙等）的自媒体广告数据，经 JSON 传递
 */
public class ADMediaBean {
    /**
     * Spelled adID, while OpenAppBean uses adId, so the two do not match by name.
     */
    private String adID;
    private String adType;
    private String appKey;
    private String appName;
    private String appLink;
    private String mediaType;
    private String updateTime;
    private String ident;
    /**
     * Kept as text like every field in this group, counts and times included, so readers parse
     * them and must handle null or empty values.
     */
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


    // ---- 开屏（广告位 "1"）用到的字段 ----
    /** 是否显示"广告"标识："1" 显示 */
    private String showMark;
    /** 点击方式："0" 无跳转，"1" 下载应用，其它为链接 */
    private String openType;
    /** 素材所在目录 */
    private String folderPath;
    /** 素材列表 */
    private List<MaterialBean> mvMaterialList;
    /** 点击是否需要家长验证："0" 不需要，其它需要 */
    private String isParentVerify;
    /** 是否直接下载 */
    private boolean isDirectDownload;
    /** 链接是否用系统浏览器打开："1" 是 */
    private String isSystemBrowser;
    /** 网页是否横屏："1" 是 */
    private String webIsLandscape;
    /** 网页是否显示分享入口："1" 是 */
    private String webIsShareEntrance;
    /** 自定义推荐 id（mediaType "5"） */
    private String pushId;
    /** 投放订单 id（曝光/点击上报） */
    private String oid;
    /** 分龄广告的年龄段 */
    private String mediaAge;
    /** 是否自养应用 */
    private boolean isSelfProduct;
    /** 推荐序号 */
    private int sequenceNumber;

    public String getShowMark() {
        return showMark;
    }

    public void setShowMark(String showMark) {
        this.showMark = showMark;
    }

    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    /**
     * The base directory that the file names in each MaterialBean are relative to.
     */
    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    /**
     * Returns the stored list itself, which is null until set, so changes made through it alter
     * this bean.
     */
    public List<MaterialBean> getMvMaterialList() {
        return mvMaterialList;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list show up here.
     */
    public void setMvMaterialList(List<MaterialBean> mvMaterialList) {
        this.mvMaterialList = mvMaterialList;
    }

    public String getIsParentVerify() {
        return isParentVerify;
    }

    public void setIsParentVerify(String isParentVerify) {
        this.isParentVerify = isParentVerify;
    }

    /**
     * The boolean getter and setter drop the is prefix, so bean tools see a property named
     * directDownload, while Gson keeps the field name isDirectDownload as its key.
     */
    public boolean isDirectDownload() {
        return isDirectDownload;
    }

    public void setDirectDownload(boolean directDownload) {
        isDirectDownload = directDownload;
    }

    public String getIsSystemBrowser() {
        return isSystemBrowser;
    }

    public void setIsSystemBrowser(String isSystemBrowser) {
        this.isSystemBrowser = isSystemBrowser;
    }

    /**
     * Flags like this one use the text "1" for yes, so a null value is not "1".
     */
    public String getWebIsLandscape() {
        return webIsLandscape;
    }

    public void setWebIsLandscape(String webIsLandscape) {
        this.webIsLandscape = webIsLandscape;
    }

    public String getWebIsShareEntrance() {
        return webIsShareEntrance;
    }

    public void setWebIsShareEntrance(String webIsShareEntrance) {
        this.webIsShareEntrance = webIsShareEntrance;
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getMediaAge() {
        return mediaAge;
    }

    public void setMediaAge(String mediaAge) {
        this.mediaAge = mediaAge;
    }

    /**
     * Named the same way as isDirectDownload: the bean property is selfProduct and the JSON key is
     * isSelfProduct.
     */
    public boolean isSelfProduct() {
        return isSelfProduct;
    }

    public void setSelfProduct(boolean selfProduct) {
        isSelfProduct = selfProduct;
    }

    /**
     * A primitive int, so it reads 0 both when never set and when the JSON omits it.
     */
    public int getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(int sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }
}
