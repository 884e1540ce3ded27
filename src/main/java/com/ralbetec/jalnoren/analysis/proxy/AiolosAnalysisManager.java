package com.ralbetec.jalnoren.analysis.proxy;

import com.ralbetec.jalnoren.base.proxy.LogUtil;

/**
 * Aiolos 事件统计代理（启动部分所需的最小版本：事件记入 aiolos 日志；完整版随统计部分加入）
 */
public class AiolosAnalysisManager {

    private static final AiolosAnalysisManager instance = new AiolosAnalysisManager();

    public static AiolosAnalysisManager getInstance() {
        return instance;
    }

    /** 记录事件 */
    public void recordEvent(String eventId, String value) {
        LogUtil.aiolos().d("recordEvent", eventId, value);
    }
}
