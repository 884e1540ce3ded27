/*
 * Two read-only AdDetailBean lists read from the JSON keys media and recommend. A missing key
 * leaves that list null.
 */
package com.jalnoren.bean;

import java.util.List;

/**
 * 国内自媒体广告数据：自家媒体与推荐两个列表
 */
public class DomesticDataBean {
    private List<AdDetailBean> media;
    private List<AdDetailBean> recommend;

    public List<AdDetailBean> getMedia() {
        return media;
    }

    public List<AdDetailBean> getRecommend() {
        return recommend;
    }
}
