/*
 * Converts a MagicView4LogoBean into an OpenAppBean for opening an app, and attaches analytics
 * entries that mark the stages of the flow with status "1" to "4". Each builder fills one base
 * AnalysisBean and clones it for the later stages, overriding only status and the str fields that
 * differ, so the clones carry the base's apiTag and other values. toOpenAppBean picks the
 * uninstall, push or default list, while international builds get googleUTM and no list. The
 * download and push-status builders are public and take an OpenAppBean.
 */
package com.jalnoren.plugin.magicview.common;

import android.text.TextUtils;

import com.jalnoren.bean.AnalysisBean;
import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.plugin.magicview.busand4logo.MagicView4LogoBean;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BusinessAdUtil;

import java.util.ArrayList;
import java.util.List;

public class OpenAppRecommendUtil {


    /**
     * 组装默认埋点数据，有推送Id时使用 buildPushAnalysisList
     */
    private static List<AnalysisBean> buildDefaultAnalysisList(MagicView4LogoBean bean) {
        // A non-empty pushId switches to the push entries, which replace the ad-based ones
        // entirely.
        if (bean != null && !TextUtils.isEmpty(bean.pushId)) {
            return buildPushAnalysisList(bean);
        }
        List<AnalysisBean> analysisBeanList = new ArrayList<>();
        AnalysisBean analysisBean = new AnalysisBean();
        analysisBean.status = "1";
        analysisBean.apiTag = "2";
        analysisBean.str1 = "197E95300C8A815ED700341882333136";
        // str2 is "默认图" for a default ad, otherwise "通龄" for an all-age self ad, otherwise the
        // label derived from mediaAge.
        String type = BusinessAdUtil.isDefaultAd(bean.adType) ? "默认图" : BusinessAdUtil.isAllAgeSelfAd(bean.mediaType) ? "通龄" : BusinessAdUtil.getStrFromMediaAge(bean.mediaAge);
        analysisBean.str2 = type;
        // Default ads are identified by appKey and all other ads by adId.
        String id = BusinessAdUtil.isDefaultAd(bean.adType) ? bean.appKey : bean.adId;
        analysisBean.str3 = id;
        analysisBeanList.add(analysisBean);

        // The base entry is already in the list, so if a clone fails the stack trace is printed
        // and the list keeps only the entries added before the failure.
        try {
            AnalysisBean one = analysisBean.clone();
            one.status = "2";
            one.str1 = "660AFD568192E1F9D8FB48222CCE589E";
            analysisBeanList.add(one);

            AnalysisBean two = analysisBean.clone();
            two.status = "3";
            two.str1 = "78114F2CD1490EC2C242639999597EE4";
            analysisBeanList.add(two);

            AnalysisBean three = analysisBean.clone();
            three.status = "4";
            three.str1 = "644828FAEA3E62B2ECCF974B998076B2";
            analysisBeanList.add(three);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return analysisBeanList;
    }

    /**
     * 推送埋点 替代 buildDefaultAnalysisList
     */
    private static List<AnalysisBean> buildPushAnalysisList(MagicView4LogoBean bean) {
        // Uses apiTag "1" with pushId in str2, and leaves str3 unset, in contrast to the default
        // entries.
        List<AnalysisBean> analysisBeanList = new ArrayList<>();

        AnalysisBean analysisBean = new AnalysisBean();
        analysisBean.status = "1";
        analysisBean.apiTag = "1";
        analysisBean.str1 = "afae1258b339441da3a39709ac91716f";
        analysisBean.str2 = bean.pushId;
        analysisBeanList.add(analysisBean);

        try {
            AnalysisBean one = analysisBean.clone();
            one.status = "2";
            one.str1 = "25f04e6056254b8fab75408ba436c005";
            one.str2 = bean.pushId;
            analysisBeanList.add(one);

            AnalysisBean two = analysisBean.clone();
            two.status = "3";
            two.str1 = "f8106d0a96ed46748b6086ecd14fa0d0";
            two.str2 = bean.pushId;
            analysisBeanList.add(two);

            AnalysisBean three = analysisBean.clone();
            three.status = "4";
            three.str1 = "9ad8fec477a7401993a3368314233608";
            three.str2 = bean.pushId;
            analysisBeanList.add(three);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return analysisBeanList;
    }

    /**
     * 打开应用入参转换
     */
    public static OpenAppBean toOpenAppBean(MagicView4LogoBean bean) {
        OpenAppBean openAppBean = new OpenAppBean();
        openAppBean.appKey = bean.appKey;
        openAppBean.adType = bean.adType;
        openAppBean.appName = bean.appName;
        // type and describe both use the fixed code "4" for this entry point.
        openAppBean.type = "4";
        openAppBean.adId = bean.adId;
        openAppBean.describe = BusinessAdUtil.getBBAdType("4");
        openAppBean.url = bean.openUrl;
        // International builds return here, so analysisBeanList stays unset for them.
        if (ApkUtil.isInternationalApp()) {
            openAppBean.googleUTM = "左下角";
            return openAppBean;
        }
        // adType "uninstall" gets two install entries; every other adType gets the four default or
        // push entries.
        if (TextUtils.equals("uninstall", bean.adType)) {
            openAppBean.analysisBeanList = buildUninstallAnalysisList(bean);
        } else {
            openAppBean.analysisBeanList = buildDefaultAnalysisList(bean);
        }
        return openAppBean;
    }

    /**
     * 组装未安装应用的安装埋点
     */
    private static List<AnalysisBean> buildUninstallAnalysisList(MagicView4LogoBean bean) {
        // Both entries share the same str1 and appKey and differ only in status (3 then 4) and the
        // stage text in str2.
        List<AnalysisBean> analysisBeanList = new ArrayList<>();
        AnalysisBean analysisBean = new AnalysisBean();
        analysisBean.status = "3";
        analysisBean.apiTag = "2";
        analysisBean.str1 = "9E7F27AA000DFCA27D886F652232293D";
        analysisBean.str2 = "请求安装";
        analysisBean.str3 = bean.appKey;
        analysisBeanList.add(analysisBean);

        try {
            AnalysisBean one = analysisBean.clone();
            one.status = "4";
            one.str1 = "9E7F27AA000DFCA27D886F652232293D";
            one.str2 = "安装完成";
            one.str3 = bean.appKey;
            analysisBeanList.add(one);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return analysisBeanList;
    }

    /**
     * 下载apk 发起到完成
     * 安装apk 发起到完成
     */
    public static List<AnalysisBean> buildDownloadAnalysisList(OpenAppBean bean) {
        // All four entries are added only after every clone succeeds, so a failure leaves the
        // returned list empty rather than partial.
        List<AnalysisBean> analysisBeanList = new ArrayList<>();
        try {
            AnalysisBean analysisBean = new AnalysisBean();
            analysisBean.status = "1";//状态
            analysisBean.apiTag = "2";
            analysisBean.str1 = "551FA25234A4DB67E169500B51F72138";
            analysisBean.str2 = "下载Apk";
            analysisBean.str3 = bean.appKey;

            // The clones keep str1 and str3 from the base; only status and the stage text in str2
            // change.
            AnalysisBean bean1 = analysisBean.clone();
            bean1.status = "2";
            bean1.str2 = "下载Apk完成";

            AnalysisBean bean2 = analysisBean.clone();
            bean2.status = "3";
            bean2.str2 = "请求安装apk";

            AnalysisBean bean3 = analysisBean.clone();
            bean3.status = "4";
            bean3.str2 = "安装apk完成";

            analysisBeanList.add(analysisBean);
            analysisBeanList.add(bean1);
            analysisBeanList.add(bean2);
            analysisBeanList.add(bean3);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return analysisBeanList;
    }

    /**
     * 推送状态埋点
     */
    public static List<AnalysisBean> buildPushStatusAnalysisList(OpenAppBean bean) {
        // Uses the same four str1 values as buildPushAnalysisList but apiTag "3", with pushId
        // taken from the OpenAppBean.
        List<AnalysisBean> analysisBeanList = new ArrayList<>();
        try {
            AnalysisBean analysisBean = new AnalysisBean();
            analysisBean.status = "1";//状态
            analysisBean.apiTag = "3";
            analysisBean.str1 = "afae1258b339441da3a39709ac91716f";
            analysisBean.str2 = bean.pushId;

            // Each clone inherits str2 = pushId from the base, so only status and str1 are
            // overridden.
            AnalysisBean bean1 = analysisBean.clone();
            bean1.status = "2";
            bean1.str1 = "25f04e6056254b8fab75408ba436c005";

            AnalysisBean bean2 = analysisBean.clone();
            bean2.status = "3";
            bean2.str1 = "f8106d0a96ed46748b6086ecd14fa0d0";

            AnalysisBean bean3 = analysisBean.clone();
            bean3.status = "4";
            bean3.str1 = "9ad8fec477a7401993a3368314233608";

            analysisBeanList.add(analysisBean);
            analysisBeanList.add(bean1);
            analysisBeanList.add(bean2);
            analysisBeanList.add(bean3);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return analysisBeanList;
    }

}
