/*
 * Builds a soft background from a bitmap in three steps. It shrinks the source by SCALE, replaces
 * each small pixel with the average of itself and its in-bounds neighbours, then stretches the
 * result to width x height, where the upscale smooths it further.
 */
package com.jalnoren.plugin.startupview.utils

import android.graphics.Bitmap

/**
 * 图片模糊：用作视频两侧/上下留白处的背景
 */
object ImageBlurUtil {

    /** 缩小的倍数，越大越模糊 */
    private const val SCALE = 8

    /**
     * 缩小后做一次均值模糊，再放大到目标尺寸
     *
     * @return 新图片，尺寸 width x height
     */
    fun blur(source: Bitmap, width: Int, height: Int): Bitmap {
        // Each side is divided by SCALE but kept at least 1, so a 1920x1080 source becomes
        // 240x135.
        val w = Math.max(1, source.width / SCALE)
        val h = Math.max(1, source.height / SCALE)
        val small = Bitmap.createScaledBitmap(source, w, h, true)
        val pixels = IntArray(w * h)
        small.getPixels(pixels, 0, w, 0, 0, w, h)
        val out = IntArray(w * h)
        for (y in 0 until h) {
            for (x in 0 until w) {
                var a = 0; var r = 0; var g = 0; var b = 0; var n = 0
                for (dy in -1..1) for (dx in -1..1) {
                    val xx = x + dx
                    val yy = y + dy
                    // Border pixels average only neighbours inside the image, so n runs from 4 at
                    // a corner to 9 inside and is never zero.
                    if (xx < 0 || yy < 0 || xx >= w || yy >= h) continue
                    val c = pixels[yy * w + xx]
                    a += c ushr 24; r += (c shr 16) and 0xFF; g += (c shr 8) and 0xFF; b += c and 0xFF
                    n++
                }
                out[y * w + x] = ((a / n) shl 24) or ((r / n) shl 16) or ((g / n) shl 8) or (b / n)
            }
        }
        val blurred = Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888)
        return Bitmap.createScaledBitmap(blurred, Math.max(1, width), Math.max(1, height), true)
    }
}
