/*
 * Reply to the save-hammer request: an integer status and an info message, read only through
 * getters.
 */
package com.jalnoren.plugin.magicview.campaign.bean;

/**
 * 描述：保存锤子的应答，status 1 为成功
 */
public class DinosaurCampaignSaveResult {
    private int status;
    private String info;

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }
}
