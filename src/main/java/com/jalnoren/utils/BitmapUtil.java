/*
 * Loads bitmaps from files or assets, downsamples on decode, scales, and writes PNG files. The
 * public scaleImage methods read through read, which turns a missing image into an IOException,
 * resize through scale, and write through save, which creates parent folders and throws when
 * encoding fails.
 */
package com.jalnoren.utils;

import java.io.IOException;
import java.io.FileOutputStream;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jalnoren.app.App;

import java.io.File;
import java.io.InputStream;

/**
 * 图片读取工具
 */
public class BitmapUtil {

    /** 读本地图片，文件不存在或解码失败返回 null */
    public static Bitmap getBitmapFromPath(String path) {
        // A directory or a missing path returns null before any decoding is tried.
        if (path == null || !new File(path).isFile()) return null;
        try {
            return BitmapFactory.decodeFile(path);
        } catch (Exception e) {
            return null;
        }
    }

    /** 读 assets 内图片，失败返回 null */
    public static Bitmap getBitmapFromAssets(String path) {
        if (path == null) return null;
        try (InputStream is = App.get().getAssets().open(path)) {
            return BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            return null;
        }
    }

    /** 缩放到 width × height */
    public static Bitmap scale(Bitmap bitmap, int width, int height, boolean filter) {
        if (bitmap == null || width <= 0 || height <= 0) {
            // Non-positive sizes return the input unchanged instead of scaling it.
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, filter);
    }

    /**
     * 按目标尺寸降采样读取（读出的图不小于 reqWidth × reqHeight 的一半）
     */
    public static Bitmap compress(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // loaded.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample doubles while the image, halved once more, still covers the request. A
        // 1000×800 image asked for 300×200 stops at 2 because 1000/4 = 250 is under 300, so the
        // result is a 500×400 bitmap.
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 按比例缩放图片并存为 PNG
     *
     * @param scale 比例（1 为原尺寸）
     */
    public static void scaleImage(Context context, String pathIn, String pathOut, float scale) throws IOException {
        Bitmap bitmap = read(pathIn);
        // Sizes are rounded and kept at 1 or more: 301×200 at 0.5 gives 151×100, and a tiny scale
        // yields 1 instead of 0, which scale would ignore.
        save(scale(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true), pathOut);
    }

    /** 缩放图片到 width × height 并存为 PNG */
    public static void scaleImage(Context context, String pathIn, String pathOut, int width, int height) throws IOException {
        save(scale(read(pathIn), width, height, true), pathOut);
    }

    private static Bitmap read(String path) throws IOException {
        Bitmap bitmap = getBitmapFromPath(path);
        if (bitmap == null) {
            throw new IOException("no image at " + path);
        }
        return bitmap;
    }

    private static void save(Bitmap bitmap, String path) throws IOException {
        File file = new File(path);
        // A bare file name has no parent, so no folder is made.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("cannot write " + path);
            }
        } finally {
            // The stream is closed whether or not compress succeeded.
            IOUtil.close(out);
        }
    }

    /** 用 context 的 assets 读图片，失败返回 null */
    public static Bitmap getBitmapFromAssets(android.content.Context context, String path) {
        if (context == null || path == null) return null;
        try (InputStream is = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            return null;
        }
    }
}
