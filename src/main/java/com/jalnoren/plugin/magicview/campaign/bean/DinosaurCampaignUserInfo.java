/*
 * Gson model of the campaign user-info response. The outer object holds the open and ended flags
 * and a nested UserInfoBean with the daily hammer counts, and plain getters and setters read and
 * write each field.
 */
package com.jalnoren.plugin.magicview.campaign.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 描述：恐龙2期-用户信息
 */
public class DinosaurCampaignUserInfo {

    /**
     * is_end : 0
     * is_open : 1
     * user_info : {"day_hammer":3,"day_active_hammer":1,"is_get_hammer":true,"day_length_hammer":1,"hammer":0}
     */
    @SerializedName("is_end")
    private boolean isEnd;
    /**
     * The request helper reads isOpen and isEnd before anything else: a closed or ended campaign
     * makes it clear the local timing data instead of reading userInfo.
     */
    @SerializedName("is_open")
    private boolean isOpen;
    @SerializedName("user_info")
    private UserInfoBean userInfo;

    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Daily hammer tallies. The request helper stops timing once dayHammer reaches 3 or
     * lengthHammer reaches 2, and it treats a hammer total above 30 as invalid.
     */
    public static class UserInfoBean {
        /**
         * day_hammer : 3
         * day_active_hammer : 1
         * is_get_hammer : true
         * day_length_hammer : 1
         * hammer : 0
         */
        @SerializedName("day_hammer")
        private int dayHammer;
        /**
         * The Java field names differ from the JSON keys here, so the SerializedName values are
         * what Gson matches against.
         */
        @SerializedName("day_active_hammer")
        private int activeHammer;
        @SerializedName("is_get_hammer")
        private boolean isGetHammer;
        @SerializedName("day_length_hammer")
        private int lengthHammer;
        /**
         * This field has no annotation, so Gson maps it by its own name, which equals the key
         * hammer.
         */
        private int hammer;

        public int getDayHammer() {
            return dayHammer;
        }

        public void setDayHammer(int dayHammer) {
            this.dayHammer = dayHammer;
        }

        public int getActiveHammer() {
            return activeHammer;
        }

        public void setActiveHammer(int activeHammer) {
            this.activeHammer = activeHammer;
        }

        public boolean isGetHammer() {
            return isGetHammer;
        }

        public void setGetHammer(boolean getHammer) {
            isGetHammer = getHammer;
        }

        public int getLengthHammer() {
            return lengthHammer;
        }

        public void setLengthHammer(int lengthHammer) {
            this.lengthHammer = lengthHammer;
        }

        public int getHammer() {
            return hammer;
        }

        public void setHammer(int hammer) {
            this.hammer = hammer;
        }
    }
}
