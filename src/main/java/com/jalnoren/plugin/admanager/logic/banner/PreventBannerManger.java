/*
 * Tracks banner ads in a gray list of per-ad counters and a black list of time-stamped blocked
 * ads, keeping both in memory and as JSON files under one storage directory. loadLists reads the
 * files and installs the lists through saveGrayList and saveBlackList, which also write them back.
 * The three check methods all go through evaluateBanner, each with a callback that bumps one
 * counter on the ad's GrayBannerBean; once the callback reports its limit, the ad moves from the
 * gray list to the black list. removeExpiredBlackList later frees black entries older than ten
 * minutes. Because every evaluation rewrites the gray file, loadLists should run before any check,
 * or the stored gray list is overwritten.
 */
package com.jalnoren.plugin.admanager.logic.banner;

import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.C;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.CollectionUtil;
import com.jalnoren.utils.ExtendBBFileUtil;
import com.jalnoren.utils.SpUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * 功能：banner广告预防类，维护灰名单与黑名单：
 * 广告请求频率、展示后点击次数、请求失败次数达到限制时，将对应广告加入黑名单。
 */
public class PreventBannerManger {
    public static final String preventBannerKey = "SP_DEBUG_KEY_PREVENT_BANNER";
    public static final String greyListFile = "grey_list.txt";
    public static final String blackListFile = "black_list.txt";
    //调试开关，默认关闭
    public boolean debugEnabled = SpUtil.getBoolean(preventBannerKey, false);
    /**
     * Copy-on-write lists let loops elsewhere in this class remove entries while iterating, since
     * each iterator walks a snapshot.
     */
    private List<GrayBannerBean> grayList = new CopyOnWriteArrayList<>();
    private List<BlackBannerBean> blackList = new CopyOnWriteArrayList<>();

    /**
     * loadLists joins this path to the file names by plain string concatenation, while the save
     * methods pass it to saveData separately.
     */
    public static String getStoragePath() {
        return C.Path.SELF_BANNER_PREVENT_PATH;
    }

    public static PreventBannerManger getInstance() {
        return Holder.instance;
    }

    public static List<BlackBannerBean> getBlackList() {
        return PreventBannerManger.getInstance().blackList;
    }

    public static List<GrayBannerBean> getGrayList() {
        return PreventBannerManger.getInstance().grayList;
    }

    /**
     * 从文件中加载灰名单和黑名单
     */
    public void loadLists() {
        String path = getStoragePath();
        String grayJsonData = ExtendBBFileUtil.getData(path + greyListFile);
        String blackJsonData = ExtendBBFileUtil.getData(path + blackListFile);

        loadGrayList(grayJsonData);
        loadBlackList(blackJsonData);
    }

    /**
     * 加载Gray From Json
     */
    public static void loadGrayList(String json) {
        List<GrayBannerBean> grayBannerBeans = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                // Asking Gson for a CopyOnWriteArrayList makes the loaded list that concrete type,
                // so the iteration-with-removal used elsewhere keeps working.
                Type listType = new TypeToken<CopyOnWriteArrayList<GrayBannerBean>>() {
                }.getType();
                grayBannerBeans = new Gson().fromJson(json, listType);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        PreventBannerManger.getInstance().saveGrayList(grayBannerBeans);
    }

    /**
     * 从json加载黑名单
     */
    public static void loadBlackList(String json) {
        List<BlackBannerBean> blackBannerBeans = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                Type listType = new TypeToken<CopyOnWriteArrayList<BlackBannerBean>>() {
                }.getType();
                blackBannerBeans = new Gson().fromJson(json, listType);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        PreventBannerManger.getInstance().saveBlackList(blackBannerBeans);
    }

    /**
     * 检查请求次数是否超过了上限
     */
    public Boolean checkRequestFrequency(String showType, AdConfigItemBean adConfigItemBean) {
        return evaluateBanner(showType, adConfigItemBean, new OnCheckListen() {
            @Override
            public boolean onCheck(GrayBannerBean bean) {
                return bean.handleRequestTimes();
            }

            @Override
            public void onLimitReached(String showType) {
                BBLogUtil.ad("请求频率已达限制，加入黑名单，广告：" + showType);
                AiolosAnalytics.get().recordEvent("LEED6CF08_5183_44F5_95FE_DD682320FB3A", "请求量过多", showType);
            }
        });
    }

