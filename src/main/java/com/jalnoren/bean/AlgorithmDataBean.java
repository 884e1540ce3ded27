/*
 * Read-only response wrapper. status is a String, so callers compare it as text, and data holds
 * the recommended AdDetailBean items.
 */
package com.jalnoren.bean;

import java.util.List;

/**
 * 算法推荐接口返回：status 为 1 时 data 为推荐的自媒体广告
 */
public class AlgorithmDataBean {
    private String status;
    private List<AdDetailBean> data;

    public String getStatus() {
        return status;
    }

    public List<AdDetailBean> getData() {
        return data;
    }
}
