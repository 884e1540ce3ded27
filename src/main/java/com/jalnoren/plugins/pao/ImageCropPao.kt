/*
 * Passes image crop requests to a plugin fetched by name on each call, and does nothing when no
 * plugin is returned.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.IImageCrop

class ImageCropPao : BasePao() {

    companion object {

        /** 获取插件对象 */
        private fun getPlugin(): IImageCrop? {
            return getPlugin("ImageCrop") as IImageCrop?
        }

        /**
         * description：图片裁剪
         */
        fun crop(cropPath:String,outputX:Int,outputY:Int){
            getPlugin()?.crop(cropPath, outputX, outputY)
        }

    }

}
