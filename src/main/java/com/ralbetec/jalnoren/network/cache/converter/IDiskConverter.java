package com.ralbetec.jalnoren.network.cache.converter;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;

/**
 * 磁盘缓存的读写转换
 */
public interface IDiskConverter {
    /**
     * 读出对象，失败返回 null
     */
    <T> T load(InputStream source, Type type);

    /**
     * 写入对象
     *
     * @return 是否成功
     */
    boolean writer(OutputStream sink, Object data);
}
