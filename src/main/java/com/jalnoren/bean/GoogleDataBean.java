/*
 * Same shape as DomesticDataBean, but with GoogleAdDetailBean items under the keys media and
 * recommend. Missing keys leave the lists null.
 */
package com.jalnoren.bean;

import java.util.List;

/**
 * 谷歌版自媒体广告数据：自家媒体与推荐两个列表
 */
public class GoogleDataBean {
    private List<GoogleAdDetailBean> media;
    private List<GoogleAdDetailBean> recommend;

    public List<GoogleAdDetailBean> getMedia() {
        return media;
    }

    public List<GoogleAdDetailBean> getRecommend() {
        return recommend;
    }
}
