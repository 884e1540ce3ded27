/*
 * Serializes cache values as UTF-8 JSON text with one Gson instance, fulfilling the read and write
 * contract that CacheCore calls on its files.
 */
package com.ralbetec.jalnoren.network.cache.converter;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

/**
 * 默认缓存转换：以 JSON 文本存取
 */
public class GsonDiskConverter implements IDiskConverter {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final Gson mGson = new Gson();

    @Override
    public <T> T load(InputStream source, Type type) {
        try {
            // Any parsing failure, including JSON that does not match type, becomes null, which
            // CacheCore passes on as a miss.
            return mGson.fromJson(new InputStreamReader(source, UTF8), type);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public boolean writer(OutputStream sink, Object data) {
        try {
            Writer writer = new OutputStreamWriter(sink, UTF8);
            mGson.toJson(data, writer);
            // The writer buffers, so flushing is needed before CacheCore closes the underlying
            // stream.
            writer.flush();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
