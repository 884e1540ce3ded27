package com.jalnoren.plugins.interfaces;

/**
 * 国内自媒体广告系统插件接口（按广告位取本地广告数据、记录展示次数）
 */
public interface IBBAdSystem {
    /** 广告位 position 的本地广告数据（JSON），没有时为空串 */
    String getADData(String position);

    /** 广告位 position 的本地数据已被使用，准备下一条 */
    void handleLocalData(String position);

    /** 记录一次展示 */
    void writeShowTime(String key, String updateTime, String showNum, String mediaType);

    /** 当前是否在广告网页界面 */
    boolean isInWebAdActivity();

    /** 请求某类广告的列表（结果存本地，之后由 getADData 取） */
    void requestAdList(String type);

    /** 用本地缓存的算法推荐数据 */
    void handleLocalAlgorithmData();

    /** 请求家长中心广告 */
    void requestParentCenterAd();

    /** 某广告位的服务器数据 */
    void onHandleData(String data, String position);

    /** 算法推荐数据 */
    void onHandleAlgorithmData(String data);

    /** 记录本地应用图标的展示次数 */
    void writeLocalApkShowNum(String position, String appKey, String adType);
}
