/*
 * Gives the host a static entry point into the online video plugin, silently doing nothing when
 * the plugin cannot be obtained.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IVideoOl;

/**
 * 宿主APP，在线视频插件门面；插件缺席时不做处理
 */
public class VideoOlPao extends BasePao {

    public static void toVideoPage(String param1, String param2) {
        IVideoOl plugin = getPlugin("VideoOl");
        if (plugin == null) return;
        plugin.toVideoPage(param1, param2);
    }
}
