/*
 * Supplies the welcome-page cross-promotion ad logic on BBGAdBaseBo for slot "4", gated by
 * AdManagerPao.isMediaWelcomReOpen. The number of ads taken, requiredCount, is 1 when
 * isMediaWelcomReOnlyOne is true and 4 otherwise. It is recomputed before each list build.
 * loadSelfAd sends analytics events on download start and success, and calls showAd on both
 * success and failure.
 */
package com.jalnoren.plugin.googlead.logic.bo;

import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.bean.BaseDownloadInfo;
import com.jalnoren.bean.DefaultDataBean;
import com.jalnoren.bean.GoogleAdDetailBean;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.umeng.UmengAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:欢迎页互推
 */
public class BBGAdWelcomeReBo extends BBGAdBaseBo {

    public BBGAdWelcomeReBo() {
        logTag = "左下角互推";
        seqDir = getSeqDir();
        dataType = "welcomere/";
        zmtPath += dataType;
        super.init("4");
        setAdLimit();
    }

    private void setAdLimit() {
        // 只做台标时取1份；否则取4份
        boolean ad = AdManagerPao.isMediaWelcomReOnlyOne();
        if (ad) {
            requiredCount = 1;
        } else {
            requiredCount = 4;
        }
    }

    /**
     * 从获取到的融合广告数据中 ，
     * 根据条件取出符合条件的广告列表返回
     */
    private List<ADMediaBean> buildAdList(List<GoogleAdDetailBean> dataList) {
        // Recomputed here, not only in the constructor, so a change to the only-one switch after
        // construction applies to the next build.
        setAdLimit();
        List<ADMediaBean> mediaList = new ArrayList<>();
        for (GoogleAdDetailBean dataBean : dataList) {
            // Same filter as the logo wall: the bean is in time, has a valid image, is skippable,
            // and checkAndMarkSeen is false for its app key.
            if (isInTime(dataBean) && hasValidImage(dataBean)
                    && isSkippable(dataBean) && !checkAndMarkSeen(dataBean.getAppKey())) {
                mediaList.add(toMediaBean(dataBean));
                // With the only-one switch on and three qualifying beans, the loop stops after the
                // first, giving a one-element list; with it off, up to four are taken. No
                // qualifying bean gives null.
                if (mediaList.size() >= requiredCount) {
                    break;
                }
            }
        }
        if (mediaList.size() > 0) {
            return mediaList;
        }
        return null;
    }

    @Override
    public List<ADMediaBean> getMediaList() {
        if (!AdManagerPao.isMediaWelcomReOpen()) {
            return null;
        }
        String defData = AdManagerPao.getDefaultSelfAdData("4");
        defaultList = new Gson().fromJson(defData, new TypeToken<List<DefaultDataBean>>() {
        }.getType());
        return getDefaultAds();
    }

    @Override
    protected void loadSelfAd(GoogleAdDetailBean bean) {
        downloadImage(bean, new BBGADDownloadListener() {
            @Override
            public void onDownloadStart(GoogleAdDetailBean adDetailBean) {
                UmengAnalytics.get().sendEvent("71273BC52ED8A521D15A9D8697D7102C");
            }

            @Override
            public void onDownloadSuccess(GoogleAdDetailBean adDetailBean, BaseDownloadInfo downloadInfo) {
                UmengAnalytics.get().sendEvent("B8978887FC993D44CD3FB78CE2F901EF");
                showAd(adDetailBean);
            }

            @Override
            public void onDownloadFailed(GoogleAdDetailBean adDetailBean, BaseDownloadInfo downloadInfo) {
                showAd(adDetailBean);
            }
        });
    }

    @Override
    public List<ADMediaBean> convertToMedia(List<GoogleAdDetailBean> data) {
        if (AdManagerPao.isMediaWelcomReOpen()) {
            return buildAdList(data);
        }
        return null;
    }
}
