/*
 * Queries sleep time and sets the night rest and rest switches on the plugin named Timer.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.ITimer;

/**
 * 描述：定时休息插件门面。插件缺席时不在睡眠时段，开关不生效
 */
public class TimerPao extends BasePao {

    private static final String PLUGIN_NAME = "Timer";

    private static ITimer getPlugin() {
        return getPlugin(PLUGIN_NAME);
    }

    public static boolean isSleepTime() {
        ITimer plugin = getPlugin();
        return plugin != null && plugin.isSleepTime();
    }

    public static void setEnableNightRest(Boolean enable) {
        ITimer plugin = getPlugin();
        // Boolean.TRUE.equals turns a null argument into false instead of failing on unboxing, so
        // null switches the option off; setRestSwitch does the same.
        if (plugin != null) plugin.setEnableNightRest(Boolean.TRUE.equals(enable));
    }

    public static void setRestSwitch(Boolean enable) {
        ITimer plugin = getPlugin();
        if (plugin != null) plugin.setRestSwitch(Boolean.TRUE.equals(enable));
    }
}
