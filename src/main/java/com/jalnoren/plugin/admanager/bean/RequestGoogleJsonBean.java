/*
 * Holds a response with a status string and a GoogleDataBean payload, read through getters only;
 * neither class sets them.
 */
package com.jalnoren.plugin.admanager.bean;

import com.jalnoren.bean.GoogleDataBean;

/**
 * 谷歌版自媒体列表接口返回：status 为 1 时 data 有效
 */
public class RequestGoogleJsonBean {
    private String status;
    private GoogleDataBean data;

    public String getStatus() {
        return status;
    }

    public GoogleDataBean getData() {
        return data;
    }
}
