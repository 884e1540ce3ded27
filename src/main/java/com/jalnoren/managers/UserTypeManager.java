/*
 * Sorts the user into new or old from registration timestamps in the device init info. A timestamp
 * on the same Shanghai calendar day as today gives NEW_USER, and any other day gives OLD_USER.
 * getUserType sets curDate before calling the two setters, which read it, so the setters only work
 * inside that call.
 */
package com.jalnoren.managers;

import android.text.TextUtils;

import com.jalnoren.bean.UserTypeBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * 新老用户区分
 * 新用户：注册日期为当天
 * 老用户：注册日期不是当天
 */
public class UserTypeManager {
    public static final String NEW_USER = "1";
    public static final String OLD_USER = "2";
    public static final String NO_DATA = "0";
    private static final String KEY_DEVICEREGISTER = "deviceRegister";
    private static final String KEY_GLOBALREGISTER = "globalRegister";
    private static UserTypeManager INSTANCE = new UserTypeManager();
    private String curDate;
    private long curTime;

    public static UserTypeManager get() {
        if (INSTANCE == null) {
            INSTANCE = new UserTypeManager();
        }
        return INSTANCE;
    }

    /**
     * @param longTime 13位的毫秒数
     * @return yyyyMMdd 格式时间字符串
     */
    private String getCurDateStr(long longTime) {
        // The fixed pattern, locale and zone put the day boundary at Shanghai midnight whatever
        // the device's time zone is.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        formatter.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return formatter.format(new Date(longTime));
    }

    private void setAppUserType(UserTypeBean userTypeBean, long longTime) {
        if (userTypeBean == null) return;
        String oldDate = getCurDateStr(longTime);
        // Compares calendar days, not elapsed time: a registration 30 minutes before Shanghai
        // midnight, checked just after it, has a different yyyyMMdd and counts as OLD_USER.
        if (curDate.equals(oldDate)) {
            userTypeBean.setAppUserType(NEW_USER);
        } else {
            userTypeBean.setAppUserType(OLD_USER);
        }
    }

    private void setDevUserType(UserTypeBean userTypeBean, long longTime) {
        if (userTypeBean == null) return;
        String oldDate = getCurDateStr(longTime);
        if (curDate.equals(oldDate)) {
            userTypeBean.setDevUserType(NEW_USER);
        } else {
            userTypeBean.setDevUserType(OLD_USER);
        }
    }

    public UserTypeBean getUserType() {
        UserTypeBean userTypeBean = new UserTypeBean();
        String deviceInitInfo = AiolosAnalysisManager.getInstance().getDeviceInitInfo();
        // With no info, the bean is returned as freshly constructed.
        if (TextUtils.isEmpty(deviceInitInfo)) return userTypeBean;
        Gson gson = new Gson();
        try {
            Map<String, String> map = gson.fromJson(deviceInitInfo, new TypeToken<Map<String, String>>() {
            }.getType());
            curTime = System.currentTimeMillis();
            curDate = getCurDateStr(curTime);
            if (map.containsKey(KEY_DEVICEREGISTER)) {
                // deviceRegister fills the app user type and globalRegister fills the device user
                // type; an absent key leaves that type unset.
                setAppUserType(userTypeBean, Long.valueOf(map.get(KEY_DEVICEREGISTER)));
            }
            if (map.containsKey(KEY_GLOBALREGISTER)) {
                setDevUserType(userTypeBean, Long.valueOf(map.get(KEY_GLOBALREGISTER)));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return userTypeBean;
    }

}
