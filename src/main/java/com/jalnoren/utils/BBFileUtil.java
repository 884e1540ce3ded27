/*
 * Path-based file helpers: an existence check, the MD5 of a file or stream, PNG saving, recursive
 * deletion of files and folders, and a check for a path under the app's files directory. Failures
 * come back as null or false rather than as exceptions.
 */
package com.jalnoren.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * 文件工具
 */
public class BBFileUtil {

    /** 文件是否存在 */
    public static boolean checkFile(String path) {
        return path != null && !path.isEmpty() && new File(path).isFile();
    }

    /** 文件的 MD5（十六进制小写），失败返回 null */
    public static String getFileMD5(File file) {
        try {
            // A missing or unreadable file throws here and yields null; once the stream is open,
            // getInputStreamMD5 closes it.
            return getInputStreamMD5(new FileInputStream(file));
        } catch (Exception e) {
            return null;
        }
    }

    /** 读完流并返回其 MD5（十六进制小写），流会被关闭；失败返回 null */
    public static String getInputStreamMD5(InputStream is) {
        if (is == null) return null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Each digest byte becomes two lowercase hex digits, so 0x0a gives "0a" and the
                // 16-byte MD5 gives 32 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                is.close();
            } catch (Exception ignored) {
            }
        }
    }

    /** 把图片存为 PNG（自动建目录） */
    public static boolean savePNG(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) return false;
        File file = new File(path);
        File parent = file.getParentFile();
        // The mkdirs result is not checked; if the folder is still missing, opening the stream
        // fails and the method returns false.
        if (parent != null && !parent.exists()) parent.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            return false;
        }
    }

    /** 应用私有目录（files）下的相对路径是否存在 */
    public static boolean checkFileInFilesDir(String relativePath) {
        if (TextUtils.isEmpty(relativePath)) {
            return false;
        }
        return new File(com.jalnoren.app.App.get().getFilesDir(), relativePath).exists();
    }

    /** 删除文件或目录（含其内容） */
    public static boolean removeFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return delete(new File(path));
    }

    /** 删除目录（含其内容） */
    public static boolean removeDirectory(String path) {
        return removeFile(path);
    }

    /**
     * Children are deleted before their directory because a non-empty directory cannot be deleted.
     * The result only tells whether the top file was removed, and a missing path gives false.
     */
    private static boolean delete(File file) {
        if (!file.exists()) {
            return false;
        }
        // listFiles gives null for a plain file, so the loop is skipped.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
