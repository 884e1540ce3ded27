/*
 * Supplies the engine module registered as SDK_Cocos2dx through one static BaseManagerTemplate
 * instance. The default module it declares is null.
 */
package com.ralbetec.jalnoren.baseservice.impl;

import com.ralbetec.jalnoren.baseservice.module.IEngine;
import com.ralbetec.jalnoren.baseservice.template.BaseManagerTemplate;

/**
 * Cocos2dx引擎
 */
class Cocos2dxEngineManager extends BaseManagerTemplate<IEngine> {
    private static Cocos2dxEngineManager manager = new Cocos2dxEngineManager();

    public static IEngine getInstance() {
        return manager.getImpl();
    }

    @Override
    protected IEngine getDefaultModule() {
        return null;
    }

    @Override
    protected String getModuleName() {
        return "SDK_Cocos2dx";
    }
}
