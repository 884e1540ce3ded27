package com.jalnoren.plugins.pao;

import com.jalnoren.utils.BBLogUtil;

/**
 * 描述：日志门面：广告相关的运行日志（调试台插件缺席时只写 logcat）
 */
public class LogPao extends BasePao {

    /**
     * 记一条广告日志
     */
    public static void addAdLog(String log) {
        BBLogUtil.e("AdLog", log);
    }
}
