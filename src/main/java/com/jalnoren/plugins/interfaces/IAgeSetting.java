package com.jalnoren.plugins.interfaces;

/**
 * 宿主APP
 * 适龄提示二级菜单插件接口
 */
public interface IAgeSetting {

    /**
     * 是否低龄模式
     */
    boolean isLowAge();

    /**
     * 获取用户选择的年龄的时间戳
     *
     * @return time
     */
    Long getAgeTime();

    /**
     * 前往年龄设置界面
     */
    boolean toAgeSettingActivity();
}
