/*
 * One campaign award: Gson fills the id and icon URL from JSON, and the campaign code and local
 * icon path are set after parsing.
 */
package com.jalnoren.plugin.magicview.campaign.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 描述：活动激励
 */
public class AwardBean {
    @SerializedName("award_id")
    public String awardId;
    @SerializedName("award_icon")
    public String awardIconUrl;
    /** 所属活动 code（本地填） */
    public String campaignCode;
    /** 图标本地路径（本地填） */
    public String localImgPath;
}
