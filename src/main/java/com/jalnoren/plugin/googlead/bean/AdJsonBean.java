/*
 * Wraps one list of GoogleAdDetailBean named common. It has a getter and a setter and no default,
 * so the list is null until set.
 */
package com.jalnoren.plugin.googlead.bean;

import com.jalnoren.bean.GoogleAdDetailBean;

import java.util.List;

/**
 * 某广告位本地保存的自媒体数据（媒体与推荐合并后的列表）
 */
public class AdJsonBean {
    private List<GoogleAdDetailBean> common;

    public List<GoogleAdDetailBean> getCommon() {
        return common;
    }

    public void setCommon(List<GoogleAdDetailBean> common) {
        this.common = common;
    }
}
