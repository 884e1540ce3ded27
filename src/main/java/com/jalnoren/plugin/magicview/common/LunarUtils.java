/*
 * Converts a Gregorian date to a Chinese-calendar date using android.icu's ChineseCalendar. Solar
 * and Lunar are plain holders. solarToLunar builds the Gregorian date at local midnight, reads the
 * matching Chinese year, month, day and leap flag, and returns them in a new Lunar.
 */
package com.jalnoren.plugin.magicview.common;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 描述：公历与农历换算（用于节日判断），基于系统的农历日历
 */
public class LunarUtils {

    /** 公历日期 */
    public static class Solar {
        public int year;
        public int month;
        public int day;
    }

    /** 农历日期 */
    public static class Lunar {
        public int year;
        public int month;
        public int day;
        /** 是否闰月 */
        public boolean isLeap;
    }

    /**
     * 公历转农历
     */
    public static Lunar solarToLunar(Solar solar) {
        // Solar months run from 1 to 12, but Calendar months start at 0, hence the minus one.
        GregorianCalendar gregorian = new GregorianCalendar(solar.year, solar.month - 1, solar.day);
        ChineseCalendar chinese = new ChineseCalendar(gregorian.getTime());
        Lunar lunar = new Lunar();
        lunar.year = chinese.get(ChineseCalendar.EXTENDED_YEAR) - 2637;
        // ICU months are 0-based too. A leap month gets the same number as the month before it,
        // and only isLeap tells the two apart.
        lunar.month = chinese.get(ChineseCalendar.MONTH) + 1;
        lunar.day = chinese.get(ChineseCalendar.DAY_OF_MONTH);
        lunar.isLeap = chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        return lunar;
    }
}
