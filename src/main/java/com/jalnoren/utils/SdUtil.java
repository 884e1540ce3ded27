/*
 * Returns the free bytes on the partition holding the app's files directory, minus a reserve and
 * floored at 0. For example, 500 free minus 800 reserved gives 0.
 */
package com.jalnoren.utils;

import android.os.StatFs;

import com.jalnoren.app.App;

/**
 * 存储空间工具
 */
public class SdUtil {

    /**
     * 游戏可用的存储空间：应用数据所在分区的可用字节减去预留
     *
     * @param reserveBytes 预留给系统的字节数
     * @return 可用字节，不足时为 0
     */
    public static long getGameSDAvailableSizeByte(long reserveBytes) {
        StatFs fs = new StatFs(App.get().getFilesDir().getPath());
        return Math.max(0, fs.getAvailableBytes() - reserveBytes);
    }
}
