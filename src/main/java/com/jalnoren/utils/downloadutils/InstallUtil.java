/*
 * Process-wide singleton that keeps a list of installed package names. init takes a snapshot from
 * the package manager and then keeps it current from PACKAGE_ADDED and PACKAGE_REMOVED broadcasts
 * until destory unregisters the receiver. All access to the list is synchronized on the instance,
 * and readers get a copy.
 */
package com.jalnoren.utils.downloadutils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 安装监听：游戏界面存在期间监听应用安装/卸载，维护已安装应用列表
 */
public class InstallUtil {

    /** 安装界面被取消（请求码 8420 返回）的统计事件 */
    public static final String EVENT_INSTALL_CANCEL = "INSTALL_CANCEL";

    /**
     * Created eagerly, so every caller shares the same list and receiver.
     */
    private static final InstallUtil instance = new InstallUtil();

    private final List<String> installedApps = new ArrayList<>();
    /**
     * Non-null exactly while a receiver is registered; init and destory use it as their guard.
     */
    private BroadcastReceiver receiver;
    /** 最近一次发起安装的包名 */
    private String installingApk = "";

    public static InstallUtil get() {
        return instance;
    }

    /** 注册安装/卸载广播（重复调用只注册一次） */
    public synchronized void init() {
        // A second init while registered returns at once, so the list is not reloaded and no
        // second receiver is added.
        if (receiver != null) return;
        installedApps.clear();
        // Flags 0 gives basic PackageInfo, and only the package name of each entry is kept.
        for (PackageInfo info : App.get().getPackageManager().getInstalledPackages(0)) {
            installedApps.add(info.packageName);
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Package broadcasts carry "package:<name>" data; a broadcast without data is
                // ignored.
                if (intent.getData() == null) return;
                // The scheme-specific part is the bare package name.
                String pkg = intent.getData().getSchemeSpecificPart();
                // The broadcast runs on the main thread, so it takes the same lock as init and
                // getInstalledApps to avoid racing them.
                synchronized (InstallUtil.this) {
                    if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                        // The contains check stops duplicates, for example when an update sends
                        // ADDED for a package already listed.
                        if (!installedApps.contains(pkg)) installedApps.add(pkg);
                    } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
                        installedApps.remove(pkg);
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts only match a filter that declares the "package" data scheme.
        filter.addDataScheme("package");
        App.get().registerReceiver(receiver, filter);
    }

    /** 注销广播（可重复调用） */
    public synchronized void destory() {
        if (receiver == null) return;
        // unregisterReceiver throws IllegalArgumentException for an unknown receiver; it is
        // swallowed, and the field is cleared anyway.
        try {
            App.get().unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignored) {
        }
        receiver = null;
    }

    public synchronized List<String> getInstalledApps() {
        // Returns a copy, so callers can iterate or change it while broadcasts update the live
        // list.
        return new ArrayList<>(installedApps);
    }

    /** 安装界面被用户取消 */
    public void analytics4InstallCancel() {
        // Records INSTALL_CANCEL through the Aiolos proxy, using the installingApk field as the
        // parameter.
        AiolosAnalysisManager.getInstance().recordEvent(EVENT_INSTALL_CANCEL, installingApk);
    }
}
