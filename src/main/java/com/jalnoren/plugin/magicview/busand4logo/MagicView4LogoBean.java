package com.jalnoren.plugin.magicview.busand4logo;

/**
 * 描述：魔法页角标图标（广告位 "4" 的一项，或推送/默认图）
 */
public class MagicView4LogoBean {

    /** 应用名 */
    public String appName;
    /** 应用包名 */
    public String appKey;
    /** 图标本地路径：assets 中的 res/img/… 或已下载的文件 */
    public String localImagePath;
    /** 跳转链接 */
    public String openUrl;
    /** 展示次数 */
    public String showNum;
    /** 更新时间 */
    public String updateTime;
    /** 广告 id */
    public String adId;
    /** 适龄段 */
    public String mediaAge;
    /** 广告类型（默认图 / 自投 / 推送） */
    public String adType;
    /** 标识 */
    public String ident;
    /** 角标类型，"0" 为无角标 */
    public String tag;
    /** 素材类型 */
    public String mediaType;
    /** 推送 id */
    public String pushId;
    /** 投放单 id */
    public String oid;
    /** 序号 */
    public int sequenceNumber;
}
