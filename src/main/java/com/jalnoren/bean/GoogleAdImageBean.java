/*
 * One frame of an ad's image sequence: id and image are read from JSON keys of the same names,
 * with getters only.
 */
package com.jalnoren.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 自媒体广告序列图中的一张图
 */
public class GoogleAdImageBean {
    @SerializedName("id")
    private String id;
    @SerializedName("image")
    private String image;

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }
}
