package com.ralbetec.jalnoren.baseservice.engine;

/**
 * 引擎状态监听：主页初始化、进入内容、回到主页
 */
public interface EngineListener {

    /** 初始化"主页" */
    void initHomePage();

    /** 进入内容 */
    void intoGame();

    /** 回到"主页" */
    void goBackToHomePage();
}
