/*
 * Forwards super app data storage, download and retrieval to the plugin named SuperApp through a
 * private getPlugin.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.plugins.interfaces.ISuperApp;

/**
 * 描述：超级应用插件门面。插件缺席时无超级应用数据（空串），保存与下载不做事
 */
public class SuperAppPao extends BasePao {

    private static final String PLUGIN_NAME = "SuperApp";

    private static ISuperApp getPlugin() {
        return getPlugin(PLUGIN_NAME);
    }

    public static void saveChildPackageData(String packageName, String appName) {
        ISuperApp plugin = getPlugin();
        // Without a plugin, the package name and app name are discarded; nothing is kept for
        // later.
        if (plugin != null) plugin.saveChildPackageData(packageName, appName);
    }

    public static void downloadSuperApp(OpenAppBean bean) {
        ISuperApp plugin = getPlugin();
        if (plugin != null) plugin.downloadSuperApp(bean);
    }

    public static void setSuperAppGroupData(String json) {
        ISuperApp plugin = getPlugin();
        if (plugin != null) plugin.setSuperAppGroupData(json);
    }

    public static String getSuperAppDatas() {
        ISuperApp plugin = getPlugin();
        // All three getters answer an empty string, not null, when the plugin is absent, so
        // callers must treat an empty string as no data.
        return plugin == null ? "" : plugin.getSuperAppDatas();
    }

    public static String getSuperAppGroupData() {
        ISuperApp plugin = getPlugin();
        return plugin == null ? "" : plugin.getSuperAppGroupData();
    }

    public static String getDefaultSuperAppData() {
        ISuperApp plugin = getPlugin();
        return plugin == null ? "" : plugin.getDefaultSuperAppData();
    }
}
