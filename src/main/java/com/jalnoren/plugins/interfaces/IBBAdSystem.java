package com.jalnoren.plugins.interfaces;

/**
 * 国内版自媒体广告系统插件接口（宝宝广告系统）
 */
public interface IBBAdSystem {
    /** 某广告位交给展示场景的数据（ADMediaBean 列表 JSON） */
    String getADData(String position);

    /** 某广告位的服务器数据 */
    void onHandleData(String data, String position);

    /** 算法推荐数据 */
    void onHandleAlgorithmData(String data);

    /** 用本地保存的算法数据 */
    void handleLocalAlgorithmData();

    /** 用本地保存的数据加载某广告位 */
    void handleLocalData(String position);

    /** 记录某广告的展示（key、更新时间、展示次数、媒体类型） */
    void writeShowTime(String key, String updateTime, String showNum, String mediaType);

    /** 记录本地应用图标的展示次数 */
    void writeLocalApkShowNum(String position, String appKey, String adType);

    /** 请求家长中心广告 */
    void requestParentCenterAd();

    /** 当前是否在网页广告页 */
    boolean isInWebAdActivity();
}
