/*
 * Formats an epoch-millisecond timestamp as a 24-hour hours:minutes:seconds string in the default
 * time zone, dropping the date part.
 */
package com.jalnoren.plugin.debugsystem.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    public static String longToDateString(long time){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        return simpleDateFormat.format(new Date(time));
    }
}
