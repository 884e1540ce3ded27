/*
 * Describes one operations campaign read from JSON. The server-fed fields updateTime, showNum,
 * showNumType and userType have getters only. id, code, type, img, url and imgPath also have
 * setters, so callers can fill or adjust them.
 */
package com.jalnoren.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 描述：运营活动。type "1" 欢迎页，"2" 卡片；showNum 展示次数（-1 不限），showNumType 1 为每天一次；
 * userType 1 仅开发者，2 仅非开发者
 */
public class CampaignBean {
    private String id;
    private String code;
    private String type;
    private String img;
    private String url;
    private String imgPath;
    /**
     * Only these four fields carry snake_case JSON keys. The other fields are read under their
     * Java names.
     */
    @SerializedName("update_time")
    private String updateTime;
    @SerializedName("show_num")
    private String showNum;
    /**
     * showNumType and userType are ints, so a missing key leaves 0, which is outside the
     * documented values 1 and 2.
     */
    @SerializedName("show_num_type")
    private int showNumType;
    @SerializedName("user_type")
    private int userType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getShowNum() {
        return showNum;
    }

    public int getShowNumType() {
        return showNumType;
    }

    public int getUserType() {
        return userType;
    }
}
