/*
 * Fetches the device location from an IP lookup at most once per day and stores a normalized
 * province and city through BusinessAdUtil. requestIp does nothing offline, and asks needsRefresh
 * whether stored location is missing or the saved request date is not today. The fetch runs on the
 * io scheduler, and applyLocation handles a response whose status is "1". The request date is
 * written to both the key chain and shared preferences, and read back key chain first.
 */
package com.jalnoren.plugin.admanager.helper;

import android.text.TextUtils;

import com.jalnoren.plugin.admanager.bean.IpBean;
import com.jalnoren.plugin.admanager.dl.AdManagerManager;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.DateUtil;
import com.jalnoren.utils.KeyChainUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UrlUtil;
import com.google.gson.Gson;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * IP相关：请求和修改
 */
public class IpHelper {

    private static final String REQUEST_TIME_KEY = "ip_request_time";
    /**
     * applyLocation accepts data lists of exactly this length only, reading province at index 1
     * and city at index 2.
     */
    private static final int IP_LIST_SIZE = 5;

    public static void requestIp() {
        // 1* 没有网络时不请求
        if (!NetUtil.isNetActive()) {
            return;
        }

        // 2* 没有地理信息时立即刷新，没有则需要判断上次刷新是否是今天
        if (!needsRefresh()) {
            return;
        }
        // 3* 刷新
        AdManagerManager
                .getService()
                .fetchIp(UrlUtil.getIpUrl())
                .subscribeOn(Schedulers.io())
                .subscribe(new BBResponseObserver<IpBean>() {
                    @Override
                    public void onSuccess(IpBean ipInfo) {
                        super.onSuccess(ipInfo);
                        try {
                            BBLogUtil.e("IP = " + new Gson().toJson(ipInfo));
                            // The status is turned into a string so it compares against "1"
                            // whatever its type; errors here are printed and ignored, leaving the
                            // saved date unchanged so a later call retries.
                            String state = ipInfo.getStatus() + "";
                            if (TextUtils.equals("1", state)) {
                                applyLocation(ipInfo.getData());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    // 特殊地区的省份对应一个序号，其余为-1
    private static void applyLocation(List<String> list) {
        if (list == null || list.size() != IP_LIST_SIZE) {
            return;
        }
        // index stays -1 for any province not listed below, which sends it to the default branch.
        int index = -1;
        String province = list.get(1);
        String city = list.get(2);
        // 0 西藏 1新疆 2内蒙古 3台湾 4香港 5澳门
        switch (province) {
            case "新疆":
                index = 1;
                break;
            case "西藏":
                index = 0;
                break;
            case "内蒙古":
                index = 2;
                break;
            case "台湾":
                index = 3;
                break;
            case "香港":
                index = 4;
                break;
            case "澳门":
                index = 5;
                break;
        }
        // Three regions are replaced by full names with the city kept, the other three keep the
        // province and set city to "undefine", and all others get 省 and 市 appended when non-empty,
        // e.g. province A and city B become A省 and B市.
        switch (index) {
            case 0:
                province = "西藏自治区";
                break;
            case 1:
                province = "新疆维吾尔自治区";
                break;
            case 2:
                province = "内蒙古自治区";
                break;
            case 3:
            case 4:
            case 5:
                city = "undefine";
                break;
            default:
                if (!TextUtils.isEmpty(province)) {
                    province += "省";
                }
                if (!TextUtils.isEmpty(city)) {
                    city += "市";
                }
                break;
        }

        BusinessAdUtil.setProvinceData(province);
        BusinessAdUtil.setCityData(city);

        // The date is saved only after a well-formed response, so a bad response leaves
        // needsRefresh true on the next call.
        KeyChainUtil.get().setKeyChain(REQUEST_TIME_KEY, DateUtil.getCurDate());
        SpUtil.putString(REQUEST_TIME_KEY, DateUtil.getCurDate());
    }

    private static boolean needsRefresh() {
        if (!hasLocationData()) {
            return true;
        }
        // The key chain value wins; shared preferences are the fallback when it is empty, and an
        // empty result forces a refresh.
        String ipRequestTime = KeyChainUtil.get().getKeyChain(REQUEST_TIME_KEY);
        if (TextUtils.isEmpty(ipRequestTime)) {
            ipRequestTime = SpUtil.getString(REQUEST_TIME_KEY, "");
        }
        if (TextUtils.isEmpty(ipRequestTime)) {
            return true;
        }
        return !TextUtils.equals(ipRequestTime, DateUtil.getCurDate());
    }

    private static boolean hasLocationData() {
        if (TextUtils.isEmpty(BusinessAdUtil.getProvinceData())) {
            return false;
        }
        return !TextUtils.isEmpty(BusinessAdUtil.getCityData());
    }

}