    /**
     * 保存黑名单
     */
    private void saveBlackList(List<BlackBannerBean> blackList) {
        if (CollectionUtil.isEmpty(blackList)) {
            blackList = new CopyOnWriteArrayList<>();
        }
        getInstance().blackList = blackList;

        String json = new Gson().toJson(blackList);
        ExtendBBFileUtil.saveData(json, getStoragePath(), blackListFile);

        BBLogUtil.ad("banner瀑布流,黑名单信息：" + json);
    }

    /**
     * 保存灰名单
     */
    private synchronized void saveGrayList(List<GrayBannerBean> grayList) {
        if (CollectionUtil.isEmpty(grayList)) {
            grayList = new CopyOnWriteArrayList<>();
        }
        getInstance().grayList = grayList;

        String json = new Gson().toJson(grayList);
        ExtendBBFileUtil.saveData(json, getStoragePath(), greyListFile);

        BBLogUtil.ad("banner瀑布流,灰名单信息：" + json);
    }

    /**
     * 检查广告位是否超过了点击限制
     */
    public Boolean checkClickLimit(String advertisementPath, AdConfigItemBean adConfigItemBean) {
        return evaluateBanner(advertisementPath, adConfigItemBean, new OnCheckListen() {
            @Override
            public boolean onCheck(GrayBannerBean bean) {
                return bean.handleClickTimes();
            }

            @Override
            public void onLimitReached(String showType) {
                BBLogUtil.ad("展示时累计被点击已达限制，加入黑名单，广告：" + showType);
                AiolosAnalytics.get().recordEvent("LEED6CF08_5183_44F5_95FE_DD682320FB3A", "点击量过多", showType);
            }
        });
    }

    /**
     * 对请求的广告进行评估，首先会判断是否在黑名单中，如果不在则加入到灰名单中，通过传入的listen对象，
     * 可以在灰名单中对某项数量进行监听处理
     */
    public boolean evaluateBanner(String advertisementPath, AdConfigItemBean adConfigItemBean, OnCheckListen listen) {
        boolean ret = false;

        if (adConfigItemBean == null || listen == null) {
            return false;
        }

        if (isInBlackList(getBlackList(), adConfigItemBean)) {
            BBLogUtil.ad("已在黑名单中，广告：" + advertisementPath);
            return true;
        }

        List<GrayBannerBean> grayList = getGrayList();
        GrayBannerBean grayBanner = findGrayBanner(grayList, adConfigItemBean);
        if (grayBanner == null) {
            // The new entry is added before onCheck so the very first event is counted.
            grayBanner = new GrayBannerBean(adConfigItemBean);
            grayList.add(grayBanner);
        }

        if (listen.onCheck(grayBanner)) {
            // onLimitReached fires only when a new black entry was created, so a duplicate does
            // not log or record the event twice.
            if (addToBlackList(adConfigItemBean)) {
                listen.onLimitReached(advertisementPath);
            }

            //从灰名单中删除
            grayList.remove(grayBanner);

            ret = true;
        }

        // Saved even when no limit was reached, because onCheck changed the bean's counters in
        // place.
        saveGrayList(grayList);
        return ret;
    }

    /**
     * 检查请求失败次数是否已经超过了上限次数
     */
    public Boolean checkFailLimit(String showType, AdConfigItemBean adConfigItemBean) {
        return evaluateBanner(showType, adConfigItemBean, new OnCheckListen() {
            @Override
            public boolean onCheck(GrayBannerBean bean) {
                return bean.handleFailRequestTimes();
            }

            @Override
            public void onLimitReached(String showType) {
                BBLogUtil.ad("连续请求失败已达限制，加入黑名单。广告：" + showType);
                AiolosAnalytics.get().recordEvent("LEED6CF08_5183_44F5_95FE_DD682320FB3A", "请求失败量过多", showType);
            }
        });
    }

