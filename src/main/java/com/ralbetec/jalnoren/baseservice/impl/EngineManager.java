/*
 * Static access to engines and to engine events. getEngine looks up the module registered as
 * SDK_Engine, or uses EngineType to choose the Cocos2dx or Unity manager. A static list of
 * listeners receives the initHomePage, intoGame and goBackToHomePage broadcasts, in the order the
 * listeners were added.
 */
package com.ralbetec.jalnoren.baseservice.impl;

import com.ralbetec.jalnoren.baseservice.engine.EngineListener;
import com.ralbetec.jalnoren.baseservice.engine.EngineType;
import com.ralbetec.jalnoren.baseservice.module.IEngine;
import com.ralbetec.jalnoren.baseservice.template.BaseManagerTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * 引擎管理，提供访问引擎的快捷方式
 */
public class EngineManager extends BaseManagerTemplate<IEngine> {
    private static EngineManager instance = new EngineManager();
    /**
     * Not synchronized. Adding or removing a listener from inside a callback during a broadcast
     * can throw ConcurrentModificationException.
     */
    final static List<EngineListener> engineListenerList = new ArrayList<>();

    /**
     * 获取引擎
     *
     * @return 引擎对象
     */
    public static IEngine getEngine() {
        return instance.getImpl();
    }

    /**
     * 获取引擎对象
     *
     * @param type {@link EngineType}
     * @return 引擎对象
     */
    public static IEngine getEngine(@EngineType int type) {
        if (type == EngineType.TYPE_AUTO) {
            return instance.getImpl();
        }
        if (type == EngineType.TYPE_COCOS_2DX) {
            return Cocos2dxEngineManager.getInstance();
        }
        if (type == EngineType.TYPE_UNITY) {
            return UnityEngineManager.getInstance();
        }
        // Any unknown type value falls back to the SDK_Engine module, the same as TYPE_AUTO.
        return instance.getImpl();
    }

    /**
     * 添加引擎监听器
     *
     * @param engineListener 引擎监听器
     */
    public static void addListener(EngineListener engineListener) {
        // Duplicates, judged by equals, are ignored, so a listener added twice is still called
        // once per broadcast.
        if (engineListenerList.contains(engineListener)) {
            return;
        }
        engineListenerList.add(engineListener);
    }

    /**
     * 移除监听器
     *
     * @param engineListener 引擎监听器
     */
    public static void removeListener(EngineListener engineListener) {
        // Removing a listener that was never added does nothing.
        engineListenerList.remove(engineListener);
    }

    /**
     * 初始化"主页"
     */
    public static void initHomePage() {
        for (EngineListener listener : engineListenerList) {
            listener.initHomePage();
        }
    }

    /**
     * 进入内容
     */
    public static void intoGame() {
        for (EngineListener listener : engineListenerList) {
            listener.intoGame();
        }
    }

    /**
     * 回到"主页"
     */
    public static void goBackToHomePage() {
        for (EngineListener listener : engineListenerList) {
            listener.goBackToHomePage();
        }
    }

    @Override
    protected IEngine getDefaultModule() {
        return null;
    }

    @Override
    protected String getModuleName() {
        return "SDK_Engine";
    }

}
