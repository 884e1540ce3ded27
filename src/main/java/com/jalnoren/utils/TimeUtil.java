package com.jalnoren.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 描述：时间工具
 */
public class TimeUtil {

    /**
     * 当前时间（秒）
     */
    public static long getTimes() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * 当前时间（日志用，HH:mm:ss.SSS）
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date());
    }

    /**
     * 当前年份
     */
    public static int getNowYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }
}
