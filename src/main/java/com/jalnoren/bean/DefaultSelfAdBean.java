/*
 * Root object of the bundled default ad file: one list per ad slot, read-only getters and no
 * SerializedName. The JSON keys must therefore be exactly startUp, welcomeRe, shutDown and wallad,
 * and a slot missing from the file leaves its list null.
 */
package com.jalnoren.bean;

import java.util.List;

/**
 * 本地默认自媒体广告（assets/res/android_zh.json、android_en.json）：按广告位分组
 */
public class DefaultSelfAdBean {
    /** 1 开屏 */
    private List<DefaultDataBean> startUp;
    /** 2 欢迎页推荐 */
    private List<DefaultDataBean> welcomeRe;
    /** 4 退屏 */
    private List<DefaultDataBean> shutDown;
    /** 19 广告墙 */
    private List<DefaultDataBean> wallad;

    public List<DefaultDataBean> getStartUp() {
        return startUp;
    }

    public List<DefaultDataBean> getWelcomeRe() {
        return welcomeRe;
    }

    public List<DefaultDataBean> getShutDown() {
        return shutDown;
    }

    public List<DefaultDataBean> getWallad() {
        return wallad;
    }
}
