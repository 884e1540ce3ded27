/*
 * Plays an animation through the plugin named MusicBoxCustom.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.ICustomVideo
import com.jalnoren.utils.PluginUtil

/**
 * 描述：音乐盒日语版子游戏动画插件门面。插件缺席时不播放
 */
object MusicBoxCustomPao {
    private const val PLUGIN_NAME = "MusicBoxCustom"

    private fun getPlugin(): ICustomVideo? = PluginUtil.getPlugin<ICustomVideo>(PLUGIN_NAME)

    /** 播放动画 */
    fun playVideo(path: String?) {
        // Null or empty paths return before any lookup, and the check smart-casts path to a
        // non-null String for the plugin call.
        if (path.isNullOrEmpty()) return
        getPlugin()?.playVideo(path)
    }
}
