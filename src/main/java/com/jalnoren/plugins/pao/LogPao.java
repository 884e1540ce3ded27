package com.jalnoren.plugins.pao;

import com.jalnoren.utils.BBLogUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

/**
 * 日志门面：广告日志与路由（电子）日志记入日志与调试台
 */
public class LogPao extends BasePao {

    /** 广告日志 */
    public static void addAdLog(String log) {
        BBLogUtil.ad(log);
    }

    /** 路由请求与结果 */
    public static void addElectLog(String request, String result) {
        LogUtil.d("ElectLog", request + " " + result);
    }
}
