/*
 * Engine contract: builds a BaseEngineView for a context and forwards game callbacks by method
 * name, optionally with params and a callback name.
 */
package com.ralbetec.jalnoren.baseservice.module;

import android.content.Context;

import com.ralbetec.jalnoren.baseservice.engine.BaseEngineView;

/**
 * 引擎相关接口
 */

public interface IEngine {

    BaseEngineView createEngineView(Context context);

    void gameCallback(String method);
    void gameCallback(String method, String params, String callback);
}
