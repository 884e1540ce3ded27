/*
 * Wraps Firebase Remote Config for the app. init() gets the shared FirebaseRemoteConfig, sets the
 * minimum fetch interval and loads defaults from XML, and it must run before fetchConfig().
 * fetchConfig() fetches and activates the values, copies the interstitial interval into
 * CommonConfig, saves it, and reports the outcome to the registered callback. The typed getters
 * prefix every key through buildKey and return null until init() has run. One eagerly created
 * instance holds the fetched flag and the callback, so setCallback can replay an earlier success.
 */
package com.jalnoren.plugin.remoteconfig;

import com.jalnoren.app.App;
import com.jalnoren.bean.CommonConfig;
import com.jalnoren.plugin.remoteconfig.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.JsonSyntaxException;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

/**
 * <b>@描述：</b> RemoteConfig 管理类，目前负责 CommonConfig 的远程更新开关 <br>
 */
public class RemoteConfigManager {
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static RemoteConfigManager instance = new RemoteConfigManager();
    private static final String DEFAULT_CONFIG_NAME = "jalnoren_common";
    public static final String LOG_TAG = "RemoteConfig";
    private RemoteConfigCallback callback;
    private boolean fetched = false;
    private int fetchIntervalSeconds;
    /**
     * Static and assigned only in init(); it stays null until then, which is why each getter
     * checks for null.
     */
    static FirebaseRemoteConfig firebaseConfig;

    public static RemoteConfigManager getInstance() {
        return instance;
    }

    /**
     * 拉取远程数据
     */
    public void fetchConfig() {
        // The listener runs asynchronously after the call returns. A failed fetch leaves fetched
        // unchanged, so an earlier success still counts.
        firebaseConfig.fetchAndActivate()
                .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            // Set before the callback fires, so a listener that checks isFetched()
                            // already sees true.
                            RemoteConfigManager.this.fetched = true;
                            boolean updated = task.getResult();
                            applyFetchedConfig();
                            LogUtil.printBorder()
                                    .e(LOG_TAG, "remoteConfig 获取成功！：", "数据是否有更新：" + updated);
                            LogUtil.printBorder()
                                    .e(LOG_TAG, "remoteConfig 获取成功！：", "数据是否有更新：" + updated);

                            if (callback != null) {
                                callback.onFetchResult(true);
                            }
                        } else {
                            LogUtil.e(LOG_TAG, "remoteConfig 获取失败！");
                            if (callback != null) {
                                callback.onFetchResult(false);
                            }
                        }
                    }
                });
    }

    /**
     * 获取 long 类型远程数据
     */
    public Long getLongValue(String key) {
        if (firebaseConfig == null) {
            return null;
        }
        return firebaseConfig.getLong(buildKey(key));
    }

    /**
     * 获取 double 类型远程数据
     */
    public Double getDoubleValue(String key) {
        if (firebaseConfig == null) {
            return null;
        }
        return firebaseConfig.getDouble(buildKey(key));
    }

    /**
     * 获取 boolean 类型远程数据
     */
    public Boolean getBooleanValue(String key) {
        if (firebaseConfig == null) {
            return null;
        }
        return firebaseConfig.getBoolean(buildKey(key));
    }

    /**
     * 获取 string 类型远程数据
     */
    public String getStringValue(String key) {
        if (firebaseConfig == null) {
            return null;
        }
        return firebaseConfig.getString(buildKey(key));
    }

    /**
     * 初始化：设置拉取间隔，并以 xml 中的数据作为默认配置
     */
    public void init() {
        // Zero means no interval has been chosen, so an unset value becomes 3600 seconds. In debug
        // builds the next step overrides any value with 60.
        if (fetchIntervalSeconds == 0) {
            //【更新间隔】，默认是 60*60=1小时
            fetchIntervalSeconds = 60 * 60;
        }
        if (App.get().debug) {
            //调试环境下 60 秒更新一次配置
            fetchIntervalSeconds = 60;
        }
        //默认配置取自 xml：jalnoren_common_remote_config
        firebaseConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings remoteConfigSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(fetchIntervalSeconds)
                .build();
        firebaseConfig.setConfigSettingsAsync(remoteConfigSettings);
        // These defaults answer the getters for keys that have not been fetched or activated yet.
        firebaseConfig.setDefaultsAsync(R.xml.jalnoren_common_remote_config);
    }

    private void applyFetchedConfig() {
        // The interval is updated before save(), so the persisted CommonConfig holds the new
        // value.
        updateInterstitialInterval2();
        CommonConfig.get().save();
    }


    private void updateInterstitialInterval2() {
        try {
            long interstitialInterval = getLongValue("interstitial_interval_seconds_show");
            CommonConfig.get().updateInterstitialInterval(interstitialInterval);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    private String buildKey(String key) {
        // For example, interstitial_interval_seconds_show becomes
        // jalnoren_common_interstitial_interval_seconds_show in release builds, with _test
        // appended in debug builds, so the two builds read different keys.
        String wholeKey = DEFAULT_CONFIG_NAME + "_" + key;
        if (App.get().debug) {
            wholeKey += "_" + "test";
        }
        return wholeKey;
    }

    public boolean isFetched() {
        return fetched;
    }

    /**
     * Only one callback is kept, and a new one replaces the old. A past failure is never replayed,
     * so a callback set before any success waits for the next fetch result.
     */
    public void setCallback(RemoteConfigCallback callback) {
        this.callback = callback;

        // 如果已经拉取成功，则立马回调
        if (isFetched() && this.callback != null) {
            this.callback.onFetchResult(true);
        }
    }
}
