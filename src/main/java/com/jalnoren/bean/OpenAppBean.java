package com.jalnoren.bean;

import java.util.List;

/**
 * 打开/下载一个推荐应用所需的数据（引擎经路由以 JSON 传入，或由推送、广告组装）
 */
public class OpenAppBean {

    /** 应用包名 */
    public String appKey;
    public String appName;
    /** 下载或落地页地址 */
    public String url;
    /** 来源类型，如 "6" 推送推荐、"33" 游戏内描述页 */
    public String type;
    /** 广告类型，如 "selfad" */
    public String adType;
    /** 打开流程各步骤的埋点（status 1-4） */
    public List<AnalysisBean> analysisBeanList;
    /** 流量网络下也可去市场 */
    public boolean isNetUseTrafficToOpenMarket;
    /** 打开超级盒子应用时带的参数 */
    public String superAppJumpParams;
}
