package com.jalnoren.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ralbetec.jalnoren.base.BBModule;

/**
 * 宿主插件基类：插件以 getModuleName() 注册到 AppModuleManager，
 * 门面类（pao）经 PluginUtil 按名取得 getModuleImpl() 提供的接口实现。
 * 各 on* 方法为宿主生命周期钩子，插件按需覆写。
 *
 * @param <T> 插件对外接口
 */
public abstract class AppModule<T> extends BBModule<T> {

    protected final Context mContext;

    public AppModule(Context context) {
        this.mContext = context;
    }

    /** 插件描述 */
    public abstract String desc();

    /** 插件名（注册与查找用） */
    public abstract String getModuleName();

    /** 插件版本随宿主 */
    @Override
    public int getVersionCode() {
        return 1;
    }

    @Override
    public String getVersionName() {
        return "1";
    }

    @Override
    public String[] listDependencies() {
        return new String[0];
    }

    @Override
    public void release() {
    }

    /** 插件在当前环境是否可用；不可用时 PluginUtil.getPlugin 取不到 */
    public boolean isEnable() {
        return true;
    }

    /** 启动页（SplashAct）创建 */
    public void startSplashAct(Intent intent) {
    }

    /** 游戏主界面创建 */
    public void onHomePageCreate() {
    }

    /**
     * 游戏主界面返回键
     *
     * @return 是否已处理（处理后不再分发给其它插件）
     */
    public boolean onHomePageBackPressed() {
        return false;
    }

    /** 宿主 Activity 结果 */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
