/*
 * Keeps an in-memory, newest-first list of result records in one lazily created instance.
 * addWeMedia stamps each record with the current time. The getter hands out the live list, and the
 * setter replaces it outright.
 */
package com.jalnoren.plugin.debugsystem.manage;

import com.jalnoren.plugin.debugsystem.bean.WeMediaBean;

import java.util.ArrayList;
import java.util.List;

/**
 * describe：自媒体投放结果存储类
 */
public class WeMediaManager {

    private static WeMediaManager instance;

    /**
     * Double-checked locking: the lock is taken only while no instance exists yet.
     */
    public static WeMediaManager getInstance() {
        if (instance == null) {
            synchronized (WeMediaManager.class) {
                if (instance == null) {
                    instance = new WeMediaManager();
                }
            }
        }
        return instance;
    }
    //保存记录
    private List<WeMediaBean> weMediaBeanList = new ArrayList<>();

    private WeMediaManager() {
    }

    /**
     * 返回结果存储
     *
     */
    public void addWeMedia(String key, String adDataResult, String insertPushResult) {
        WeMediaBean bean = new WeMediaBean();
        bean.setTime(System.currentTimeMillis());
        bean.setKey(key);
        bean.setAdDataResult(adDataResult);
        bean.setInsertPushResult(insertPushResult);
        // Inserting at index 0 keeps the most recent record at the head of the list.
        weMediaBeanList.add(0,bean);
    }

    public List<WeMediaBean> getWeMediaBeanList() {
        return weMediaBeanList;
    }

    public void setWeMediaBeanList(List<WeMediaBean> weMediaBeanList) {
        this.weMediaBeanList = weMediaBeanList;
    }
}
