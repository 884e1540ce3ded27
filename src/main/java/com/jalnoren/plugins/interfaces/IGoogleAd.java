package com.jalnoren.plugins.interfaces;

/**
 * 谷歌自有广告（推荐位数据）插件接口
 */
public interface IGoogleAd {
    /** 广告位的数据（JSON 数组字符串），无数据返回 null */
    String getADData(String adPosition);

    /** 推荐序列号（统计用） */
    String getSeqId(String appKey, String localImagePath, String adPosition);

    /** 预加载该广告位某应用的素材 */
    void preLoad(String adPosition, String appKey);

    /** 整理本地数据（黑名单、过期） */
    void handleLocalData(String adPosition);

    /** 记录展示次数与时间 */
    void writeShowTime(String key, String updateTime, String showNum);
}
