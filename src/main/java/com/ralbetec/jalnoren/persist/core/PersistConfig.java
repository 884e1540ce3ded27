package com.ralbetec.jalnoren.persist.core;

/**
 * 组件通用配置
 */
public class PersistConfig {

    /**
     * 组件初始化
     */
    public static void init() {
        //初始化
        PersistHelper.init();
    }
}
