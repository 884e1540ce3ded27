/*
 * Works out display context for the magic view from the device state and the current time: whether
 * today matches the account birthday, which of six app types the running build falls into, which
 * festival today is, a label for the network state and text for an age-range code. All methods are
 * static and keep no state of their own. Each call reads the clock, the App singleton's
 * orientation flag, ApkUtil build checks or NetUtil afresh, so two calls can return different
 * results.
 */
package com.jalnoren.plugin.magicview.common;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.NetUtil;

import java.util.Calendar;

public class MagicViewUtil {


    /**
     * 非节日
     */
    public static final int NO_FESTIVAL_CODE = 0;
    /**
     * 公历新年
     */
    public static final int NEW_YEAR_DAY_CODE = 1;
    /**
     * 农历新年
     */
    public static final int LUNAR_NEW_YEAR_CODE = 2;
    /**
     * 儿童节
     */
    public static final int CHILDREN_DAY_CODE = 3;
    /**
     * 母亲节
     */
    public static final int MOTHERS_DAY_CODE = 4;
    /**
     * 父亲节
     */
    public static final int FATHERS_DAY_CODE = 5;
    /**
     * 中秋
     */
    public static final int MID_AUTUMN_CODE = 6;
    /**
     * 国庆
     */
    public static final int NATIONAL_DAY_CODE = 7;

    /**
     * APP横竖屏类型
     */
    public static final int PORTRAIT_DOMESTIC_APP_TYPE = 1;
    public static final int LANDSCAPE_DOMESTIC_APP_TYPE = 2;
    public static final int PORTRAIT_INTL_APP_TYPE = 3;
    public static final int LANDSCAPE_INTL_APP_TYPE = 4;
    /**
     * Super-app types 5 and 6 take precedence in getAppType over every international or domestic
     * check.
     */
    public static final int SUPER_APP_PORTRAIT_APP_TYPE = 5;
    public static final int SUPER_APP_LANDSCAPE_APP_TYPE = 6;


    /**
     * 今天是否是用户的生日
     */
    public static boolean isBirthdayToday() {
        // Uses the default time zone. The same Calendar is reused for the birthday, so today's
        // month and day must be read before it is reset.
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(System.currentTimeMillis());
        LunarUtils.Solar solar = new LunarUtils.Solar();
        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12 to match the birthday month
        // below.
        solar.month = instance.get(Calendar.MONTH) + 1;
        solar.day = instance.get(Calendar.DATE);
        // The birthday is treated as seconds since the epoch, hence the multiplication by 1000; 0
        // means no birthday and always gives false.
        long birthday = AccountPao.getBirthday();
        if (birthday != 0) {
            instance.setTimeInMillis(birthday * 1000L);
            LunarUtils.Solar birthdaySolar = new LunarUtils.Solar();
            birthdaySolar.month = instance.get(Calendar.MONTH) + 1;
            birthdaySolar.day = instance.get(Calendar.DATE);
            // Only month and day are compared and the year is ignored, so a birthday on 29
            // February matches only in leap years.
            return solar.month == birthdaySolar.month && solar.day == birthdaySolar.day;
        }
        return false;
    }

    /**
     * 横竖屏、国内国际、是否国内渠道国际包
     */
    public static int getAppType() {
        // Super-app builds return before the international checks: 5 when vertical, 6 otherwise.
        if (ApkUtil.isSuperApp4U3D()) {
            if (App.get().isScreenVertical) {
                return 5;
            } else {
                return 6;
            }

        }
        // International and domestic-channel international builds map to 4 in landscape and 3 in
        // portrait.
        if (!App.get().isScreenVertical && (ApkUtil.isInternationalApp() || ApkUtil.isDomesticChannelInternationalApp())) {
            return 4;
        }
        if (App.get().isScreenVertical && (ApkUtil.isInternationalApp() || ApkUtil.isDomesticChannelInternationalApp())) {
            return 3;
        }
        // Only domestic landscape builds reach 2; every other case falls through to 1, portrait
        // domestic.
        if (!App.get().isScreenVertical && !ApkUtil.isInternationalApp() && !ApkUtil.isDomesticChannelInternationalApp()) {
            return 2;
        }
        return 1;
    }

    /**
     * True for portrait domestic (1) or super-app portrait (5); portrait international (3) gives
     * false.
     */
    public static boolean isVerticalAppType() {
        int applyType = getAppType();
        return applyType == 1 || applyType == 5;
    }

    /**
     * True only for landscape domestic (2) or super-app landscape (6).
     */
    public static boolean isStandardAppType() {
        int applyType = getAppType();
        return applyType == 2 || applyType == 6;
    }

    /**
     * 获取节日类型
     *
     * @return 节日Code
     */
    public static int getFestivalType() {
        // Checks run in a fixed order and the first match wins, so a day that is both 1 January
        // and lunar new year reports NEW_YEAR_DAY_CODE.
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(System.currentTimeMillis());
        LunarUtils.Solar solar = new LunarUtils.Solar();
        solar.year = instance.get(Calendar.YEAR);
        solar.month = instance.get(Calendar.MONTH) + 1;
        solar.day = instance.get(Calendar.DATE);
        LunarUtils.Lunar lunar = LunarUtils.solarToLunar(solar);
        if (solar.month == 1 && solar.day == 1) {
            return NEW_YEAR_DAY_CODE;
        }
        if (lunar.month == 1 && lunar.day == 1) {
            return LUNAR_NEW_YEAR_CODE;
        }
        if (solar.month == 6 && solar.day == 1) {
            return CHILDREN_DAY_CODE;
        }
        // DAY_OF_WEEK_IN_MONTH is (day - 1) / 7 + 1, so a Sunday on day 10 gives 2 (second Sunday
        // of May) and a Sunday on day 18 gives 3 (third Sunday of June).
        int dateIndex = instance.get(Calendar.DAY_OF_WEEK_IN_MONTH);
        int weekIndex = instance.get(Calendar.DAY_OF_WEEK);
        if (solar.month == 5 && dateIndex == 2 && weekIndex == Calendar.SUNDAY) {
            return MOTHERS_DAY_CODE;
        }
        if (solar.month == 6 && dateIndex == 3 && weekIndex == Calendar.SUNDAY) {
            return FATHERS_DAY_CODE;
        }
        if (lunar.month == 8 && lunar.day == 15) {
            return MID_AUTUMN_CODE;
        }
        if (solar.month == 10 && solar.day == 1) {
            return NATIONAL_DAY_CODE;
        }
        return NO_FESTIVAL_CODE;
    }

    /**
     * 获取网络类型
     */
    public static String getNetworkType() {
        // Wi-Fi is checked first, so a device with both Wi-Fi and mobile data reports "WIFI".
        if (NetUtil.isWiFiActive()) {
            return "WIFI";
        } else if (NetUtil.isUseTraffic()) {
            return "数据网络";
        } else {
            return "无网络";
        }
    }

    /**
     * 获取年龄段文字，未知的年龄段原样返回
     *
     * @param range 年龄段
     * @return 年龄段对应的文字
     */
    public static String getAgeRangeText(String range) {
        // Null or empty gives the all-age label; codes "2" to "6" map to the range one year below,
        // so "3" gives "2_3岁", and any other code such as "7" is returned unchanged.
        if (!TextUtils.isEmpty(range)) {
            switch (range) {
                case "2":
                    return "1_2岁";
                case "3":
                    return "2_3岁";
                case "4":
                    return "3_4岁";
                case "5":
                    return "4_5岁";
                case "6":
                    return "5岁以上";
            }
            return range;
        }
        return "通龄";
    }


}
