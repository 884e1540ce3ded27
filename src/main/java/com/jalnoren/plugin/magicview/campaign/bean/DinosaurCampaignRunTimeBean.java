/*
 * Keeps an in-memory running total of app usage time: cumulativeRunTime adds each elapsed amount,
 * and clearSingleRunTime zeroes it and removes the matching SpUtil entry.
 */
package com.jalnoren.plugin.magicview.campaign.bean;

import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.SpUtil;

/**
 * 描述：恐龙期末活动App使用时长bean
 */
public class DinosaurCampaignRunTimeBean {
    /**
     * 单次运行使用时长
     */
    private long singleRunTime;

    /**
     * Clears the field and the SpUtil key together, whereas setSingleRunTime alone only changes
     * the field.
     */
    public void clearSingleRunTime() {
        singleRunTime = 0;
        SpUtil.remove("DINOSAUR_CAMPAIGN_SINGLE_RUN_TIME_DATA");
    }

    public void cumulativeRunTime(long runTime) {
        singleRunTime += runTime;
        BBLogUtil.e("恐龙2期", "当前使用时长 = " + singleRunTime);
    }

    public long getSingleRunTime() {
        return singleRunTime;
    }

    public void setSingleRunTime(long singleRunTime) {
        this.singleRunTime = singleRunTime;
    }
}
