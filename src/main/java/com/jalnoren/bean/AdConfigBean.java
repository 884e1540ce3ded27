package com.jalnoren.bean;

import java.util.List;
import java.util.Map;

/**
 * 广告配置接口返回数据（国内按渠道配置、国际 BIAP 配置共用）。
 * status 为 "1" 时 data 有效；data[0] 以广告位 ID 为键（1 开屏、17 Banner A、30/31 Banner B1/B2、
 * 32 Banner B3、21 插屏、23 激励视频、27 视频贴片、2 退出/原生），值为该位的广告商配置列表。
 */
public class AdConfigBean {

    private String status;
    private List<Map<String, List<AdConfigItemBean>>> data;

    public String getStatus() {
        return status;
    }

    public List<Map<String, List<AdConfigItemBean>>> getData() {
        return data;
    }
}
