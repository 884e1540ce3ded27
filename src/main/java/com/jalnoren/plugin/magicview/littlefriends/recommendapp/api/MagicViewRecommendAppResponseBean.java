/*
 * Reply to the recommend-app request: a status plus a data block that holds the list's update time
 * and its items.
 */
package com.jalnoren.plugin.magicview.littlefriends.recommendapp.api;

import com.google.gson.annotations.SerializedName;
import com.jalnoren.plugin.magicview.littlefriends.recommendapp.LittleFriendsRecommendAppBean;

import java.util.List;

/**
 * 描述：伴随推荐应用列表应答
 */
public class MagicViewRecommendAppResponseBean {
    private int status;
    private MagicViewRecommendAppDataBean data;

    public MagicViewRecommendAppDataBean getData() {
        return data;
    }

    public static class MagicViewRecommendAppDataBean {
        /** 列表更新时间，变化时才重新缓存 */
        @SerializedName("update_time")
        public long updateTime;
        /**
         * Apps in the order the server sent them; Gson leaves this null when the reply has no
         * items field.
         */
        public List<LittleFriendsRecommendAppBean> items;
    }
}
