/*
 * Plugin contract that saves child app packages, starts downloads from an OpenAppBean, and passes
 * app and group data as strings.
 */
package com.jalnoren.plugins.interfaces;

import com.jalnoren.bean.OpenAppBean;

/**
 * 描述：超级应用（娃娃分类、分组）插件接口
 */
public interface ISuperApp {

    void saveChildPackageData(String packageName, String appName);

    void downloadSuperApp(OpenAppBean bean);

    void setSuperAppGroupData(String json);

    String getSuperAppDatas();

    String getSuperAppGroupData();

    String getDefaultSuperAppData();
}
