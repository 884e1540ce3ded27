/*
 * Holds local self-promotion ad data, read from an English or Chinese asset JSON depending on
 * whether the app is the international build, and serves it as JSON strings by ad type. The data
 * fields start null and only refresh fills them, so every getter returns an empty string until
 * refresh has run. getWelcomeJson builds its filtered welcome list once and caches it. It keeps
 * entries whose image exists under the recommend asset folder and whose app key differs from this
 * app's package name.
 */
package com.jalnoren.plugin.admanager.manager;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bean.DefaultDataBean;
import com.jalnoren.bean.DefaultSelfAdBean;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.AssetsUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.IOUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 描    述：本地自己的广告
 */
public class DefaultSelfAdManager {

    private String jsonData;
    private DefaultSelfAdBean selfAdBean;

    /**
     * Built on the first getWelcomeJson call that finds data. refresh does not clear it, so later
     * reloads keep serving this first filtered result.
     */
    private List<DefaultDataBean> validWelcomeList;

    private static class DefaultSelfAdHolder {
        private static final DefaultSelfAdManager INSTANCE = new DefaultSelfAdManager();
    }

    /**
     * The nested holder class creates the one instance the first time this is called.
     */
    public static synchronized DefaultSelfAdManager getInstance() {
        return DefaultSelfAdHolder.INSTANCE;
    }

    private List<DefaultDataBean> getDataByType(String adType) {
        if (TextUtils.isEmpty(jsonData) || selfAdBean == null) {
            return null;
        }
        return selectListByType(selfAdBean, adType);
    }

    private void loadJsonData() {
        jsonData = IOUtil.getJsonFromAssets(ApkUtil.isInternationalApp() ? "res/android_en.json" : "res/android_zh.json");
        selfAdBean = parseSelfAdBean();
    }

    public String getWelcomeJson() {
        if (TextUtils.isEmpty(jsonData) || selfAdBean == null) {
            return "";
        }
        List<DefaultDataBean> welcomeRe = selfAdBean.getWelcomeRe();
        if (welcomeRe != null && welcomeRe.size() > 0) {
            if (validWelcomeList == null) {
                validWelcomeList = new ArrayList<>();
                for (int i = 0; i < welcomeRe.size(); i++) {
                    DefaultDataBean defaultDataBean = welcomeRe.get(i);
                    String image = defaultDataBean.getImage();
                    // Bare file names get the folder prefix, so "a.png" becomes
                    // "res/img/xx/g/recommend/a.png", while already-prefixed paths are left as
                    // they are.
                    if (!image.startsWith("res/img/xx/g/recommend/")) {
                        image = "res/img/xx/g/recommend/" + image;
                    }
                    if (AssetsUtil.checkFileExist(App.get(), image)) {
                        // Entries whose app key matches this app's own package are skipped. A kept
                        // bean is changed in place to hold the prefixed image path.
                        if (!App.get().packName.equals(BusinessAdUtil.getAppKeyWithChannel(defaultDataBean))) {
                            defaultDataBean.setImage(image);
                            validWelcomeList.add(defaultDataBean);
                        }
                    }
                }
            }
            // The list is cached even when empty, so a welcome list that filtered down to nothing
            // keeps returning an empty string.
            if (validWelcomeList == null || validWelcomeList.isEmpty()) {
                return "";
            }
            return new Gson().toJson(validWelcomeList);
        }
        return "";
    }

    public void refresh() {
        loadJsonData();
    }

    /**
     * Gives an empty string, not null, when data is not loaded, the type is unknown or the list is
     * empty.
     */
    public String getDataJson(String adType) {
        List<DefaultDataBean> dataBeen = getDataByType(adType);
        if (dataBeen == null || dataBeen.isEmpty()) {
            return "";
        }
        return new Gson().toJson(dataBeen);
    }

    private List<DefaultDataBean> selectListByType(DefaultSelfAdBean selfAdBean, String adType) {
        // Type codes map to lists: "1" start-up, "2" welcome, "4" shut-down and "19" wall. Any
        // other code gives null.
        switch (adType) {
            case "1":
                return selfAdBean.getStartUp();
            case "2":
                return selfAdBean.getWelcomeRe();
            case "4":
                return selfAdBean.getShutDown();
            case "19":
                return selfAdBean.getWallad();
            default:
                return null;
        }
    }

    private DefaultSelfAdBean parseSelfAdBean() {
        Gson gson = new Gson();
        return gson.fromJson(jsonData, DefaultSelfAdBean.class);
    }
}
