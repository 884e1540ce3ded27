/*
 * Supplies the logo-wall ad logic on BBGAdBaseBo for slot "19", gated by
 * AdManagerPao.isMediaWallAdOpen in both getMediaList and convertToMedia. convertToMedia collects
 * up to requiredCount (9) eligible ads in list order. loadSelfAd calls showAd after each image
 * download whether it succeeds or fails.
 */
package com.jalnoren.plugin.googlead.logic.bo;

import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.bean.BaseDownloadInfo;
import com.jalnoren.bean.DefaultDataBean;
import com.jalnoren.bean.GoogleAdDetailBean;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.plugins.pao.LogPao;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:概括广告
 */
public class BBGAdWallAdBo extends BBGAdBaseBo {

    public BBGAdWallAdBo() {
        logTag = "9Logo";
        seqDir = getSeqDir();
        dataType = "wallad/";
        zmtPath += dataType;
        // requiredCount is set to 9 only after this call, so init runs with its earlier value;
        // convertToMedia later caps the list at 9.
        super.init("19");
        //一次性下载 9个 logo
        requiredCount = 9;
    }

    @Override
    public List<ADMediaBean> getMediaList() {
        if (!AdManagerPao.isMediaWallAdOpen()) {
            return null;
        }
        String defData = AdManagerPao.getDefaultSelfAdData("19");
        defaultList = new Gson().fromJson(defData, new TypeToken<List<DefaultDataBean>>() {
        }.getType());
        return getDefaultAds();
    }

    @Override
    protected void loadSelfAd(GoogleAdDetailBean bean) {
        downloadImage(bean, new BBGADDownloadListener() {
            @Override
            public void onDownloadStart(GoogleAdDetailBean adDetailBean) {

            }

            @Override
            public void onDownloadSuccess(GoogleAdDetailBean adDetailBean, BaseDownloadInfo downloadInfo) {
                showAd(adDetailBean);
            }

            @Override
            public void onDownloadFailed(GoogleAdDetailBean adDetailBean, BaseDownloadInfo downloadInfo) {
                showAd(adDetailBean);
            }
        });
    }

    @Override
    protected List<ADMediaBean> convertToMedia(List<GoogleAdDetailBean> dataList) {
        if (!AdManagerPao.isMediaWallAdOpen()) {
            return null;
        }

        List<ADMediaBean> mediaList = new ArrayList<>();
        if (dataList != null && dataList.size() > 0) {
            for (GoogleAdDetailBean dataBean : dataList) {
                // A bean is taken only if it is in time, has a valid image, is skippable, and
                // checkAndMarkSeen returns false for its app key. With 12 such beans, only the
                // first 9 are added before the loop breaks.
                if (isInTime(dataBean) && hasValidImage(dataBean)
                        && isSkippable(dataBean) && !checkAndMarkSeen(dataBean.getAppKey())) {
                    LogPao.addAdLog(logTag + "dataList.add(bean) ＝ " + dataBean.getLocalImagePath());
                    mediaList.add(toMediaBean(dataBean));

                    int maxCount = requiredCount;
                    if (mediaList.size() >= maxCount) {
                        break;
                    }
                }
            }
        }
        // An empty result, including one from a null or empty input, is returned as null, the same
        // as the closed-switch case.
        if (mediaList.size() > 0) {
            return mediaList;
        }
        return null;
    }
}
