package com.jalnoren.plugins.interfaces;

/**
 * 描述：定时休息（夜间休息）插件接口
 */
public interface ITimer {

    /** 是否处于睡眠时段 */
    boolean isSleepTime();

    /** 开关夜间休息 */
    void setEnableNightRest(boolean enable);

    /** 开关休息提醒 */
    void setRestSwitch(boolean enable);
}
