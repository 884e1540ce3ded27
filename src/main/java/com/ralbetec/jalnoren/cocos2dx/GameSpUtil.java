/*
 * Game-side shared-preferences store built on BaseSpUtil, using the file named by CONFIG without
 * IPC support. Subclasses can replace the shared instance or rename the file through the two setSp
 * overloads, which ignore null or empty arguments.
 */
package com.ralbetec.jalnoren.cocos2dx;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.interfaces.ISharePreference;
import com.ralbetec.jalnoren.base.sp.BaseSpUtil;

/**
 * 配置文件 —— 游戏内部缓存
 */

public class GameSpUtil extends BaseSpUtil {

    private static ISharePreference instance = new GameSpUtil();

    private static String CONFIG = "Cocos2dxPrefsFile_Game";

    public static ISharePreference getInstance() {
        return instance;
    }

    protected final static void setSp(ISharePreference instance) {
        if (instance != null) {
            GameSpUtil.instance = instance;
        }
    }

    protected final static void setSp(String sp) {
        if (!TextUtils.isEmpty(sp)) {
            CONFIG = sp;
        }
    }

    @Override
    protected boolean supportIPC() {
        return false;
    }

    @Override
    protected String getSpName() {
        return CONFIG;
    }
}
