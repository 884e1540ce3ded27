package com.jalnoren.utils;

import java.io.Closeable;

/**
 * 流工具
 */
public class IOUtil {

    /** 关闭流，忽略异常 */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
