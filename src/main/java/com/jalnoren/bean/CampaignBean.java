package com.jalnoren.bean;

/**
 * 运营活动：活动页地址、入口图、展示次数规则
 */
public class CampaignBean {

    private String id;
    private String url;
    private String code;
    private String img;
    private String type;
    /** 入口图下载后的本地路径 */
    private String imgPath;
    /** 展示次数（服务端为数字串） */
    private String showNum;
    /** 展示次数规则：1 每天一次 */
    private int showNumType;
    private String updateTime;
    private String userType;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getImg() { return img; }
    public void setImg(String img) { this.img = img; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getImgPath() { return imgPath; }
    public void setImgPath(String imgPath) { this.imgPath = imgPath; }
    public String getShowNum() { return showNum; }
    public int getShowNumType() { return showNumType; }
    public String getUpdateTime() { return updateTime; }
    public String getUserType() { return userType; }
}
