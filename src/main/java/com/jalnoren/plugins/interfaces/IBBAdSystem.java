package com.jalnoren.plugins.interfaces;

/**
 * 描述：本公司广告（自推）系统插件接口（国内版）
 */
public interface IBBAdSystem {

    /** 请求某类广告的列表（结果存本地，之后由 getADData 取） */
    void requestAdList(String type);

    /** 某广告位的广告数据（JSON），无数据为空串 */
    String getADData(String position);

    /** 用本地缓存的数据处理某广告位 */
    void handleLocalData(String position);

    /** 用本地缓存的算法推荐数据 */
    void handleLocalAlgorithmData();

    /** 请求家长中心广告 */
    void requestParentCenterAd();

    /** 是否正在网页广告页 */
    boolean isInWebAdActivity();
}
