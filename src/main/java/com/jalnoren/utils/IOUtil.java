/*
 * Stream helpers: a close that swallows errors, and reading an asset file fully into a UTF-8
 * string.
 */
package com.jalnoren.utils;

import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import com.jalnoren.app.App;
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
            // Close failures are printed, not rethrown, so callers in finally blocks are not
            // interrupted.
            e.printStackTrace();
        }
    }

    /**
     * 读取 assets 中的 JSON 文本
     *
     * @return 文本，文件不存在时为空串
     */
    public static String getJsonFromAssets(String fileName) {
        InputStream in = null;
        try {
            in = App.get().getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            // Any failure, not only a missing file, gives "".
            return "";
        } finally {
            // in stays null when open fails, and close returns at once on null.
            close(in);
        }
    }
}
