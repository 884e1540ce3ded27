/*
 * Keeps a disk cache of recommended apps and picks one at a time to promote, or builds a candidate
 * from push info instead. fetchRecommendApps pulls a list from the server and, when its update
 * time changes, saveRecommendList filters it, starts icon downloads and writes it as JSON into the
 * cache directory. hasLocalRecommend or hasPushRecommend then sets the shared currentApp field,
 * which getCurrentApp, showCurrentPush and updateShowedState read afterwards. Local picks rotate
 * through the cached entries using each entry's isShowed flag, and two switches limit showing to
 * once per calendar day using stored timestamps.
 */
package com.jalnoren.plugin.magicview.littlefriends.recommendapp;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.app.ExtendC;
import com.jalnoren.bean.BaseDownloadInfo;
import com.jalnoren.channel.ChannelUtil;
import com.jalnoren.listeners.DownloadListener;
import com.jalnoren.managers.PushManager;
import com.jalnoren.managers.ThreadManager;
import com.jalnoren.managers.push.PushInfoBean;
import com.jalnoren.plugin.magicview.littlefriends.recommendapp.api.MagicViewRecommendAppApiManage;
import com.jalnoren.plugin.magicview.littlefriends.recommendapp.api.MagicViewRecommendAppResponseBean;
import com.jalnoren.plugins.pao.DownloadManagerPao;
import com.jalnoren.plugins.pao.LogPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.KeyChainUtil;
import com.jalnoren.utils.MD5;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UrlUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;

import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Single shared instance whose only mutable state is currentApp, so callers must run a
 * has*Recommend check before reading or acting on the current app.
 */
public class LittleFriendsRecommendAppManger {

    /**
     * Name of the JSON file in the cache directory that holds the list of cached recommendation
     * beans.
     */
    private static final String infoFileName = "info";
    /**
     * Only server entries with this recommendType are cached, and beans built from push info are
     * tagged with it too.
     */
    private static final int pushRecommendType = 1;

    /**
     * Keychain keys whose values isNotShownToday parses as millisecond timestamps of the last
     * show.
     */
    public static final String selfPushAppSwitchKey = "show_little_friends_self_push_app";
    public static final String recommendAppSwitchKey = "show_little_friends_recommend_app";
    /**
     * Holds the server updateTime from the last successful save, in the keychain when
     * App.writeSDCard is set and in shared preferences otherwise.
     */
    private static final String lastUpdateTimeKey = "LITTLE_FRIENDS_RECOMMEND_APP_MANGER_LAST_UPDATE_TIME";
    private static final String cacheDirSuffix = "/magicview/recommendapp/";

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static LittleFriendsRecommendAppManger instance = new LittleFriendsRecommendAppManger();

    /**
     * Null until hasLocalRecommend or hasPushRecommend runs; each of those calls replaces it.
     */
    private LittleFriendsRecommendAppBean currentApp;

    private LittleFriendsRecommendAppManger() {
    }

