/*
 * Reply to the user-info request: an integer status plus a DinosaurCampaignUserInfo payload,
 * exposed only through getters.
 */
package com.jalnoren.plugin.magicview.campaign.bean;

/**
 * 描述：用户活动信息应答，status 1 为成功
 */
public class DinosaurCampaignUserNewInfoBean {
    private int status;
    private DinosaurCampaignUserInfo data;

    public int getStatus() {
        return status;
    }

    public DinosaurCampaignUserInfo getData() {
        return data;
    }
}
