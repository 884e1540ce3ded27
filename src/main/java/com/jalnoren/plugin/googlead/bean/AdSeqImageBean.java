/*
 * A plain mutable holder for three fields: a single image string, an update-time string and a list
 * of GoogleAdImageBean. All three start null. setImageList keeps the reference it is given rather
 * than a copy, so later changes to that list show through getImageList.
 */
package com.jalnoren.plugin.googlead.bean;

import com.jalnoren.bean.GoogleAdImageBean;

import java.util.List;

/**
 * 某广告的图片信息：单图、序列图列表与更新时间
 */
public class AdSeqImageBean {
    private String image;
    private String updateTime;
    private List<GoogleAdImageBean> imageList;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public List<GoogleAdImageBean> getImageList() {
        return imageList;
    }

    public void setImageList(List<GoogleAdImageBean> imageList) {
        this.imageList = imageList;
    }
}
