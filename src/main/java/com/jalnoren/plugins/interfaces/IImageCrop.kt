package com.jalnoren.plugins.interfaces

/**
 * 图片裁剪插件接口
 */
interface IImageCrop {
    /** 裁剪 cropPath 的图片为 outputX × outputY */
    fun crop(cropPath: String, outputX: Int, outputY: Int)
}
