/*
 * Gathers app facts for the debug screens as label/value pairs grouped under three section titles.
 * The lists are rebuilt on each call, and getAppInfoData stores them in a HashMap, so sections do
 * not come back in insertion order. A pair with an empty value holds only a label, and a pair with
 * both parts empty is a blank row.
 */
package com.jalnoren.plugin.debugsystem;

import android.util.Pair;

import com.jalnoren.app.App;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.utils.UIUtil;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用信息数据管理
 */
public class DataManager {

    public static Map<String, List<Pair<String, String>>> getAppInfoData() {
        Map<String, List<Pair<String, String>>> dataMap = new HashMap<>();
        dataMap.put("基础信息", getBasicInfo());
        dataMap.put("组件信息", getPluginInfo());
        dataMap.put("开关信息", getSwitchInfo());
        return dataMap;
    }

    public static List<Pair<String, String>> getBasicInfo() {
        List<Pair<String, String>> infoList = new ArrayList<>();
        infoList.add(new Pair<>("Apk信息", ""));
        infoList.add(new Pair<>("渠道", App.get().channel));
        infoList.add(new Pair<>("包名", App.get().getPackageName()));
        infoList.add(new Pair<>("版本", String.valueOf(App.get().versionCode)));
        infoList.add(new Pair<>("版本号", App.get().versionName));
        infoList.add(new Pair<>("手机型号", UIUtil.getDeviceManufacturer()));
        infoList.add(new Pair<>("", ""));
        //根据Debug或者Release版显示不同的模式
        infoList.add(new Pair<>("模式", App.get().debug ? "测试" : "正式"));
        infoList.add(new Pair<>("是否付费", AccountPao.isPaid() ? "是" : "否"));
        return infoList;
    }

    public static List<Pair<String, String>> getPluginInfo() {
        List<Pair<String, String>> infoList = new ArrayList<>();
        infoList.add(new Pair<>("插件列表:", ""));
        // Adds one row per module name, each with an empty value, between the list title and a
        // trailing blank row.
        for (String item : AppModuleManager.get().listAllAppModules()) {
            infoList.add(new Pair<>(item, ""));
        }
        infoList.add(new Pair<>("", ""));
        return infoList;

    }

    /**
     * Returns a new empty list, so the switch section has no rows.
     */
    public static List<Pair<String, String>> getSwitchInfo() {
        List<Pair<String, String>> infoList = new ArrayList<>();
        return infoList;
    }
}
