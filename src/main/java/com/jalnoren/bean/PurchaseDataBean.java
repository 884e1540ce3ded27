/*
 * Holds one purchase record: product name, id, price, success tip, source and scene. The
 * @SerializedName annotations make Gson read and write these under the keys productName,
 * productId, price, paySuccessTip, from and scene instead of the m-prefixed field names. Unlike
 * the ad beans, the getters return the stored value as is, so a null passed to a constructor or
 * setter comes back as null.
 */
package com.jalnoren.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Description：购买统计实体类
 */
public class PurchaseDataBean {

    /**
     * 商品名称
     */
    @SerializedName("productName")
    private String mProductName;

    /**
     * 商品 Id
     */
    @SerializedName("productId")
    private String mProductId;

    /**
     * 商品价格
     */
    @SerializedName("price")
    private String mPrice;

    /**
     * 支付成功提示语
     */
    @SerializedName("paySuccessTip")
    private String mPaySuccessTip;

    /**
     * 商品来源：内购管理页（buypayment）、退出界面（exitscreen）、免费兑换页（exchange）
     */
    @SerializedName("from")
    private String mFrom;


    /**
     * 支付场景：APP、浮动框
     */
    @SerializedName("scene")
    private String mScene;


    /**
     * 含默认参数商品名称的实体
     *
     * @param productId    商品 Id
     * @param price        商品价格
     * @param paySuccessTip 支付成功提示语
     * @param from         商品来源
     */
    public PurchaseDataBean(String productId, String price,
                            String paySuccessTip, String from) {
        super();
        // Leaves the product name empty and fixes the scene to "APP", so new
        // PurchaseDataBean("p1", "6.99", "ok", "exchange") serializes with productName "" and
        // scene "APP".
        this.mProductName = "";
        this.mProductId = productId;
        this.mPrice = price;
        this.mPaySuccessTip = paySuccessTip;
        this.mFrom = from;
        this.mScene = "APP";
    }

    /**
     * @param productName  商品名称
     * @param productId    商品 Id
     * @param price        商品价格
     * @param paySuccessTip 支付成功提示语
     * @param from         商品来源
     * @param scene        支付场景
     */
    public PurchaseDataBean(String productName, String productId, String price,
                            String paySuccessTip, String from, String scene) {
        // Takes every field from its arguments with no defaults, so scene may be any string or
        // null, not only "APP".
        super();
        this.mProductName = productName;
        this.mProductId = productId;
        this.mPrice = price;
        this.mPaySuccessTip = paySuccessTip;
        this.mFrom = from;
        this.mScene = scene;
    }

    public String getFrom() {
        return mFrom;
    }

    public String getPaySuccessTip() {
        return mPaySuccessTip;
    }

    public String getPrice() {
        return mPrice;
    }

    public String getProductId() {
        return mProductId;
    }

    public String getProductName() {
        return mProductName;
    }

    public String getScene() {
        return mScene;
    }

    public void setFrom(String from) {
        this.mFrom = from;
    }

    public void setPaySuccessTip(String paySuccessTip) {
        this.mPaySuccessTip = paySuccessTip;
    }

    /**
     * The price is kept as a String, and nothing here parses or checks its format.
     */
    public void setPrice(String price) {
        this.mPrice = price;
    }

    public void setProductId(String productId) {
        this.mProductId = productId;
    }

    public void setProductName(String productName) {
        this.mProductName = productName;
    }

    public void setScene(String scene) {
        this.mScene = scene;
    }


}
