package com.jalnoren.utils;

import com.ralbetec.jalnoren.base.proxy.LogUtil;

/**
 * 给游戏引擎的回调。
 * 最小版本（网络部分写的，只有 BBPlatformRequestObserver 用到的两个方法）：暂只记录日志，
 * 交给引擎的实现由启动部分（part 2）补上
 */
public class GameCallbackManager {
    private static final String TAG = "GameCallbackManager";

    /**
     * cocos 引擎回调
     */
    public static void gameCallback(String method, String params, String callback) {
        LogUtil.e(TAG, "gameCallback " + method + " " + params + " " + callback);
    }

    /**
     * unity 引擎回调
     */
    public static void u3dCallback(String method, String data) {
        LogUtil.e(TAG, "u3dCallback " + method + " " + data);
    }
}
