/*
 * Registers the Aiolos analytics module under "aiolosAnalysis", version 1, with no dependencies
 * and nothing to release.
 */
package com.ralbetec.jalnoren.analysis.aiolos;

import com.ralbetec.jalnoren.analysis.interfaces.IAiolosAnalysis;
import com.ralbetec.jalnoren.base.BBModule;

/**
 * Aiolos 埋点组件模块(aiolosAnalysis)，实现为 AiolosAnalysisImpl
 */
class AiolosModule extends BBModule<IAiolosAnalysis> {

    @Override
    protected IAiolosAnalysis getModuleImpl() {
        // Returns the shared AiolosAnalysisImpl singleton, not a new object.
        return AiolosAnalysisImpl.getInstance();
    }

    @Override
    public int getVersionCode() {
        return 1;
    }

    @Override
    public String getVersionName() {
        return "1.0.0";
    }

    @Override
    public String getModuleName() {
        return "aiolosAnalysis";
    }

    @Override
    public String desc() {
        return "Aiolos 埋点组件";
    }

    @Override
    public String[] listDependencies() {
        return new String[0];
    }

    @Override
    public void release() {
    }
}
