package com.jalnoren.utils;

import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

import java.lang.reflect.Method;

/**
 * 平台 → 游戏引擎的回调
 * 引擎以 "SDK_Engine" 模块注册（IEngine：gameCallback(method) / gameCallback(method, params, callback)），
 * 未注册引擎时回调只记日志。
 */
public class GameCallbackManager {

    /** 平台启动完成（启动页结束、进入游戏）时通知引擎的方法名 */
    public static final String GAME_START = "GAME_START";
    private static final String ENGINE_MODULE = "SDK_Engine";

    /** 启动流程结束，通知游戏开始 */
    public static void callGameStart() {
        gameCallback(GAME_START);
    }

    public static void gameCallback(String method) {
        LogUtil.game().d("gameCallback", method);
        invokeEngine(new Class[]{String.class}, method);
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
        invokeEngine(new Class[]{String.class, String.class, String.class}, method, key, data);
    }

    /** Unity 引擎回调：data 为 JSON */
    public static void u3dCallback(String method, String data) {
        LogUtil.game().d("u3dCallback", method, data);
        invokeEngine(new Class[]{String.class, String.class, String.class}, method, null, data);
    }

    private static void invokeEngine(Class<?>[] types, Object... args) {
        if (!ModuleManager.contain(ENGINE_MODULE)) return;
        Object engine = ModuleManager.getModule(ENGINE_MODULE);
        if (engine == null) return;
        try {
            Method method = engine.getClass().getMethod("gameCallback", types);
            method.invoke(engine, args);
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }
}
