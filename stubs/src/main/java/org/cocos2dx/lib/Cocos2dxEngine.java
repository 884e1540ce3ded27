package org.cocos2dx.lib;

import android.content.Context;

import com.ralbetec.android.base.ModuleExistException;
import com.ralbetec.jalnoren.base.BBModule;
import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.baseservice.engine.BaseEngineView;
import com.ralbetec.jalnoren.baseservice.module.IEngine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the cocos2d-x game engine (a native host program, not rebuilt here) as the app sees it
 * through IEngine. {@link #init()} registers it as the engine module "SDK_Engine"; it keeps the callbacks it is
 * handed (readable through {@link #callbacks()}) and does nothing else. It draws no game view.
 */
public class Cocos2dxEngine implements IEngine {

    private static final Cocos2dxEngine ENGINE = new Cocos2dxEngine();
    private final List<String[]> callbacks = Collections.synchronizedList(new ArrayList<String[]>());

    /** Registers the stand-in as the engine module (once). */
    public static void init() {
        if (ModuleManager.contain("SDK_Engine")) {
            return;
        }
        try {
            ModuleManager.addModule("SDK_Engine", new BBModule<IEngine>() {
                @Override
                protected IEngine getModuleImpl() {
                    return ENGINE;
                }

                @Override
                public String[] listDependencies() {
                    return new String[0];
                }

                @Override
                public int getVersionCode() {
                    return 1;
                }

                @Override
                public String getVersionName() {
                    return "1";
                }

                @Override
                public void release() {
                }

                @Override
                public String desc() {
                    return "cocos2d-x engine stand-in";
                }

                @Override
                public String getModuleName() {
                    return "SDK_Engine";
                }
            });
        } catch (ModuleExistException ignored) {
        }
    }

    public static Cocos2dxEngine get() {
        return ENGINE;
    }

    /** The callbacks received so far: {method} or {method, params, callback}. */
    public List<String[]> callbacks() {
        synchronized (callbacks) {
            return new ArrayList<>(callbacks);
        }
    }

    @Override
    public BaseEngineView createEngineView(Context context) {
        return null;
    }

    @Override
    public void gameCallback(String method) {
        callbacks.add(new String[]{method});
    }

    @Override
    public void gameCallback(String method, String params, String callback) {
        callbacks.add(new String[]{method, params, callback});
    }
}
