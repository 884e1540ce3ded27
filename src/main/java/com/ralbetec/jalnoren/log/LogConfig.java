/*
 * Public entry point that forwards log setup and config lookup to the package-private LogHelper.
 */
package com.ralbetec.jalnoren.log;

public class LogConfig {
    public static LogUtil.Config init(){
        return LogHelper.init();
    }

    public static LogUtil.Config getConfig() {
        return LogHelper.getConfig();
    }
}
