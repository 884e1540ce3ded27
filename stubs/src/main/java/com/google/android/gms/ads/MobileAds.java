package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Mobile Ads' MobileAds (the ad service SDK, not served here). It keeps the request
 * configuration and answers every load on the main thread, calling nothing outside: an ad without creative,
 * or, for a unit id a test named with {@link #setLoadError}, that error (stand-in only member).
 */
public class MobileAds {

    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();
    private static final Map<String, LoadAdError> loadErrors = new HashMap<>();
    private static final Handler main = new Handler(Looper.getMainLooper());

    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    /** Stand-in only: loads of this unit id fail with the code and message (null message: they load again). */
    public static synchronized void setLoadError(String adUnitId, int code, String message) {
        if (message == null) {
            loadErrors.remove(adUnitId);
        } else {
            loadErrors.put(adUnitId, new LoadAdError(code, message));
        }
    }

    /** Stand-in only: answers a load of the unit on the main thread, handing the error (or null) to the answer. */
    public static void answerLoad(String adUnitId, final Answer answer) {
        final LoadAdError error;
        synchronized (MobileAds.class) {
            error = loadErrors.get(adUnitId);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                answer.run(error);
            }
        });
    }

    /** Stand-in only. */
    public interface Answer {
        void run(LoadAdError error);
    }
}
