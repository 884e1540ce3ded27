/*
 * Registers the Firebase analytics module under "firebaseAnalysis", version 1, with no
 * dependencies and nothing to release.
 */
package com.ralbetec.jalnoren.analysis.firebase;

import com.ralbetec.jalnoren.analysis.interfaces.IFirebaseAnalysis;
import com.ralbetec.jalnoren.base.BBModule;

/**
 * Firebase 埋点组件模块(firebaseAnalysis)，实现为 FirebaseAnalysisImpl
 */
class FirebaseModule extends BBModule<IFirebaseAnalysis> {

    @Override
    protected IFirebaseAnalysis getModuleImpl() {
        // Returns the shared FirebaseAnalysisImpl singleton, not a new object.
        return FirebaseAnalysisImpl.getInstance();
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
        return "firebaseAnalysis";
    }

    @Override
    public String desc() {
        return "Firebase 埋点组件";
    }

    @Override
    public String[] listDependencies() {
        return new String[0];
    }

    @Override
    public void release() {
    }
}
