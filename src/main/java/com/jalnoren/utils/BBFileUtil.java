package com.jalnoren.utils;

import java.security.MessageDigest;
import java.math.BigInteger;
import java.io.InputStream;
import java.io.FileOutputStream;
import java.io.FileInputStream;
import com.jalnoren.app.App;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;

/**
 * 描述：文件工具
 */
public class BBFileUtil {

    /** 文件是否存在（非目录） */
    public static boolean checkFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.isFile();
    }

    /** files 目录下是否有该相对路径的文件 */
    public static boolean checkFileInFilesDir(String relativePath) {
        return !TextUtils.isEmpty(relativePath) && new File(App.get().getFilesDir(), relativePath).isFile();
    }

    /**
     * 删除文件或目录（含其中所有文件）
     *
     * @return 删除后不再存在为 true
     */
    public static boolean removeFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        delete(file);
        return !file.exists();
    }

    /** 删除目录（含其中所有文件） */
    public static void removeDirectory(String path) {
        if (!TextUtils.isEmpty(path)) {
            delete(new File(path));
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** 文件的 MD5（小写十六进制），读不到为 null */
    public static String getFileMD5(File file) {
        try {
            return getInputStreamMD5(new FileInputStream(file));
        } catch (Exception e) {
            return null;
        }
    }

    /** 流的 MD5（读完后关闭），读不到为 null */
    public static String getInputStreamMD5(InputStream in) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                digest.update(buf, 0, n);
            }
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (Exception e) {
            return null;
        } finally {
            IOUtil.close(in);
        }
    }

    /** 保存为 PNG */
    public static boolean savePNG(Bitmap bitmap, String path) {
        if (bitmap == null || TextUtils.isEmpty(path)) {
            return false;
        }
        FileOutputStream out = null;
        try {
            File file = new File(path);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            return false;
        } finally {
            IOUtil.close(out);
        }
    }
}
