package com.jalnoren.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 小文件读写：以文本保存、读取数据文件（防误触名单、图标数据等）
 */
public class ExtendBBFileUtil {

    private ExtendBBFileUtil() {
    }

    /**
     * 读取文件全部文本
     *
     * @param path 文件路径
     * @return 文件内容；文件不存在或读取失败时返回空串
     */
    public static String getData(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            BBLogUtil.e("ExtendBBFileUtil getData fail " + e.getMessage());
            return "";
        }
    }

    /**
     * 以文本覆盖保存文件，目录不存在时创建
     *
     * @param data     文本
     * @param dir      目录
     * @param fileName 文件名
     */
    public static boolean saveData(String data, String dir, String fileName) {
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(new File(folder, fileName))) {
            out.write((data == null ? "" : data).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            BBLogUtil.e("ExtendBBFileUtil saveData fail " + e.getMessage());
            return false;
        }
    }
}
