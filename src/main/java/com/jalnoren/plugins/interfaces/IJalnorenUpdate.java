package com.jalnoren.plugins.interfaces;

/**
 * 应用内更新插件接口（Google Play 应用内更新）
 */
public interface IJalnorenUpdate {

    /** Play 是否报告有可用更新 */
    boolean isUpdate();

    /** 是否强制更新 */
    boolean isForceUpdate();

    /** 更新下载状态（InstallStatus） */
    int getUpdateDownloadStatus();

    /** 弹出更新 */
    void handleAppUpdate();
}
