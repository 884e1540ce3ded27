/*
 * Handles game exit through the plugin named Shutdown: exiting inside the super app, showing the
 * exit dialog and recording exit statistics.
 */
package com.jalnoren.plugins.pao;

import android.app.Activity;

import com.jalnoren.app.App;
import com.jalnoren.plugins.interfaces.IShutdown;

/**
 * 退出门面
 */
public class ShutdownPao extends BasePao {

    private static final String PLUGIN_NAME = "Shutdown";

    /** 超级盒子里的游戏退出；无插件时关闭游戏界面，回到启动它的应用 */
    public static void exitGameForSuperApp() {
        IShutdown plugin = getPlugin(PLUGIN_NAME);
        if (plugin != null) {
            plugin.exitGameForSuperApp();
            return;
        }
        // Prefers mainActivity over the current activity, so the main screen is finished when it
        // exists and getCurAct is used only otherwise.
        Activity activity = App.get().mainActivity != null ? App.get().mainActivity : App.get().getCurAct();
        // If neither activity is available, nothing is finished and the call returns silently.
        if (activity != null) {
            activity.finish();
        }
    }

    /** 展示退出游戏弹窗；无插件时不做处理 */
    public static void showExitGameDialog() {
        IShutdown plugin = getPlugin(PLUGIN_NAME);
        if (plugin != null) {
            plugin.showExitGameDialog();
        }
    }

    /** 记录退出游戏的统计；无插件时不记 */
    public static void setExitGameAnalysis(int type, String var1, String var2, String var3) {
        IShutdown plugin = getPlugin(PLUGIN_NAME);
        if (plugin != null) plugin.setExitGameAnalysis(type, var1, var2, var3);
    }
}
