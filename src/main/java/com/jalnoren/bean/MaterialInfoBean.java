/*
 * Carries the text, image and identity fields of one ad material and reports display and click
 * events by sending the whole object as JSON under a fixed event key. Both send methods check the
 * same AppAdManager flag, so while collection is off they do nothing. Fields come from the
 * constructor or the setters, and the getters return "" for null.
 */
package com.jalnoren.bean;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.managers.AppAdManager;
import com.google.gson.Gson;

/**
 * Description：素材数据封装
 */
public class MaterialInfoBean {

    /**
     * 广告展示
     */
    private static final String EXPOSURE = "ae4cff57-a82c-4b19-905a-510a192d306c";
    /**
     * 广告点击
     */
    private static final String CLICK = "403d2606-2fb0-4064-bdad-42d27ffa5a86";


    /**
     * 广告标题
     */
    private String tit;

    /**
     * 广告描述
     */
    private String des;

    /**
     * 广告落角logo
     */
    private String logo;

    /**
     * 广告图
     */
    private String img;

    /**
     * 广告类型
     */
    private String adt;

    /**
     * 广告id
     */
    private String aid;

    /**
     * 广告唯一标识
     */
    private String uid;

    /**
     * 广告位置，指 C1、C2、B1、B2 等信息
     */
    private String pos;

    /**
     * Stores all eight values as given, nulls included; only the getters replace null with "".
     */
    public MaterialInfoBean(String tit, String des, String logo, String img, String adt, String aid,
                            String uid, String pos) {
        this.tit = tit;
        this.des = des;
        this.logo = logo;
        this.img = img;
        this.adt = adt;
        this.aid = aid;
        this.uid = uid;
        this.pos = pos;
    }

    public String getAdt() {
        return adt == null ? "" : adt;
    }

    public String getAid() {
        return aid == null ? "" : aid;
    }

    public String getDes() {
        return des == null ? "" : des;
    }

    public String getImg() {
        return img == null ? "" : img;
    }

    public String getLogo() {
        return logo == null ? "" : logo;
    }

    public String getPos() {
        return pos == null ? "" : pos;
    }

    public String getTit() {
        return tit == null ? "" : tit;
    }

    public String getUid() {
        return uid == null ? "" : uid;
    }

    /**
     * 发送广告点击事件
     */
    public void sendClick() {
        if (AppAdManager.get().isCollectThirdAdMaterial()) {
            // Gson serializes the instance fields under their Java names (tit, des, logo, img,
            // adt, aid, uid, pos), skips the static keys and by default leaves out nulls, so a
            // material with only tit and aid set gives {"tit":…,"aid":…}; a new Gson is built on
            // every call.
            AiolosAnalytics.get().recordEvent(CLICK, new Gson().toJson(this));
        }
    }

    /**
     * 发送广告展示事件
     */
    public void sendExposure() {
        if (AppAdManager.get().isCollectThirdAdMaterial()) {
            // Sends the same payload as sendClick and differs only in the event key, so both
            // events carry identical JSON for the same material.
            AiolosAnalytics.get().recordEvent(EXPOSURE, new Gson().toJson(this));
        }
    }

    public void setAdt(String adt) {
        this.adt = adt;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public void setTit(String tit) {
        this.tit = tit;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
