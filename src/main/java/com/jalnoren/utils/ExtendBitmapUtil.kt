/*
 * Loads a bitmap through BitmapUtil.compress with both bounds set to target, then rescales it so
 * the longer side equals target and the aspect ratio is kept. A null result or a zero dimension
 * gives null.
 */
package com.jalnoren.utils

import android.graphics.Bitmap

class ExtendBitmapUtil : BitmapUtil() {
    companion object {

        /**
         * description：位图压缩+缩放
         *
         * @param path    文件路径
         * @param target   缩放大小
         */
        @JvmOverloads
        fun compressAndScale(path: String, target: Int = 1024): Bitmap? {
            var bitmap = BitmapUtil.compress(path, target, target)
            val width: Int = bitmap?.width ?: 0
            val height: Int = bitmap?.height ?: 0
            if (bitmap == null || width == 0 || height == 0) {
                return null
            }
            var newHeight = target
            var newWidth = target

            // Example: 2000x1000 with target 1024 gives 1000 / (2000 / 1024) = 512, so the result
            // is 1024x512. A square image becomes target by target.
            if (width > height) {
                newHeight = (height / (width / newWidth.toFloat())).toInt()
            } else if (width < height) {
                newWidth = (width / (height / newHeight.toFloat())).toInt()
            }
            bitmap = BitmapUtil.scale(bitmap, newWidth, newHeight, true)
            return bitmap
        }
    }
}