    /**
     * Reads the whole info file and parses it as a JSON list. It returns an empty list when the
     * file is missing, larger than 1 MiB (the file is then deleted), unparsable, or parses to
     * null.
     */
    private List<LittleFriendsRecommendAppBean> loadCachedApps() {
        List<LittleFriendsRecommendAppBean> apps = new ArrayList<>();
        FileInputStream fis = null;
        String recommendAppDir = getCacheDir();
        File infoFile = new File(recommendAppDir + infoFileName);
        // File.length() returns 0 for a missing file, so this size check is safe to run before the
        // existence check.
        if (infoFile.length() > 1024 * 1024) {
            infoFile.delete();
            return apps;
        }
        if (!infoFile.exists()) {
            return apps;
        }
        try {
            fis = new FileInputStream(infoFile);
            ByteArrayOutputStream sb = new ByteArrayOutputStream();
            byte[] bytes = new byte[1024];
            int len = 0;
            while ((len = fis.read(bytes)) != -1) {
                sb.write(bytes, 0, len);
            }
            // Decodes with the platform default charset, which matches the plain getBytes() used
            // by writeCachedList.
            String appsStr = sb.toString();
            Gson gson = new Gson();
            apps = gson.fromJson(appsStr, new TypeToken<List<LittleFriendsRecommendAppBean>>() {
            }.getType());
            if (null == apps) {
                apps = new ArrayList<>();
            }
        } catch (Exception e) {
            e.printStackTrace();
            apps = new ArrayList<>();
        } finally {
            if (null != fis) {
                try {
                    fis.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        return apps;
    }

    /**
     * Replaces currentApp with a bean filled from the push info looked up under "29". When there
     * is no such push info, currentApp is left exactly as the caller set it.
     */
    private void fillFromPushInfo() {
        PushInfoBean pushInfo = PushManager.getInstance().getPushInfo("29");
        if (pushInfo == null) {
            return;
        }
        this.currentApp = new LittleFriendsRecommendAppBean();
        this.currentApp.pushId = pushInfo.getId();
        this.currentApp.appKey = pushInfo.getPackageName();
        this.currentApp.appName = pushInfo.getAppName();
        this.currentApp.localImgPath = pushInfo.getImagePath();
        this.currentApp.recommendType = pushRecommendType;
        this.currentApp.downloadUrl = pushInfo.getOpenUrl();
    }

    public static LittleFriendsRecommendAppManger getInstance() {
        return instance;
    }

    /**
     * Wipes the whole cache directory first, so an empty or null list leaves no cache at all. It
     * then keeps only entries that are not installed and have recommendType 1. For example, with
     * three items where one is installed and one has type 2, only one entry is saved.
     */
    private void saveRecommendList(List<LittleFriendsRecommendAppBean> onlineAppList) {
        clearCache();
        if (null == onlineAppList || 0 == onlineAppList.size()) {
            return;
        }
        String recommendAppDir = getCacheDir();
        List<LittleFriendsRecommendAppBean> localApps = new ArrayList<>();
        for (LittleFriendsRecommendAppBean onlineApp : onlineAppList) {
            if (ApkUtil.isInstalled(onlineApp.appKey)) {
                continue;
            }
            if (pushRecommendType != onlineApp.recommendType) {
                continue;
            }
            // downloadIcon sets localImgPath before the download finishes, so the saved list can
            // point at files that are not there yet. Readers check that the file exists before
            // using an entry.
            downloadIcon(onlineApp, recommendAppDir);
            localApps.add(onlineApp);
        }
        writeCachedList(localApps);
    }

    /**
     * Uses the public path when App.writeSDCard is set and the app's internal files directory
     * otherwise. It creates the directory if needed, and the trailing slash lets callers append
     * file names directly.
     */
    private String getCacheDir() {
        String recommendAppDir = C.Path.PUBLIC_PATH + "/magicview/recommendapp/";
        if (!App.writeSDCard) {
            recommendAppDir = App.get().getFilesDir().getPath() + "/magicview/recommendapp/";
        }
        File cacheDirFile = new File(recommendAppDir);
        if (!cacheDirFile.exists()) {
            cacheDirFile.mkdirs();
        }
        return recommendAppDir;
    }

    /**
     * Both switches are open only when the stored show time is unset or falls on a different day.
     */
    public boolean isRecommendAppEnabled() {
        return isNotShownToday(recommendAppSwitchKey);
    }

    public boolean isSelfPushAppEnabled() {
        return isNotShownToday(selfPushAppSwitchKey);
    }

    /**
     * Does nothing until a has*Recommend call has set currentApp. For cached entries, pushId comes
     * from the saved JSON.
     */
    public void showCurrentPush() {
        if (currentApp == null) {
            return;
        }
        PushManager.getInstance().show(currentApp.pushId);
    }

    /**
     * The switch value defaults to "0" when it is unset, so no request is made until that state is
     * stored with another value.
     */
    public void fetchRecommendApps() {
        if ("0".equals(SpUtil.getString(ExtendC.ExtendMediaSwitchStr.ACCOMPANY_STATE, "0"))) {
            return;
        }
        MagicViewRecommendAppApiManage.getApiService().getRecommendApps(MagicViewRecommendAppApiManage.getApiUrl())
                .subscribeOn(Schedulers.io())
                .subscribe(new BBResponseObserver<MagicViewRecommendAppResponseBean>() {
                    @Override
                    public void onSuccess(final MagicViewRecommendAppResponseBean responseBean) {
                        super.onSuccess(responseBean);
                        if (null == responseBean) {
                            return;
                        }
                        final MagicViewRecommendAppResponseBean.MagicViewRecommendAppDataBean data = responseBean.getData();
                        if (null == data) {
                            return;
                        }
                        // Starts from the server time, so if the keychain value fails to parse,
                        // the times compare equal and no refresh happens. For example, if "abc" is
                        // stored, localTime stays at data.updateTime and the worker returns early.
                        long localTime = data.updateTime;
                        if (App.writeSDCard) {
                            String savedTime = KeyChainUtil.get().getKeyChain(lastUpdateTimeKey, "0");
                            try {
                                localTime = Long.parseLong(savedTime);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            localTime = SpUtil.getLong(lastUpdateTimeKey, 0);
                        }
                        final String recommendAppDir = getCacheDir();
                        File infoFile = new File(recommendAppDir + infoFileName);
                        // A missing info file forces a refresh by resetting the local time to 0,
                        // unless the server's updateTime is itself 0.
                        if (!infoFile.exists()) {
                            localTime = 0;
                        }
                        final long localTime2 = localTime;
                        // The install checks, file writes and download starts run on ThreadManager
                        // instead of the observer's io thread.
                        ThreadManager.getInstance().run(new Runnable() {
                            @Override
                            public void run() {
                                // Matching times mean the cached list already reflects this server
                                // version.
                                if (data.updateTime == localTime2) {
                                    return;
                                }
                                List<LittleFriendsRecommendAppBean> onlineAppList = data.items;
                                if (null != onlineAppList) {
                                    // The timestamp is stored only after the list has been saved.
                                    // A null items list leaves both the cache and the timestamp
                                    // untouched, so the next fetch tries again.
                                    saveRecommendList(onlineAppList);
                                    if (App.writeSDCard) {
                                        KeyChainUtil.get().setKeyChain(lastUpdateTimeKey, "" + data.updateTime);
                                    } else {
                                        SpUtil.putLong(lastUpdateTimeKey, data.updateTime);
                                    }
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Reloads the cache with the same filters as pickLocalRecommend and writes back only the
     * surviving entries, or clears the cache when none survive. When every entry is already shown,
     * all flags are reset. Otherwise the entries matching currentApp are marked, for example [A
     * shown, B not] with current B becomes all shown, and the next call resets both.
     */
    public void updateShowedState() {
        if (null == currentApp) {
            return;
        }
        List<LittleFriendsRecommendAppBean> apps = loadCachedApps();
        List<LittleFriendsRecommendAppBean> localApps = new ArrayList<>();
        for (LittleFriendsRecommendAppBean app : apps) {
            if (ApkUtil.isInstalled(app.appKey)) {
                continue;
            }
            if (TextUtils.isEmpty(app.localImgPath)) {
                continue;
            }
            if (!new File(app.localImgPath).exists()) {
                continue;
            }
            localApps.add(app);
        }
        if (localApps.size() > 0) {
            boolean allShowed = true;
            for (LittleFriendsRecommendAppBean app : localApps) {
                if (!app.isShowed) {
                    allShowed = false;
                }
            }
            if (allShowed) {
                for (LittleFriendsRecommendAppBean app : localApps) {
                    app.isShowed = false;
                }
            } else {
                for (LittleFriendsRecommendAppBean app : localApps) {
                    // On the Oppo channel, matching by oppoKey keeps working even after
                    // getCurrentApp has copied oppoKey into currentApp.appKey.
                    if (ChannelUtil.isOppo() && !TextUtils.isEmpty(currentApp.oppoKey)) {
                        if (!TextUtils.isEmpty(app.oppoKey) && app.oppoKey.equals(currentApp.oppoKey)) {
                            app.isShowed = true;
                        }
                    } else {
                        if (!TextUtils.isEmpty(app.appKey) && app.appKey.equals(currentApp.appKey)) {
                            app.isShowed = true;
                        }
                    }
                }
            }
            writeCachedList(localApps);
        } else {
            clearCache();
        }
    }

    /**
     * Clears currentApp first so the null check reflects only this pick. The picked app stays in
     * currentApp even when a later check fails and false is returned.
     */
    public boolean hasLocalRecommend() {
        currentApp = null;
        pickLocalRecommend();
        if (currentApp == null) {
            return false;
        }
        if (TextUtils.isEmpty(currentApp.appKey)) {
            return false;
        }
        if (TextUtils.isEmpty(currentApp.downloadUrl)) {
            return false;
        }
        if (ApkUtil.isInstalled(currentApp.appKey)) {
            return false;
        }
        if (TextUtils.isEmpty(currentApp.localImgPath)) {
            return false;
        }
        if (!new File(currentApp.localImgPath).exists()) {
            return false;
        }
        return true;
    }

    public boolean hasPushRecommend() {
        // Presets an empty bean, so when fillFromPushInfo finds no push info, the empty appKey
        // makes this return false. Unlike hasLocalRecommend, it does not check whether the app is
        // installed.
        currentApp = new LittleFriendsRecommendAppBean();
        fillFromPushInfo();
        if (currentApp == null) {
            return false;
        }
        if (TextUtils.isEmpty(currentApp.appKey)) {
            return false;
        }
        if (TextUtils.isEmpty(currentApp.downloadUrl)) {
            return false;
        }
        if (TextUtils.isEmpty(currentApp.localImgPath)) {
            return false;
        }
        if (!new File(currentApp.localImgPath).exists()) {
            return false;
        }
        return true;
    }

    /**
     * Requires currentApp to be set. On the Oppo channel it permanently overwrites appKey on the
     * shared bean with oppoKey, so later reads of the bean see the replaced key.
     */
    public LittleFriendsRecommendAppBean getCurrentApp() {
        if (ChannelUtil.isOppo() && !TextUtils.isEmpty(currentApp.oppoKey)) {
            currentApp.appKey = currentApp.oppoKey;
        }
        return currentApp;
    }

    /**
     * Reuses an icon already stored under ICON_PATH with the name appKey.png. Otherwise it names
     * the file by the MD5 of imgUrl plus an extension taken from the URL suffix, with .png as the
     * default. For example, "x/y.JPG" maps to cacheDir + MD5("x/y.JPG") + ".jpg".
     */
    private void downloadIcon(final LittleFriendsRecommendAppBean app, final String cacheDir) {
        String localImgPath = C.Path.ICON_PATH + "/" + app.appKey + ".png";
        final File localImgFile = new File(localImgPath);
        if (localImgFile.exists()) {
            app.localImgPath = localImgPath;
            return;
        }

        String ext = ".png";
        if (app.imgUrl.endsWith(".gif") || app.imgUrl.endsWith(".GIF")) {
            ext = ".gif";
        } else if (app.imgUrl.endsWith(".jpg") || app.imgUrl.endsWith(".JPG")) {
            ext = ".jpg";
        } else if (app.imgUrl.endsWith(".jpeg") || app.imgUrl.endsWith(".JPEG")) {
            ext = ".jpeg";
        }
        final String md5 = MD5.MD5Encode(app.imgUrl);
        final String localPath = cacheDir + md5 + ext;
        app.localImgPath = localPath;
        File file = new File(localPath);
        if (file.exists()) {
            app.localImgPath = localPath;
            return;
        }
        // The resource base URL is prepended because imgUrl is used here as a path relative to it.
        // The download runs asynchronously, so this method returns before the file exists.
        String filePath = DownloadManagerPao.getFilePath(UrlUtil.getUrl4ResourceUrl() + app.imgUrl, ext, md5, cacheDir);
        DownloadManagerPao.startSimpleDownload(UrlUtil.getUrl4ResourceUrl() + app.imgUrl, filePath, false, new DownloadListener() {
            @Override
            public void onStart(BaseDownloadInfo baseDownloadInfo) {

            }

            @Override
            public void onPause(BaseDownloadInfo baseDownloadInfo) {

            }

            @Override
            public void onDownloading(BaseDownloadInfo baseDownloadInfo) {

            }

            @Override
            public void onFailed(BaseDownloadInfo baseDownloadInfo, int i, String s) {

            }

            // Assigns the same path set earlier; by this time the list may already have been
            // written to disk. A failed download leaves the path pointing at a missing file, and
            // the existence filters then drop that entry.
            @Override
            public void onCompleted(BaseDownloadInfo baseDownloadInfo) {
                app.localImgPath = localPath;
            }
        });
    }

    /**
     * Deletes only the directory's direct children, including downloaded icons and the info file.
     * File.delete fails silently on non-empty subdirectories.
     */
    private void clearCache() {
        String recommendAppDir = getCacheDir();
        File recommendAppDirFile = new File(recommendAppDir);
        File[] files = recommendAppDirFile.listFiles();
        if (null != files && files.length > 0) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    /**
     * Rotates through the cached entries: it takes the first one in file order whose isShowed flag
     * is false. If all are shown, it resets the flags and takes the first. For example, [A shown,
     * B, C] picks B, and [A shown, B shown] picks A. It relies on currentApp being null on entry,
     * and the flags it changes stay in memory only.
     */
    private void pickLocalRecommend() {
        List<LittleFriendsRecommendAppBean> apps = loadCachedApps();
        List<LittleFriendsRecommendAppBean> localApps = new ArrayList<>();
        for (LittleFriendsRecommendAppBean app : apps) {
            if (ApkUtil.isInstalled(app.appKey)) {
                continue;
            }
            if (TextUtils.isEmpty(app.localImgPath)) {
                continue;
            }
            if (!new File(app.localImgPath).exists()) {
                continue;
            }
            localApps.add(app);
        }
        if (localApps.size() > 0) {
            for (LittleFriendsRecommendAppBean app : localApps) {
                if (app.isShowed) {
                    continue;
                }
                currentApp = app;
                app.isShowed = true;
                // Logs the chosen app's name for ad tracing.
                LogPao.addAdLog("陪伴式推荐---当前选择出常规App准备推荐:" + app.appName);
                break;
            }
            if (currentApp == null) {
                for (LittleFriendsRecommendAppBean app : localApps) {
                    app.isShowed = false;
                }
                currentApp = localApps.get(0);
                currentApp.isShowed = true;
                LogPao.addAdLog("陪伴式推荐---当前选择出常规App准备推荐:" + currentApp.appName);
            }
        } else {
            clearCache();
        }
    }

    /**
     * Writes nothing for a null list or one with more than 100 entries, leaving any existing file
     * as it was. Otherwise it overwrites the info file. The second close in finally is harmless
     * after the first.
     */
    private void writeCachedList(List<LittleFriendsRecommendAppBean> localApps) {
        if (null == localApps) {
            return;
        }
        if (localApps.size() > 100) {
            return;
        }
        Gson gson = new Gson();
        String localAppsStr = gson.toJson(localApps);
        String recommendAppDir = getCacheDir();
        File infoFile = new File(recommendAppDir + infoFileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(infoFile);
            fos.write(localAppsStr.getBytes());
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != fos) {
                    fos.close();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Returns false when App.writeSDCard is unset or the stored value cannot be parsed. It returns
     * true when the stored time is 0 or falls on a different calendar date in the default time
     * zone. For example, a show at 23:00 yesterday gives true, and one at 08:00 today gives false.
     */
    private boolean isNotShownToday(String key) {
        if (!App.writeSDCard) {
            return false;
        }
        try {
            String lastShowTime = KeyChainUtil.get().getKeyChain(key, "0");
            long showTime = Long.parseLong(lastShowTime);
            if (showTime != 0) {
                Calendar lastShowCalendar = Calendar.getInstance();
                lastShowCalendar.setTime(new Date(showTime));
                // Calendar.MONTH is zero-based. The +1 does not affect the result because the
                // months are only compared for equality.
                int lastMonth = lastShowCalendar.get(Calendar.MONTH) + 1;
                int lastDay = lastShowCalendar.get(Calendar.DAY_OF_MONTH);
                int lastYear = lastShowCalendar.get(Calendar.YEAR);
                lastShowCalendar.setTime(new Date(System.currentTimeMillis()));
                int nowMonth = lastShowCalendar.get(Calendar.MONTH) + 1;
                int nowDay = lastShowCalendar.get(Calendar.DAY_OF_MONTH);
                if (lastYear == lastShowCalendar.get(Calendar.YEAR) && lastMonth == nowMonth && lastDay == nowDay) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
