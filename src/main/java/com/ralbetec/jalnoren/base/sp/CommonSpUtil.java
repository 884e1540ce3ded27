/*
 * Eager singleton whose sole override of BaseSpUtil names its store "jalnoren_common_sp".
 */
package com.ralbetec.jalnoren.base.sp;

/**
 * SDK 公共 SP 文件
 */
public class CommonSpUtil extends BaseSpUtil {
    private static final CommonSpUtil instance = new CommonSpUtil();

    public static CommonSpUtil get() {
        return instance;
    }

    @Override
    protected String getSpName() {
        return "jalnoren_common_sp";
    }
}
