/*
 * One recommended app. Gson fills the key, name, icon and download URLs, store key and type from
 * JSON; pushId, the local icon path and the shown flag are set locally.
 */
package com.jalnoren.plugin.magicview.littlefriends.recommendapp;

import com.google.gson.annotations.SerializedName;

/**
 * 描述：伴随七七推荐的应用（服务端列表或自推 "29"）
 */
public class LittleFriendsRecommendAppBean {
    @SerializedName("app_key")
    public String appKey;
    @SerializedName("app_name")
    public String appName;
    /** 自推应用的推送 id（服务端列表的为空） */
    public String pushId;
    /** 图标本地路径 */
    public String localImgPath;
    @SerializedName("img")
    public String imgUrl;
    @SerializedName("download_url")
    public String downloadUrl;
    @SerializedName("oppo_key")
    public String oppoKey;
    @SerializedName("recommend_type")
    public int recommendType;
    /** 是否已推荐过 */
    public boolean isShowed;

    /**
     * 是否为自推应用
     */
    public boolean isPushApp() {
        // Null and "" both count as not pushed; any other pushId, even spaces, marks a pushed app.
        return pushId != null && !pushId.isEmpty();
    }
}
