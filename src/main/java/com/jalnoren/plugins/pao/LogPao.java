package com.jalnoren.plugins.pao;

import com.jalnoren.utils.BBLogUtil;

/**
 * 日志门面：广告日志写入宿主日志
 */
public class LogPao {

    public static void addAdLog(String msg) {
        BBLogUtil.ad(msg);
    }
}
