package com.jalnoren.plugin.googleupdate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.play.core.install.model.AppUpdateType;
import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.plugin.googleupdate.common.UpdateManager;
import com.jalnoren.plugins.interfaces.IJalnorenUpdate;
import com.jalnoren.plugins.pao.JalnorenUpdatePao;

/**
 * Description: Google Play 应用内更新的插件化入口
 * 游戏主界面创建时向 Play 查询更新（有更新时再向服务端取更新策略），游戏经 JalnorenUpdatePao 查询与弹出更新。
 */
public class PluginGoogleUpdate extends AppModule<IJalnorenUpdate> implements IJalnorenUpdate {

    private boolean started;

    public PluginGoogleUpdate(Context context) {
        super(context);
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
        return UpdateManager.INSTANCE.getAvailableVersionCode() > 0;
    }

    @Override
    public boolean isForceUpdate() {
        return UpdateManager.INSTANCE.getUpdateType() == AppUpdateType.IMMEDIATE;
    }

    @Override
    public int getUpdateDownloadStatus() {
        // UpdateManager 只把安装状态上报统计，不对外保存：这里答 InstallStatus.UNKNOWN
        return 0;
    }

    @Override
    public void handleAppUpdate() {
        if (started) {
            UpdateManager.INSTANCE.startUpdate();
        }
        if (UpdateManager.INSTANCE.getUpdateType() == -1) {
            // 没有弹出更新窗口
            JalnorenUpdatePao.INSTANCE.finishUpdateWindow();
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode == 9008) {
            // 更新窗口的结果：更新窗口结束
            JalnorenUpdatePao.INSTANCE.finishUpdateWindow();
        }
    }
}
