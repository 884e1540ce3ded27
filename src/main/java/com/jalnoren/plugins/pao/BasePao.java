/*
 * Shared lookup for the static plugin fronts: getPlugin asks PluginUtil for a plugin by name,
 * typed by the caller.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.utils.PluginUtil;

/**
 * 插件门面基类：子类按插件名取接口，插件缺席时返回各自的默认值
 */
public class BasePao {

    protected static <T> T getPlugin(String name) {
        return PluginUtil.INSTANCE.getPlugin(name);
    }
}
