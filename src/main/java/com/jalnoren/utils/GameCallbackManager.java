/*
 * Each method logs the call, then forwards it to the engine returned by EngineManager.getEngine();
 * the three forms differ only in how many values they pass on.
 */
package com.jalnoren.utils;

import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.impl.EngineManager;
import com.ralbetec.jalnoren.baseservice.module.IEngine;

/**
 * 平台 → 游戏引擎的回调
 * 经 EngineManager.getEngine()（"SDK_Engine" 模块，IEngine）交给引擎，
 * 未注册引擎时回调只记日志。
 */
public class GameCallbackManager {

    /** 平台启动完成（启动页结束、进入游戏）时通知引擎的方法名 */
    public static final String GAME_START = "GAME_START";

    /** 启动流程结束，通知游戏开始 */
    public static void callGameStart() {
        // callGameStart is gameCallback with the GAME_START method name and no data.
        gameCallback(GAME_START);
    }

    public static void gameCallback(String method) {
        LogUtil.game().d("gameCallback", method);
        IEngine engine = EngineManager.getEngine();
        if (engine != null) engine.gameCallback(method);
    }

    /**
     * Cocos 引擎回调
     *
     * @param method 游戏回调方法名
     * @param key    结果键
     * @param data   结果数据
     */
    public static void gameCallback(String method, String key, String data) {
        LogUtil.game().d("gameCallback", method, key, data);
        IEngine engine = EngineManager.getEngine();
        if (engine != null) engine.gameCallback(method, key, data);
    }

    /** Unity 引擎回调：data 为 JSON */
    public static void u3dCallback(String method, String data) {
        LogUtil.game().d("u3dCallback", method, data);
        IEngine engine = EngineManager.getEngine();
        // Unity calls reuse the three-value engine method with a null key, so the JSON data
        // travels as the third value.
        if (engine != null) engine.gameCallback(method, null, data);
    }
}
