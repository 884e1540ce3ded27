/*
 * Saves text to a file and reads it back, both as UTF-8, returning false or "" on IO errors after
 * logging them.
 */
package com.jalnoren.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 描述：文本数据文件的读写
 */
public class ExtendBBFileUtil {

    /**
     * 把文本写到目录下的文件中（目录不存在则创建）
     *
     * @param data     内容
     * @param dirPath  目录（以 / 结尾）
     * @param fileName 文件名
     */
    public static boolean saveData(String data, String dirPath, String fileName) {
        File dir = new File(dirPath);
        // Fails only when the folder is missing and cannot be created.
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        // File(dir, fileName) joins the parts, so dirPath works with or without a trailing slash.
        try (OutputStream out = new FileOutputStream(new File(dir, fileName))) {
            // Existing content is replaced, and null data writes an empty file.
            out.write((data == null ? "" : data).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            BBLogUtil.e("ExtendBBFileUtil", "saveData " + e.getMessage());
            return false;
        }
    }

    /**
     * 读出文件文本，文件不存在时返回 ""
     */
    public static String getData(String filePath) {
        if (TextUtils.isEmpty(filePath) || !new File(filePath).isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(filePath)) {
            byte[] buf = new byte[(int) new File(filePath).length()];
            int off = 0;
            int n;
            // read may return fewer bytes than asked for, so the loop continues until the buffer
            // is full or the stream ends, and only the off bytes read are decoded.
            while (off < buf.length && (n = in.read(buf, off, buf.length - off)) > 0) {
                off += n;
            }
            return new String(buf, 0, off, StandardCharsets.UTF_8);
        } catch (IOException e) {
            BBLogUtil.e("ExtendBBFileUtil", "getData " + e.getMessage());
            return "";
        }
    }
}
