package com.jalnoren.bean;

/**
 * 打开（推荐）应用的信息
 */
public class OpenAppBean {

    /** 入口描述，如 banner、产品图标 */
    public String describe;
    /** 入口位置 */
    public String position;
    /** 应用包名 */
    public String appKey;
    /** Google Play 链接的 UTM 来源 */
    public String googleUTM;
}
