/*
 * Stand-in for the "Once" library (jonathanfinerty.once.Once), which no registry here serves.
 * Small working replacement: markDone(tag) records the time in SharedPreferences ("once_stub"),
 * keeping every time per tag; beenDone asks whether the tag was done within a time span, or within
 * a scope (THIS_APP_INSTALL = 0: ever; THIS_APP_VERSION = 1: since this app version was first run;
 * THIS_APP_SESSION = 2: since this process started); todayBeenDone counts the times of today.
 * The context is the one given to initialise(), else the running Application.
 */
package jonathanfinerty.once;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class Once {
    public static final int THIS_APP_INSTALL = 0;
    public static final int THIS_APP_VERSION = 1;
    public static final int THIS_APP_SESSION = 2;

    private static final String PREFS = "once_stub";
    private static final String VERSION_KEY = "__once_version";
    private static final String VERSION_TIME_KEY = "__once_version_time";
    private static final long SESSION_START = System.currentTimeMillis();

    private static Context context;

    public static void initialise(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    /** Done within the last timeSpanMillis milliseconds. */
    public static boolean beenDone(long timeSpanMillis, String tag) {
        return doneSince(System.currentTimeMillis() - timeSpanMillis, tag);
    }

    /** Done within the last amount of timeUnit. */
    public static boolean beenDone(TimeUnit timeUnit, long amount, String tag) {
        return beenDone(timeUnit.toMillis(amount), tag);
    }

    /** Done within the scope (THIS_APP_INSTALL, THIS_APP_VERSION, THIS_APP_SESSION). */
    public static boolean beenDone(int scope, String tag) {
        switch (scope) {
            case THIS_APP_VERSION:
                // Counts from the first run of this versionCode; the Once library counts from the
                // package's last update time.
                return doneSince(versionStart(), tag);
            case THIS_APP_SESSION:
                return doneSince(SESSION_START, tag);
            default:
                return !times(tag).isEmpty();
        }
    }

    /** The times done since midnight match the amount. */
    public static boolean todayBeenDone(String tag, Amount amount) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        int count = 0;
        for (long t : times(tag)) {
            if (t >= c.getTimeInMillis()) {
                count++;
            }
        }
        return amount.matches(count);
    }

    public static void markDone(String tag) {
        versionStart();
        List<Long> list = times(tag);
        list.add(System.currentTimeMillis());
        StringBuilder sb = new StringBuilder();
        for (long t : list) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(t);
        }
        prefs().edit().putString(tag, sb.toString()).apply();
    }

    public static void clearDone(String tag) {
        prefs().edit().remove(tag).apply();
    }

    /** Last time done, or null. */
    public static Date lastDone(String tag) {
        List<Long> list = times(tag);
        return list.isEmpty() ? null : new Date(list.get(list.size() - 1));
    }

    private static boolean doneSince(long since, String tag) {
        for (long t : times(tag)) {
            if (t >= since) {
                return true;
            }
        }
        return false;
    }

    private static List<Long> times(String tag) {
        List<Long> list = new ArrayList<>();
        String s = prefs().getString(tag, "");
        if (s == null || s.isEmpty()) {
            return list;
        }
        for (String part : s.split(",")) {
            try {
                list.add(Long.parseLong(part));
            } catch (NumberFormatException ignored) {
            }
        }
        return list;
    }

    private static long versionStart() {
        SharedPreferences sp = prefs();
        long version = -1;
        try {
            Context ctx = context();
            PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            version = info.versionCode;
        } catch (Exception ignored) {
        }
        if (sp.getLong(VERSION_KEY, Long.MIN_VALUE) != version) {
            sp.edit().putLong(VERSION_KEY, version)
                    .putLong(VERSION_TIME_KEY, System.currentTimeMillis()).apply();
        }
        return sp.getLong(VERSION_TIME_KEY, 0);
    }

    private static SharedPreferences prefs() {
        return context().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @SuppressLint("PrivateApi")
    private static Context context() {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (app != null) {
                return (Context) app;
            }
        } catch (Exception ignored) {
        }
        if (context == null) {
            throw new IllegalStateException("Once.initialise(context) was not called");
        }
        return context;
    }
}
