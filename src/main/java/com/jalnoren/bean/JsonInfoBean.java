/*
 * Reads only the updatetime key of an ad data file, as a string.
 */
package com.jalnoren.bean;

/**
 * 广告数据文件信息
 */
public class JsonInfoBean {
    private String updatetime;

    public String getUpdatetime() {
        return updatetime;
    }
}
