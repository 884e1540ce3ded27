package com.jalnoren.bean;

/**
 * 打开/下载推荐应用的参数
 */
public class OpenAppBean {
    /** 应用包名 */
    public String appKey;
    public String appName;
    /** 下载或商店链接（可空） */
    public String url;
    /** 商店链接附带的来源（utm_source） */
    public String googleUTM;
}
