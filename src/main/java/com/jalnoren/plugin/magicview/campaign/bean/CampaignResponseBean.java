/*
 * Read-only holder for the campaign list reply: a status string and a list of CampaignBean,
 * exposed only through getters.
 */
package com.jalnoren.plugin.magicview.campaign.bean;

import com.jalnoren.bean.CampaignBean;

import java.util.List;

/**
 * 描述：活动列表应答，status "1" 为成功
 */
public class CampaignResponseBean {
    private String status;
    private List<CampaignBean> data;

    public String getStatus() {
        return status;
    }

    public List<CampaignBean> getData() {
        return data;
    }
}
