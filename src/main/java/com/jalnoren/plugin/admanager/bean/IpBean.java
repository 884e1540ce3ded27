package com.jalnoren.plugin.admanager.bean;

import java.util.List;

/**
 * IP 定位接口返回数据：status 为 1 时 data 为 [国家, 省份, 城市, …]
 */
public class IpBean {

    private int status;
    private List<String> data;

    public int getStatus() {
        return status;
    }

    public List<String> getData() {
        return data;
    }
}
