package com.jalnoren.plugins.interfaces;

/**
 * 描述：账号插件接口
 */
public interface IAccount {

    /** 宝宝生日（秒级时间戳），未设置为 0 */
    long getBirthday();

    /** 当前是否在联合会员界面 */
    default boolean isInJointMembersActivity() {
        return false;
    }
}
