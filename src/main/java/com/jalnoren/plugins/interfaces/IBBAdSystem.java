package com.jalnoren.plugins.interfaces;

import com.jalnoren.bean.AdDetailBean;
import com.jalnoren.bean.DomesticDataBean;

import java.util.List;

/**
 * 描述：国内自媒体广告系统插件（开屏、台标、Banner 等自媒体数据）
 */
public interface IBBAdSystem {

    void onHandleData(DomesticDataBean data, String position);

    void handleLocalData(String position);

    void onHandleAlgorithmData(List<AdDetailBean> data);

    void handleLocalAlgorithmData();

    String getADData(String position);

    boolean isInWebAdActivity();

    void requestParentCenterAd();

    void writeLocalApkShowNum(String position, String appKey, String adType);

    void writeShowTime(String key, String updateTime, String showNum, String mediaType);
}
