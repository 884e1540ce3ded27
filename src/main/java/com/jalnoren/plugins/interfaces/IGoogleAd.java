package com.jalnoren.plugins.interfaces;

import com.jalnoren.bean.GoogleDataBean;

/**
 * 谷歌版自媒体广告插件接口
 */
public interface IGoogleAd {
    /** 自有插屏的数据（JSON）：更新插屏序列图 */
    void onHandleGoogleData(String json);

    /** 某广告位的服务器数据 */
    void onHandleGoogleData(GoogleDataBean data, String position);

    /** 某广告位交给展示场景的数据（ADMediaBean 列表 JSON） */
    String getADData(String position);

    /** 用本地保存的数据加载某广告位 */
    void handleLocalData(String position);

    /** 预加载某广告下一张序列图 */
    void preLoad(String position, String appKey);

    /** 本地图片对应的序列图 id */
    String getSeqId(String appKey, String localImagePath, String position);

    /** 某广告序列图的本地目录 */
    String getSeqPath(String appKey);

    /** 某广告当前序列图（相对地址） */
    String getImage(String appKey, String position);

    /** 序列移到下一张 */
    void updateSeq(String appKey, String position);

    /** 记录一次展示 */
    void writeShowTime(String key, String updateTime, String showNum);
}
