/*
 * Plays an animation through the plugin named MathCustom.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.ICustomVideo
import com.jalnoren.utils.PluginUtil

/**
 * 描述：数学巴士天下动画插件门面。插件缺席时不播放
 */
object MathCustomPao {
    private const val PLUGIN_NAME = "MathCustom"

    private fun getPlugin(): ICustomVideo? = PluginUtil.getPlugin<ICustomVideo>(PLUGIN_NAME)

    /** 播放动画 */
    fun playVideo(path: String?) {
        // Null or empty paths return before the lookup; after this check, path is smart-cast to a
        // non-null String for playVideo.
        if (path.isNullOrEmpty()) return
        getPlugin()?.playVideo(path)
    }
}