    /**
     * 记录某个广告展示的次数
     */
    public void recordShow(AdConfigItemBean adConfigItemBean) {
        if (adConfigItemBean == null) {
            return;
        }

        List<GrayBannerBean> grayList = getGrayList();
        GrayBannerBean track = findGrayBanner(grayList, adConfigItemBean);
        if (!(track == null)) {
            track.handleShow();
        }

        saveGrayList(grayList);
    }

    /**
     * 找到某个广告对应的灰名单记录实体
     */
    public GrayBannerBean findGrayBanner(List<GrayBannerBean> grayList, AdConfigItemBean adConfigItemBean) {
        GrayBannerBean gray = null;

        if (CollectionUtil.isEmpty(grayList)) {
            return gray;
        }

        if (adConfigItemBean == null) {
            return gray;
        }

        for (GrayBannerBean bean : grayList) {
            if (bean == null) {
                continue;
            }

            if (AdConfigItemBean.isEqual(bean.getAdConfigItemBean(), adConfigItemBean)) {
                gray = bean;
                break;
            }
        }
        return gray;
    }

    /**
     * 当前ad广告位是否已经在黑名单中
     */
    public boolean isInBlackList(List<BlackBannerBean> blackList, AdConfigItemBean adConfigItemBean) {
        if (CollectionUtil.isEmpty(blackList)) {
            return false;
        }

        if (adConfigItemBean == null) {
            return false;
        }

        for (BlackBannerBean bean : blackList) {
            if (bean == null) {
                continue;
            }

            if (AdConfigItemBean.isEqual(bean.getAdConfigItemBean(), adConfigItemBean)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 添加指定广告到黑名单中
     *
     * @return true， 此添加肯定为一个有意义的添加操作
     */
    private boolean addToBlackList(AdConfigItemBean adConfigItemBean) {
        if (adConfigItemBean == null) {
            return false;
        }
        List<BlackBannerBean> blackList = getBlackList();
        if (CollectionUtil.isEmpty(blackList)) {
            blackList = new CopyOnWriteArrayList<>();
        }

        BlackBannerBean black = null;
        for (BlackBannerBean bean : blackList) {
            if (bean == null) {
                continue;
            }
            if (AdConfigItemBean.isEqual(bean.getAdConfigItemBean(), adConfigItemBean)) {
                black = bean;
                break;
            }
        }

        if (black == null) {
            // The add time recorded here is what removeExpiredBlackList measures the ten minutes
            // from.
            blackList.add(new BlackBannerBean(System.currentTimeMillis(), adConfigItemBean));
            saveBlackList(blackList);
            return true;
        }

        return false;
    }

    /**
     * 10分钟后取消黑名单广告位上限制
     */
    public List<AdConfigItemBean> removeExpiredBlackList() {
        List<AdConfigItemBean> result = new ArrayList<>();

        List<BlackBannerBean> blackList = getBlackList();

        if (CollectionUtil.isEmpty(blackList)) {
            return result;
        }

        long now = System.currentTimeMillis();
        for (BlackBannerBean bean : blackList) {
            if (now - bean.getAddTime() > TimeUnit.MINUTES.toMillis(10)) {
                // Removing inside the for-each is allowed because the copy-on-write iterator walks
                // a snapshot of the list.
                blackList.remove(bean);
                result.add(bean.getAdConfigItemBean());
            }
        }

        // The file is rewritten even when no entry expired.
        saveBlackList(blackList);
        return result;
    }

    /**
     * The holder class creates the single instance the first time getInstance is called.
     */
    private static final class Holder {
        private static final PreventBannerManger instance = new PreventBannerManger();
    }

    private PreventBannerManger() {
    }

    /**
     * onCheck must both update the bean's counter and report whether its limit is reached;
     * onLimitReached then runs only after a new black entry is added.
     */
    public interface OnCheckListen {
        /**
         * 当检测操作已经达到了限制后的步操作
         */
        void onLimitReached(String advertisementPath);

        /**
         * 当检测操作发现了其中已经達到了限制上限
         *
         * @return 是否已经达到了上限，返回true表示达到了上限
         */
        boolean onCheck(GrayBannerBean bean);
    }
}
