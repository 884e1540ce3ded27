/*
 * Mutable public-field bundle for the flow that opens a recommended app: app identity, target url
 * and position, plus per-step AnalysisBean tracking and market options.
 */
package com.jalnoren.bean;

/**
 * 打开推荐应用（市场 / 链接）所需的数据
 */
public class OpenAppBean {
    public String appKey;
    public String appName;
    public String adId;
    public String adType;
    public String type;
    public String url;
    public String position;
    public String pushId;
    public String describe;
    public String superAppJumpParams;
    /** 谷歌市场 utm 来源 */
    public String googleUTM;

    public OpenAppBean() {
    }

    /**
     * Sets only appKey, so every other field keeps its default of null or false.
     */
    public OpenAppBean(String appKey) {
        this.appKey = appKey;
    }

    /** 打开流程各步骤的埋点（status 1-4） */
    public java.util.List<AnalysisBean> analysisBeanList;
    /** 流量网络下也可去市场 */
    public boolean isNetUseTrafficToOpenMarket;
    /** 打开市场的统计事件 id */
    public String adOpenMarketAnalysisKey;
    /** 是否直接下载 */
    public boolean isDirectDownload;
}
