/*
 * Per-campaign record of remaining shows, keyed by id, with its update time.
 */
package com.jalnoren.plugin.magicview.campaign.bean;

/**
 * 描述：活动剩余展示次数（存于 campaign/info），showNum 负数为不限
 */
public class CampaignShowCountInfoBean {
    public String id;
    public String updateTime;
    public int showNum;
}
