/*
 * Builds the four step records for a recommended app shown in the web box, and tags the app's
 * googleUTM from its describe text.
 */
package com.jalnoren.plugin.googlewebview.analysis;

import android.text.TextUtils;

import com.jalnoren.bean.AnalysisBean;
import com.jalnoren.bean.OpenAppBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：产品图标拓展推荐数据
 */
public class BusBoxAnalysis {

    /**
     * 拓展推荐相关数据结构
     */
    public static List<AnalysisBean> buildAnalysisList(OpenAppBean openAppBean) {
        List<AnalysisBean> list = new ArrayList<AnalysisBean>();
        // All four adds happen at the end, so any exception, such as a null openAppBean failing at
        // the str2 line, returns an empty list rather than a partial one.
        try {
            AnalysisBean analysisBean = new AnalysisBean();
            analysisBean.status = "1";
            analysisBean.apiTag = "3";
            analysisBean.str1 = WebViewAiolosKey.Box.stepOneId;
            // For describe "banner" and position 2 this gives "banner_2".
            analysisBean.str2 = openAppBean.describe + "_" + openAppBean.position;
            analysisBean.str3 = openAppBean.appKey;

            // Each later bean starts as a clone of the first and overrides only status and str1,
            // giving statuses "1" to "4" with their matching step ids.
            AnalysisBean endAnalysisBean = analysisBean.clone();
            endAnalysisBean.status = "2";
            endAnalysisBean.str1 = WebViewAiolosKey.Box.stepTwoId;

            AnalysisBean weatherAnalysisBean = analysisBean.clone();
            weatherAnalysisBean.status = "3";
            weatherAnalysisBean.str1 = WebViewAiolosKey.Box.stepThreeId;

            AnalysisBean exposureAnalysisBean = analysisBean.clone();
            exposureAnalysisBean.status = "4";
            exposureAnalysisBean.str1 = WebViewAiolosKey.Box.stepFourId;

            list.add(analysisBean);
            list.add(endAnalysisBean);
            list.add(weatherAnalysisBean);
            list.add(exposureAnalysisBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 根据描述设置googleUTM
     */
    public static void applyGoogleUtm(OpenAppBean openAppBean) {
        // Only the two exact describe values set googleUTM; any other value, including null,
        // leaves the field as it was.
        if (TextUtils.equals("banner",
                openAppBean.describe)) {
            openAppBean.googleUTM = "网页盒子_Banner";
        } else if (TextUtils.equals("产品图标",
                openAppBean.describe)) {
            openAppBean.googleUTM = "网页盒子_图标";
        }
    }
}
