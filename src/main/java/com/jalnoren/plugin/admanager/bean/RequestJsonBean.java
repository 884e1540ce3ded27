/*
 * Holds a response with a status string and a DomesticDataBean payload, read through getters only;
 * neither class sets them.
 */
package com.jalnoren.plugin.admanager.bean;

import com.jalnoren.bean.DomesticDataBean;

/**
 * 国内自媒体列表接口返回：status 为 1 时 data 有效
 */
public class RequestJsonBean {
    private String status;
    private DomesticDataBean data;

    public String getStatus() {
        return status;
    }

    public DomesticDataBean getData() {
        return data;
    }
}
