/*
 * Serves IJalnorenUpdate by returning itself and forwarding to the UpdateManager singleton. The
 * started flag gates the flow: onHomePageCreate sets it and runs initAppUpdate once. Until then,
 * handleAppUpdate starts nothing and the resume watcher does nothing. A result for request code
 * 9008 tells JalnorenUpdatePao that the update window has finished.
 */
package com.jalnoren.plugin.googleupdate;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.jalnoren.app.App;
import com.jalnoren.app.ForegroundCallbacks;
import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.plugin.googleupdate.common.UpdateManager;
import com.jalnoren.plugins.interfaces.IJalnorenUpdate;
import com.jalnoren.plugins.pao.JalnorenUpdatePao;

/**
 * Description: Google Play 应用内更新的插件化入口
 * 游戏主界面创建时向 Play 查询更新（有更新时再向服务端取更新策略），游戏经 JalnorenUpdatePao 查询与弹出更新；
 * 游戏界面回到前台、恢复时补充检查（下载完成的灵活更新、未完成的强制更新）。
 */
public class PluginGoogleUpdate extends AppModule<IJalnorenUpdate> implements IJalnorenUpdate {

    /**
     * Set once and never cleared, so a later home-page creation does not start the update check
     * again.
     */
    private boolean started;

    public PluginGoogleUpdate(Context context) {
        super(context);
        // Callbacks are registered only when the application context is an Application; otherwise
        // the foreground and resume checks never run.
        if (context.getApplicationContext() instanceof Application) {
            ((Application) context.getApplicationContext())
                    .registerActivityLifecycleCallbacks(new ForegroundWatcher());
        }
    }

    @Override
    protected IJalnorenUpdate getModuleImpl() {
        return this;
    }

    @Override
    public String desc() {
        return AppModuleName.GoogleUpdate;
    }

    @Override
    public String getModuleName() {
        return AppModuleName.GoogleUpdate;
    }

    @Override
    public void onHomePageCreate() {
        super.onHomePageCreate();
        if (started) return;
        started = true;
        UpdateManager.INSTANCE.initAppUpdate();
    }

    @Override
    public boolean isUpdate() {
        // Any version code above 0 counts as an available update.
        return UpdateManager.INSTANCE.getAvailableVersionCode() > 0;
    }

    @Override
    public boolean isForceUpdate() {
        return UpdateManager.INSTANCE.isForceUpdate();
    }

    @Override
    public int getUpdateDownloadStatus() {
        // 安装状态监听最后一次收到的 InstallStatus（未收到时为 UNKNOWN 0）
        return UpdateManager.INSTANCE.getInstallStatus();
    }

    @Override
    public void handleAppUpdate() {
        // Before onHomePageCreate nothing is started, but the type check below still runs.
        if (started) {
            UpdateManager.INSTANCE.startUpdate();
        }
        // Read after startUpdate so it reflects the type that call left. With -1, the window is
        // finished at once instead of waiting for onActivityResult.
        if (UpdateManager.INSTANCE.getUpdateType() == -1) {
            // 没有弹出更新窗口
            JalnorenUpdatePao.INSTANCE.finishUpdateWindow();
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Any result code for 9008, including a cancel, ends the window.
        if (requestCode == 9008) {
            // 更新窗口的结果：更新窗口结束
            JalnorenUpdatePao.INSTANCE.finishUpdateWindow();
        }
    }

    /**
     * 前后台切换：所有界面都不可见后游戏界面再恢复时 checkUpdateOnForeground，游戏界面每次恢复时 checkUpdateOnResume
     */
    private class ForegroundWatcher extends ForegroundCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            // Activities other than the main one, and every resume before start, are ignored.
            if (!started || activity != App.get().mainActivity) return;
            // wentBackground comes from ForegroundCallbacks and is cleared here, so the foreground
            // check runs once per return while the resume check below runs on every resume.
            if (wentBackground) {
                wentBackground = false;
                UpdateManager.INSTANCE.checkUpdateOnForeground();
            }
            UpdateManager.INSTANCE.checkUpdateOnResume();
        }
    }
}
