/*
 * Supplies the splash-screen ad logic on BBGAdBaseBo for slot "1". Each image getter and setter
 * picks the vertical or the normal image field by App's isScreenVertical flag. convertToMedia
 * yields at most one ad, the first bean that buildSingleAd accepts. loadSelfAd downloads a bean's
 * image and calls showAd whether the download succeeds or fails.
 */
package com.jalnoren.plugin.googlead.logic.bo;

import com.jalnoren.app.App;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.bean.BaseDownloadInfo;
import com.jalnoren.bean.DefaultDataBean;
import com.jalnoren.bean.GoogleAdDetailBean;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBFileUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:开屏广告业务逻辑操作类
 */
public class BBGAdStartupBo extends BBGAdBaseBo {

    /**
     * The fields are set before super.init("1") so they already hold this slot's values when init
     * runs; zmtPath is appended to, so its earlier value stays as a prefix.
     */
    public BBGAdStartupBo() {
        logTag = "开屏";
        seqDir = getSeqDir();
        dataType = "startup/";
        zmtPath += dataType;
        super.init("1");
    }

    @Override
    public String getDefaultImage(DefaultDataBean defaultDataBean) {
        if (App.get().isScreenVertical) {
            return defaultDataBean.getVerticalImage();
        } else {
            return defaultDataBean.getImage();
        }
    }

    @Override
    protected void setDefaultImage(DefaultDataBean defaultDataBean, String localImagePath) {
        if (App.get().isScreenVertical) {
            defaultDataBean.setVerticalImage(localImagePath);
        } else {
            defaultDataBean.setImage(localImagePath);
        }
    }

    /**
     * 判断广告时间是否符合，且该apk是否已安装
     */
    private List<ADMediaBean> buildSingleAd(GoogleAdDetailBean bean) {
        boolean isInCommendBlackList = isInBlackList(bean);
        List<ADMediaBean> dataList = new ArrayList<>();
        // Every condition must hold: the bean is within its time window, the app from getAppKey is
        // not installed, it is not blacklisted, and its local image passes checkFile. Failing any
        // of them gives null, not an empty list.
        if (bean != null && isInTime(bean) && !ApkUtil.isInstalled(bean.getAppKey())
                && !isInCommendBlackList
                && BBFileUtil.checkFile(bean.getLocalImagePath())) {
            dataList.add(toMediaBean(bean));
            return dataList;
        }
        return null;
    }

    /**
     * 加载图片
     */
    private void loadAd(final GoogleAdDetailBean bean) {
        // A failed download still reaches showAd; only start and success send an analytics event.
        downloadImage(bean, new BBGADDownloadListener() {
            @Override
            public void onDownloadStart(GoogleAdDetailBean adDetailBean) {
                UmengAnalytics.get().sendEvent("F6488AC37A1D2D5675B398EF9C9E2921");
            }

            @Override
            public void onDownloadSuccess(GoogleAdDetailBean adDetailBean, BaseDownloadInfo downloadInfo) {
                UmengAnalytics.get().sendEvent("038E78A991AC3F4F0C0C5E8BCD313C3C");
                showAd(adDetailBean);
            }

            @Override
            public void onDownloadFailed(GoogleAdDetailBean adDetailBean, BaseDownloadInfo downloadInfo) {
                showAd(adDetailBean);
            }
        });
    }

    @Override
    public List<ADMediaBean> getMediaList() {
        // defaultList is replaced by the parsed list on each call before getDefaultAds builds the
        // result from it.
        String defData = AdManagerPao.getDefaultSelfAdData("1");
        defaultList = new Gson().fromJson(defData, new TypeToken<List<DefaultDataBean>>() {
        }.getType());
        return getDefaultAds();
    }

    @Override
    protected void loadSelfAd(GoogleAdDetailBean bean) {
        loadAd(bean);
    }

    @Override
    protected List<ADMediaBean> convertToMedia(List<GoogleAdDetailBean> dataList) {
        List<ADMediaBean> mediaList = null;
        // Stops at the first bean buildSingleAd accepts. For beans A, B and C where only B and C
        // qualify, the result is a one-element list for B. An empty input leaves mediaList null.
        for (GoogleAdDetailBean dataBean : dataList) {
            mediaList = buildSingleAd(dataBean);
            if (mediaList != null) {
                break;
            }
        }
        return mediaList;
    }

    @Override
    public String getImageUrl(GoogleAdDetailBean dataBean) {
        if (App.get().isScreenVertical) {
            return dataBean.getVerticalImage();
        } else {
            return dataBean.getImage();
        }
    }

    @Override
    protected String getDefaultImageUrl(DefaultDataBean dataBean) {
        return App.get().isScreenVertical ? dataBean.getVerticalImage() : dataBean.getImage();
    }
}
