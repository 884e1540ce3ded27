/*
 * Supplies the engine module registered as SDK_Unity through one static BaseManagerTemplate
 * instance. The default module it declares is null.
 */
package com.ralbetec.jalnoren.baseservice.impl;

import com.ralbetec.jalnoren.baseservice.module.IEngine;
import com.ralbetec.jalnoren.baseservice.template.BaseManagerTemplate;

/**
 * Unity引擎
 */
class UnityEngineManager extends BaseManagerTemplate<IEngine> {
    private static UnityEngineManager manager = new UnityEngineManager();

    public static IEngine getInstance() {
        return manager.getImpl();
    }

    @Override
    protected IEngine getDefaultModule() {
        return null;
    }

    @Override
    protected String getModuleName() {
        return "SDK_Unity";
    }
}
