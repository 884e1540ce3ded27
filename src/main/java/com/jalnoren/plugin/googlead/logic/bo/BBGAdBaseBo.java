/*
 * Runs the shared pipeline for one ad position's own ads. Data arrives either from a network
 * callback (handleGoogleData, which also writes it to a local JSON file) or from that file
 * (loadLocalAds). Both routes go through processJson, which drops invalid and blacklisted entries,
 * picks a bounded set with filterAds and walks the picks one by one, leaving image loading to
 * subclasses through loadSelfAd and showAd. The picks are cached as JSON under bb_zmt, and
 * getDataJson later reads that cache through convertToMedia, tops it up from getMediaList and
 * returns JSON. Show counts and two blacklists live in SpUtil keyed by position; init must run
 * first, and dataLoading blocks a second load while one is being walked.
 */
package com.jalnoren.plugin.googlead.logic.bo;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.bean.BaseDownloadInfo;
import com.jalnoren.bean.DefaultDataBean;
import com.jalnoren.bean.GoogleAdDetailBean;
import com.jalnoren.bean.GoogleAdImageBean;
import com.jalnoren.bean.GoogleDataBean;
import com.jalnoren.bean.JsonInfoBean;
import com.jalnoren.listeners.DownloadListener;
import com.jalnoren.managers.ThreadManager;
import com.jalnoren.plugin.googlead.bean.AdJsonBean;
import com.jalnoren.plugin.googlead.bean.BlackAppBean;
import com.jalnoren.plugin.googlead.logic.AdSeqManager;
import com.jalnoren.plugin.googlead.logic.BBGAdSystem;
import com.jalnoren.plugin.googlead.util.JsonUtil;
import com.jalnoren.plugins.pao.DownloadManagerPao;
import com.jalnoren.plugins.pao.GoogleAdPao;
import com.jalnoren.plugins.pao.LogPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.AssetsUtil;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.IOUtil;
import com.jalnoren.utils.IntegerUtil;
import com.jalnoren.utils.PathUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.StringUtil;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.utils.downloadutils.InstallUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * GoogleAd基类BO
 */

public abstract class BBGAdBaseBo {


    /*通用*/
    protected int requiredCount = 1;//List<ADMediaBean>是否需要几个对象 1个还是多个

    /**
     * Subclasses turn the cached ad list read back by getSelfAdMedia into display beans; the
     * result is the first part of what getDataJson returns.
     */
    protected abstract List<ADMediaBean> convertToMedia(List<GoogleAdDetailBean> ads);

    /*数据*/
    private Gson gson = new Gson();
    /**
     * SpUtil key for the timed-ad blacklist, a JSON array of BlackAppBean, e.g. "g_bl_4" for
     * position "4"; the same key with "_create" appended stores when the list was first made.
     */
    private String blackListKey;
    /**
     * SpUtil key for the default-ad blacklist, a JSON array of plain ident strings, e.g.
     * "g_bl_def_4".
     */
    private String defBlackListKey;
    /**
     * Middle segment of the data folder built by initPaths; it must hold its value before
     * loadLocalAds or handleGoogleData runs.
     */
    String dataType;
    /**
     * Base name of the data JSON file, looked up from BBGAdSystem in init; the file methods append
     * ".json", and the expiry checks also use it as their SpUtil key.
     */
    private String jsonFileName;
    /**
     * Tag for every BBLogUtil line here and prefix of the LogPao entry written by getDefaultAds.
     */
    String logTag;

    /*保存自家广告*/
    String seqDir = "seq/";
    /**
     * Position id given to init; it selects the show limits, forms part of the blacklist and
     * show-count keys, and is sent with the download counters.
     */
    String adPosition;
    /**
     * Ads of the current load: first the parsed list, then the filtered selection that showSelfAd
     * walks by currentIndex; finishProcessing empties it.
     */
    private List<GoogleAdDetailBean> selfAdList;
    /**
     * Folder for the cached selection JSON; setPaths also places each app's images under its seq
     * subfolder.
     */
    String zmtPath = PathUtil.getSelfPath() + "/bb_zmt/";

    /*展示数量计算*/
    private int mediaCount;
    /**
     * Number of not-yet-started ads picked by filterAds; it is reset to zero together with
     * mediaCount at the start of each load.
     */
    private int defaultCount;

    /**
     * Fallback ads scanned by getDefaultAds and checkDefaultBlackList; this class does not fill
     * it, so callers set it first.
     */
    List<DefaultDataBean> defaultList;
    /**
     * Limits set by setMaxCounts: this one caps in-time ads in filterAds, and maxDefaultCount caps
     * not-yet-started ones.
     */
    private int maxMediaCount;
    private int maxDefaultCount;

    /*广告发展*/
    private List<String> seenIdents;
    /**
     * Index of the next ad in selfAdList; showSelfAd increments it before handling the ad, so it
     * equals the list size once the last one is taken.
     */
    int currentIndex;

    /*插屏*/
    private boolean dataLoading;
    /**
     * Start of the current load, used only for the elapsed-time log in finishProcessing.
     */
    private long startTime;

    /*盒子广告*/
    protected abstract void loadSelfAd(GoogleAdDetailBean bean);

    /**
     * Holds the remote update time that isUpdateTimeChanged compares with the stored one.
     */
    private JsonInfoBean jsonInfo;


    protected String getSeqDir() {
        return seqDir;
    }

    /**
     * Returns the cached selection JSON written by saveJsonToFile; isTimeChanged and
     * getSelfAdMedia both read through it.
     */
    protected String readSelfAdJson() {
        return JsonUtil.readJson(zmtPath);
    }

    /**
     * Deletes that cache; processSelfAds calls it when a load ends up with no ads.
     */
    protected void deleteSelfAdJson() {
        JsonUtil.deleteJson(zmtPath);
    }

    /**
     * Must run before any load. It sets the position, looks up the data file name and builds both
     * blacklist keys and the show limits. For adPos "19" the keys are "g_bl_19" and "g_bl_def_19",
     * and up to 9 in-time ads plus 1 upcoming ad are kept.
     */
    void init(String adPos) {
        this.adPosition = adPos;
        this.jsonFileName = BBGAdSystem.getInstance().getJsonZipName(this.adPosition);
        this.blackListKey = "g_bl_" + adPos;//黑名单Key
        this.defBlackListKey = "g_bl_def_" + adPos;//默认黑名单Key
        BBLogUtil.e(logTag, "mJsonZipName =" + jsonFileName);
        setMaxCounts(adPos);
        BBLogUtil.e(logTag, "初始化数据");
    }


    //保存本地json

    protected void saveJsonToFile(List<GoogleAdDetailBean> ads) {
        // Stores the list exactly as given, so callers fill in image paths first, as serializeAds
        // does.
        JsonUtil.saveJson(zmtPath, gson.toJson(ads));
    }

//----------------------------------------------数据解析 公用方法---------------------------------------------


    /**
     * 保存黑名单列表
     */
    private void saveBlackList(List<BlackAppBean> blackList){
        // A null or empty list removes the key instead of storing an empty array, so getBlackList
        // then returns null.
        if (blackList != null && blackList.size() != 0) {
            String jsonStr = new Gson().toJson(blackList);
            putSp(blackListKey, jsonStr);
        } else {
            removeKey(blackListKey);
        }
    }

    /**
     * 保存云端数据
     */
    public void saveSelfAds(List<GoogleAdDetailBean> googleAds){
        // Writes the selection only when its JSON, after serializeAds fills in local paths,
        // differs from the cached text. An empty selection leaves the old cache in place.
        if (googleAds.size() != 0) {
            String jsonStr = serializeAds(googleAds);
            if (isTimeChanged(jsonStr)) {
                BBLogUtil.e(logTag, "本地保存数据：" + jsonStr);
                saveJsonToFile(googleAds);
            }
        }
    }

    /**
     * Maps a cached timed ad to a display bean with media type fixed at "2"; the image path is the
     * one setPaths stored before caching.
     */
    protected ADMediaBean toMediaBean(GoogleAdDetailBean bean){
        ADMediaBean adMediaBean = new ADMediaBean();
        adMediaBean.setAdType(bean.getAdType());
        adMediaBean.setAppKey(bean.getAppKey());
        adMediaBean.setAdID(bean.getId());
        adMediaBean.setMediaType("2");
        adMediaBean.setUpdateTime(bean.getUpdateTime());
        adMediaBean.setIdent(bean.getIdent());
        adMediaBean.setShowNum(bean.getShowNum());
        adMediaBean.setLocalImagePath(bean.getLocalImagePath());
        return adMediaBean;
    }

    /**
     * 设置广告的本地路径并转换为json
     */
    protected String serializeAds(List<GoogleAdDetailBean> googleAds){
        // Changes each bean by filling its relative, folder, file and local image paths before
        // serializing, so the cached JSON and the in-memory beans carry the same paths.
        for (GoogleAdDetailBean bean : googleAds) {
            setPaths(bean);
        }
        return gson.toJson(googleAds);
    }

    /**
     * True when the last filterAds pass filled the whole quota; for position "4" that is 5 in-time
     * plus 1 upcoming = 6 picks, and any shortfall gives false.
     */
    public boolean isAllShown(){
        int totalMax = maxMediaCount + maxDefaultCount;
        return mediaCount + defaultCount == totalMax;
    }

    /**
     * Same rule as saveBlackList for the default list: null or empty removes the key.
     */
    private void saveDefaultBlackList(List<String> blackList){
        if (blackList != null && blackList.size() != 0) {
            String jsonStr = new Gson().toJson(blackList);
            putSp(defBlackListKey, jsonStr);
        } else {
            removeKey(defBlackListKey);
        }
    }

    //-----------------------------------------------黑名单逻辑--------------------------------------------
    //云端数据黑名单检测
    protected void checkBlackList(){
        // Decides whether the timed blacklist starts over. If every current ad is blacklisted,
        // installed or outside its time window, the list is dropped so ads rotate again. Otherwise
        // entries for ads whose update time changed are pruned. With no stored blacklist it
        // returns at once.
        List<BlackAppBean> blackList = getBlackList();
        List<String> blackLst = new ArrayList<>();
        boolean isAllBlack = true;
        if (blackList == null || blackList.size() == 0) {
            return;
        }
        for (BlackAppBean bean : blackList) {
            if (!TextUtils.isEmpty(bean.getIdent())) {
                blackLst.add(bean.getIdent());
            }
        }
        // Keeps each non-empty ident once; a frequency below 1 means it has not been added yet, so
        // duplicates in the stored list collapse.
        List<String> checkList = new ArrayList<String>();
        for (String str : blackLst) {
            if (Collections.frequency(checkList, str) < 1) {
                checkList.add(str);
            }
        }
        // One ad that is not blacklisted, not installed and inside its window keeps the list. An
        // empty ad list leaves isAllBlack true and so resets it.
        for (GoogleAdDetailBean bean : selfAdList) {
            if (!checkList.contains(bean.getIdent()) && !isAppInstalled(bean.getAppKey()) && isInTime(bean)) {
                isAllBlack = false;
                break;
            }
        }
        if (isAllBlack) {//当前所有广告都位于黑名单
            resetRound();//重新开始轮转
        } else {
            saveBlackListIfChanged(blackList);
        }
    }

    //保存黑名单(当有数据变化)
    private void saveBlackListIfChanged(List<BlackAppBean> blackList){
        if (blackList.size() == 0) {
            return;
        }
        List<BlackAppBean> newList = blackList;
        // removeChangedBlack edits the list in place, dropping entries whose ident matches an ad
        // that now has a different update time. The remainder is stored, or the key is removed if
        // nothing is left.
        if (hasAds(selfAdList)) {
            newList = removeChangedBlack(blackList, selfAdList);
        }
        saveBlackList(newList);
    }


    //-----------------------------------------------内部默认--------------------------------------------
    //从SP读取默认的广告
    protected List<ADMediaBean> getDefaultAds(){
        // Builds fallback display beans from defaultList. It skips ads whose asset image is
        // missing, whose app is installed, that are on the default blacklist, or whose appKey was
        // already returned in this getDataJson call. It logs and returns null when nothing
        // qualifies.
        if (defaultList != null && defaultList.size() > 0) {
            // Runs first so that a fully blacklisted default set is cleared before isDefaultBlack
            // reads the list below.
            checkDefaultBlackList();//检测默认黑名单
            List<ADMediaBean> mediaList = new ArrayList<>();
            for (int i = 0; i < defaultList.size(); i++) {
                DefaultDataBean bean = defaultList.get(i);
                String imageUrl = getDefaultImageUrl(bean);
                // Image names are relative to the recommend asset folder: "a.png" becomes
                // "res/img/xx/g/recommend/a.png", and an already prefixed path is kept.
                if (!imageUrl.startsWith("res/img/xx/g/recommend/")) {
                    imageUrl = "res/img/xx/g/recommend/" + imageUrl;
                }
                boolean exists = AssetsUtil.checkFileExist(App.get(), imageUrl);
                // checkAndMarkSeen is last in the chain, so an appKey is marked seen only after
                // every other test passes. It needs seenIdents, which only getDataJson creates.
                if (exists && !isAppInstalled(bean.getAppKey()) && !isDefaultBlack(bean) && !checkAndMarkSeen(bean.getAppKey())) {
                    // Writes the prefixed path back into defaultList, so a later call finds the
                    // prefix already present.
                    setDefaultImage(bean, imageUrl);
                    mediaList.add(toDefaultMediaBean(bean));
                }
            }
            if (mediaList.size() > 0) {
                return mediaList;
            }
        }
        LogPao.addAdLog(logTag + "getDefault = null");
        return null;
    }


    /**
     * 检测默认黑名单是否有效
     */
    private void checkDefaultBlackList(){
        // Clears the default blacklist once it covers every usable default ad, where usable means
        // not blacklisted, not installed and not this app; the defaults can then rotate again. It
        // returns early when no list is stored.
        List<String> blackList = getDefaultBlackList();
        List<String> blackLst = new ArrayList<>();
        boolean isAllBlack = true;
        if (blackList == null || blackList.size() == 0) {
            return;
        }
        for (String str : blackList) {
            if (!TextUtils.isEmpty(str)) {
                blackLst.add(str);
            }
        }
        List<String> checkList = new ArrayList<String>();
        for (String str : blackLst) {
            if (Collections.frequency(checkList, str) < 1) {
                checkList.add(str);
            }
        }
        // An empty defaultList finds nothing usable here, so the stored list is cleared.
        for (DefaultDataBean bean : defaultList) {
            boolean result = containsIdent(checkList, bean.getIdent());
            if (!result && !isAppInstalled(bean.getAppKey()) && !App.get().packName.equals(bean.getAppKey())) {
                isAllBlack = false;
                break;
            }
        }
        if (isAllBlack) {//当前所有默认的广告都位于黑名单
            clearDefaultBlackList();
        }
    }

    //显示通用盒子广告
    protected void showSelfAds(){
        // Caches the selection, then walks it from index 0; an empty selection goes straight to
        // the end step.
        if (this.selfAdList.size() != 0) {
            showAdsByType("selfad"); //保存自家广告数据
            currentIndex = 0;//数据索引
            showNextSelfAd();//显示自家广告
        } else {
            finishProcessing(); //而当自家广告展示完毕的时，进行收尾操作
        }
    }

    //按广告类型保存数据
    protected void showAdsByType(String adType){
        // Only "selfad" has a handler; any other type does nothing.
        switch (adType) {
            case "selfad"://自家广告
                saveSelfAds(selfAdList);
                break;
        }
    }


    /**
     * Entry point for the file route: builds the paths, then loads only if the data folder exists.
     * Debug builds test the absolute folder path, release builds ask BBFileUtil about the relative
     * path in the files dir.
     */
    public void loadLocalAds(){
        initPaths();//初始化路径
        boolean isExits;
        if (App.get().debug) {
            isExits = new File(folderPath).exists();
        } else {
            isExits = BBFileUtil.checkFileInFilesDir(relativePath);
        }
        BBLogUtil.e(logTag, "exits =" + isExits);
        if (isExits) {
            loadLocalData();
        }
    }


    /**
     * Hook called for each selected ad whose image file is already on disk; the base does nothing.
     */
    protected void onSelfAdShown(GoogleAdDetailBean bean) {
    }

    /**
     * Removes every ad whose ident equals any stored blacklist ident. Removal goes through the
     * iterator, so the list can shrink while it is walked.
     */
    private void removeBlackApps(List<GoogleAdDetailBean> dataList){
        List<BlackAppBean> blackList = getBlackList();
        if (blackList != null && blackList.size() > 0) {
            for (BlackAppBean blackApp : blackList) {
                if (dataList != null && dataList.size() > 0) {
                    for (Iterator<GoogleAdDetailBean> iterator = dataList.iterator(); iterator.hasNext(); ) {
                        GoogleAdDetailBean dataBean = iterator.next();
                        boolean isEquals = TextUtils.equals(dataBean.getIdent(), blackApp.getIdent());
                        if (isEquals) {//当前广告位于黑名单，进行移除
                            iterator.remove();
                        }
                    }
                }
            }
        }
    }


    //判断是否属于免费（默认）黑名单
    private boolean isDefaultBlack(DefaultDataBean dataBean){
        // Exact match of the ident against each stored default-blacklist ident; with no stored
        // list the result is false.
        String ident = dataBean.getIdent();
        List<String> blackList = getDefaultBlackList();
        if (blackList != null && blackList.size() > 0) {
            for (String blackIdent : blackList) {
                boolean isEquals = TextUtils.equals(ident, blackIdent);
                if (isEquals) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Parses the stored timed blacklist. It returns null both when the key is absent and when the
     * text parses to an empty list, so callers test only for null.
     */
    private List<BlackAppBean> getBlackList(){
        String str = getBlackListString();
        if (!TextUtils.isEmpty(str)) {
            List<BlackAppBean> list = new Gson().fromJson(str, new TypeToken<List<BlackAppBean>>() {
            }.getType());
            if (list != null && list.size() > 0) {
                return list;
            }
        }
        return null;
    }

    private void removeKey(String adType){
        SpUtil.remove(adType);
    }

    private void clearDefaultBlackList(){//清空默认黑名单
        removeKey(defBlackListKey);
    }

    /**
     * Drops the stored blacklist but keeps the _create key, so markBlackListCreated will not
     * overwrite the first creation time.
     */
    private void resetRound(){//重新开始轮转
        BBLogUtil.e(logTag, "轮转时长");
        removeKey(blackListKey);//清空黑名单数据
    }

    /**
     * Ident match against the stored timed blacklist, read again from SpUtil on every call.
     */
    boolean isInBlackList(GoogleAdDetailBean bean){
        String ident = bean.getIdent();
        List<BlackAppBean> blackList = getBlackList();
        if (blackList != null && blackList.size() > 0) {
            for (BlackAppBean blackApp : blackList) {
                boolean isEquals = TextUtils.equals(ident, blackApp.getIdent());
                if (isEquals) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True once currentIndex has reached the end of selfAdList.
     */
    protected boolean isSelfAdsShown(){
        return currentIndex == selfAdList.size();
    }

//-----------------------------------------------------------内部--------------------------------------------------------


    /**
     * 显示下一个盒子广告（通用）
     */
    private void showNextSelfAd(){
        // Handles the ad at currentIndex, or ends the load through finishProcessing when every ad
        // has been taken.
        if (selfAdList.size() != currentIndex) {
            GoogleAdDetailBean bean = selfAdList.get(currentIndex);
            showSelfAd(bean);
        } else {
            finishProcessing();
        }
    }

    //展示广告时统一处理
    protected void showAd(GoogleAdDetailBean bean){
        // Continuation for subclasses after an ad loaded through loadSelfAd is shown. It releases
        // dataLoading if that was the last ad, then moves to the next ad for "selfad"; other types
        // do not advance the walk.
        if (isSelfAdsShown()) {
            dataLoading = false;
        }
        String adType = bean.getAdType();
        boolean isEquals = adType.equals("selfad");
        if (isEquals) {//自家广告
            showNextSelfAd();
        }
    }

    private void showSelfAd(GoogleAdDetailBean bean){
        // The index moves before the image check, so isSelfAdsShown and the recursive call see the
        // next position.
        currentIndex++;
        // With the image already on disk the walk continues synchronously; otherwise control
        // passes to loadSelfAd, and this method does not continue the walk itself.
        if (BBFileUtil.checkFile(bean.getLocalImagePath())) {
            if (isSelfAdsShown()) {
                dataLoading = false;
            }
            onSelfAdShown(bean);
            showNextSelfAd();
        } else {
            loadSelfAd(bean);//自家广告
        }
    }

    //获取默认广告地址
    protected String getDefaultImageUrl(DefaultDataBean dataBean){
        // Overridable source of a default ad's image name; the base returns the bean's image
        // field.
        return dataBean.getImage();
    }

    protected void setDefaultImage(DefaultDataBean dataBean,String imageUrl){
        dataBean.setImage(imageUrl);
    }

    /**
     * Gson parse of a JSON array into ad beans.
     */
    protected List<GoogleAdDetailBean> parseAds(String json){
        return gson.fromJson(json, new TypeToken<List<GoogleAdDetailBean>>() {
        }.getType());
    }

    protected List<GoogleAdDetailBean> getSpAds(String key){
        return parseAds(SpUtil.getString(key, ""));
    }

    private boolean hasAds(List<GoogleAdDetailBean> adDetailList){
        return adDetailList != null && !adDetailList.isEmpty();
    }

    /**
     * 检测盒子广告
     */
    private void processSelfAds(){//更新广告块

        // No ads left after the invalid and blacklist removals: release the loading flag and
        // delete the cached selection so the previous one is not kept.
        if (selfAdList == null || selfAdList.size() == 0) {
            dataLoading = false;
            deleteSelfAdJson();
            return;
        }
        // filterAds returns a new list, so selfAdList is replaced and the parsed list is no longer
        // referenced here.
        selfAdList = filterAds(selfAdList);
        showSelfAds();
    }

    /**
     * 设置不同广告点位不同展示个数
     */
    private void setMaxCounts(String adPositon){
        // Every position allows one upcoming ad; in-time ads are capped at 5 for "4", 9 for "19"
        // and 2 for any other position.
        maxDefaultCount = 1;
        if (TextUtils.equals("4", adPositon)) {
            maxMediaCount = 5;
        } else if (TextUtils.equals("19", adPositon)) {
            maxMediaCount = 9;
        } else {
            maxMediaCount = 2;
        }
    }

    //补充默认数据
    private List<GoogleAdDetailBean> filterAds(List<GoogleAdDetailBean> adDetailList){
        // Selects ads in list order. In-time ads fill the first maxMediaCount slots; a
        // not-yet-started ad can take one of maxDefaultCount slots. Both need the app to be absent
        // unless the ad is a push ad, and each appKey is taken once.
        List<GoogleAdDetailBean> newList = new ArrayList<>();
        List<String> appKeyExist = new ArrayList<>();
        if (adDetailList == null || adDetailList.size() == 0) {
            return newList;
        }
        for (GoogleAdDetailBean bean : adDetailList) {
            if (mediaCount < maxMediaCount && isInTime(bean) && (isPush(bean) || !isAppInstalled(bean.getAppKey())) && !appKeyExist.contains(bean.getAppKey())) {
                // Inserting at index mediaCount keeps in-time ads ahead of upcoming ones: the
                // input [upcoming U, in-time A] gives [U] and then [A, U].
                newList.add(mediaCount, bean);
                mediaCount++;
                appKeyExist.add(bean.getAppKey());
            } else if (defaultCount < maxDefaultCount && isNotStarted(bean) && (isPush(bean) || !isAppInstalled(bean.getAppKey())) && !appKeyExist.contains(bean.getAppKey())) {
                defaultCount++;
                newList.add(bean);
                appKeyExist.add(bean.getAppKey());
            }
        }
        return newList;
    }

    /**
     * Blacklisted ads never qualify. Otherwise push ads always qualify, and the rest qualify only
     * when ApkUtil reports the app as not installed.
     */
    boolean isSkippable(GoogleAdDetailBean bean) {
        if (isInBlackList(bean)) {
            return false;
        } else if (isPush(bean)) {
            return true;
        } else
            return !ApkUtil.isInstalled(bean.getAppKey());
    }

    /**
     * The push flag is the string "1"; any other value, null included, counts as not push.
     */
    private boolean isPush(GoogleAdDetailBean bean){
        String isPush = bean.getIsPush();
        return TextUtils.equals("1", isPush);
    }

    /**
     * This app's own package always counts as installed. Otherwise the InstallUtil list decides,
     * and an empty list or an empty appKey counts as not installed.
     */
    private boolean isAppInstalled(String appKey){
        if(App.get().packName.equals(appKey)){
            return true;
        }
        if (InstallUtil.get().getInstalledApps().size() > 0 && !TextUtils.isEmpty(appKey)) {
            return InstallUtil.get().getInstalledApps().contains(appKey);
        }
        return false;
    }

    /**
     * Window test delegated to BusinessAdUtil using the bean's start and end times.
     */
    protected boolean isInTime(GoogleAdDetailBean bean){
        return BusinessAdUtil.inTime(bean.getStartTime(), bean.getEndTime());
    }


    protected boolean isNotStarted(GoogleAdDetailBean bean){
        return BusinessAdUtil.notStarted(bean.getStartTime());
    }

    /**
     * Drops ads with no image and ads for this app's own package; null entries stay in the list.
     */
    private void removeInvalidAds(List<GoogleAdDetailBean> adDetailList){//删除没有图片或属于本应用的bean
        if (adDetailList != null && adDetailList.size() > 0) {
            for (Iterator<GoogleAdDetailBean> iterator = adDetailList.iterator(); iterator.hasNext(); ) {
                GoogleAdDetailBean bean = iterator.next();
                if (bean != null && (TextUtils.isEmpty(bean.getImage()) || TextUtils.equals(bean.getAppKey(), App.get().getPackageName()))) {
                    iterator.remove();
                }
            }
        }
    }


    /**
     * While a load is running a second call is ignored. An empty file, or JSON that parses to
     * null, ends the load at once; otherwise the counters are reset and processJson runs.
     */
    private void loadLocalData(){//使用同理心数据加载广告
        if (dataLoading) {
            return;
        }
        dataLoading = true;
        String jsonData = readJsonFile();//json数据
        BBLogUtil.e(logTag, "json数据: " + jsonData);

        if (TextUtils.isEmpty(jsonData)) {//区分是否加载正常的同理心数据
            dataLoading = false;
            return;
        }
        startTime = System.currentTimeMillis();
        Gson gson = new Gson();
        AdJsonBean adsData = gson.fromJson(jsonData, AdJsonBean.class);//解析广告数据
        mediaCount = defaultCount = 0;//初始化计数
        if (adsData != null) {
            processJson(adsData);
        } else {//当前解析异常
            dataLoading = false;
        }
    }

    /**
     * Source of extra display beans that getDataJson uses to top up the self ads; the base has
     * none and returns null.
     */
    protected List<ADMediaBean> getMediaList(){
        return null;
    }

    /**
     * Reads the data file line by line and joins the lines with no separator. Any failure, such as
     * a missing file, is printed, and the text read so far is returned, which is an empty string
     * when nothing was read.
     */
    protected String readJsonFile(){//读取json文件
        String fileData = "";
        String filePath = folderPath + jsonFileName + ".json";
        FileInputStream inputStream = null;
        BufferedReader bufferedReader = null;
        InputStreamReader isr = null;
        try {
            // 打开一个文件输入流
            inputStream = new FileInputStream(filePath);
            isr = new InputStreamReader(inputStream, "UTF-8");
            bufferedReader = new BufferedReader(isr);
            String line = "";
            while (null != (line = bufferedReader.readLine())) {
                // 处理你读取到的每一行字符串
                fileData += line;
            }
            BBLogUtil.e(logTag, "fileData = " + fileData);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtil.close(bufferedReader);
            IOUtil.close(isr);
            IOUtil.close(inputStream);
        }
        return fileData;
    }



    /**
     * Serializes on the calling thread, then creates the folder and overwrites the file on a
     * ThreadManager thread. handleData calls processJson right after this without waiting for the
     * write. IOExceptions are only printed.
     */
    private void writeJsonFile(final AdJsonBean adsData){//写入json文件
        final StringBuilder data = new StringBuilder(gson.toJson(adsData));
        ThreadManager.getInstance().run(new Runnable() {
            @Override
            public void run() {
                try {
                    String folder = folderPath;
                    File fileFolder = new File(folder);
                    if (!fileFolder.exists()) {
                        fileFolder.mkdirs();
                    }
                    String filePath = folder + jsonFileName + ".json";
                    FileOutputStream outStream = new FileOutputStream(filePath);
                    byte[] bytes = data.toString().getBytes("UTF-8");
                    outStream.write(bytes);
                    outStream.close();
                    BBLogUtil.e(logTag, "本地写入数据");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Applies removeAdCache to each ad; a null list does nothing.
     */
    protected void removeAdsCache(List<GoogleAdDetailBean> adList){//删除广告缓存
        if (adList != null) {
            for (GoogleAdDetailBean bean : adList) {
                removeAdCache(bean);
            }
        }
    }

    //删除文件数据（option）
    protected void removeAdCache(GoogleAdDetailBean bean){
        // Deletes the ad's image folder, then its SpUtil keys "<position>_<type>_<ident>" and,
        // when an appKey is present, "<position>_<appKey>".
        if (!TextUtils.isEmpty(bean.getFolderPath())) {//移除图片
            BBFileUtil.removeFile(bean.getFolderPath());
        }
        removeKey(adPosition + "_" + bean.getAdType() + "_" + bean.getIdent());
        if (!TextUtils.isEmpty(bean.getAppKey())) {//移除记录
            removeKey(adPosition + "_" + bean.getAppKey());
        }
    }

    private void clearSelfAds(String adType){//缓存数据处理
        switch (adType) {
            case "selfad"://自家广告
                clearLists(selfAdList, null);
                break;
        }
    }

    /**
     * Same shape as getBlackList for the default list: a JSON array of strings, or null when it is
     * absent or empty.
     */
    private List<String> getDefaultBlackList(){
        String str = getSpString(defBlackListKey);
        if (!TextUtils.isEmpty(str)) {
            List<String> list = new Gson().fromJson(str, new TypeToken<List<String>>() {
            }.getType());
            if (list != null && list.size() > 0) {
                return list;
            }
        }
        return null;
    }

    private String getSpString(String key){
        return SpUtil.getString(key, "");
    }

    /**
     * Clears the given lists in place and skips null arguments.
     */
    private void clearLists(List<GoogleAdDetailBean> mediaList, List<GoogleAdDetailBean> videoList){
        if (mediaList != null) {
            mediaList.clear();
        }
        if (videoList != null) {
            videoList.clear();
        }
    }

    /**
     * Ends a load: releases dataLoading, logs the time elapsed since startTime and empties
     * selfAdList.
     */
    private void finishProcessing(){//收尾处理
        dataLoading = false;//标识广告切换已结束
        long endTime = System.currentTimeMillis();
        BBLogUtil.e(logTag, "数据处理结束，开始时间：" + startTime + ",结束时间：" + endTime + ",总费时：" + (endTime - startTime));
        clearSelfAds("selfad");
    }

    /**
     * Compares the whole cached JSON text with the new text, so any difference counts as a change,
     * not just a different update time.
     */
    protected boolean isTimeChanged(String newJson){
        return !TextUtils.equals(readSelfAdJson(), newJson); // 缓存文件与新文件进行比较
    }

    /**
     * Fetches an app's first sequence image before it is displayed.
     */
    public void preloadSeq(String appkey){
        downloadSeqFile(appkey);
    }

    /**
     * Starts the app's sequence at frame 0 and downloads that frame into GoogleAdPao's sequence
     * folder. It skips the download when there is no frame URL or a file with that name already
     * exists. No bean or listener is passed, so no callbacks fire.
     */
    protected void downloadSeqFile(String appkey){
        // 直接通过appkey来找到本地的序列图片的地址
        String seqFolderPath = GoogleAdPao.getSeqPath(appkey);
        AdSeqManager.getInstance().initSeq(appkey, 0);
        String relativeSeqPath = AdSeqManager.getInstance().getSeqImage(appkey, 0);
        if (TextUtils.isEmpty(relativeSeqPath)) {
            return;
        }
        String seqFileName = StringUtil.getFileName(relativeSeqPath);
        if (BBFileUtil.checkFile(seqFolderPath + File.separator + seqFileName)) {
            // 本地有文件则不再进行下载。
            return;
        }

        String url;
        url = UrlUtil.getUrl4ResourceUrl() + relativeSeqPath;
        downloadFile(null, url, "", seqFolderPath, null);
    }


    /**
     * 检测缓存文件
     */
    boolean hasValidImage(GoogleAdDetailBean bean) {
        // True when BBFileUtil finds the bean's local image file.
        return BBFileUtil.checkFile(bean.getLocalImagePath());
    }

    /**
     * Stricter check: the path must be non-empty, end in ".png" and point to an existing file.
     */
    boolean checkWriteDisk(GoogleAdDetailBean bean) {
        return !TextUtils.isEmpty(bean.getLocalImagePath()) && bean.getLocalImagePath().endsWith(".png")
                && BBFileUtil.checkFile(bean.getLocalImagePath());
    }


    /**
     * 盒子广告展示文件路径
     */
    private String relativePath;
    /**
     * Absolute form of relativePath under PathUtil's self path; it holds the data JSON file and is
     * used for the debug existence check.
     */
    private String folderPath;

    //初始化路径
    private void initPaths(){
        // Both paths depend on dataType and BBGAdSystem's suffix; for example, dataType "x" with
        // suffix "_1" gives "/bb_data/x_1/".
        relativePath = "/bb_data/" + dataType + BBGAdSystem.getInstance().dataPathSuffix + "/";
        folderPath = PathUtil.getSelfPath() + relativePath;
        BBLogUtil.e(logTag, "relativePath = " + relativePath);
        BBLogUtil.e(logTag, "folderPath = " + folderPath);

    }

    /**
     * Maps a default ad to a display bean of type "default"; its appKey also serves as the ad id.
     */
    protected ADMediaBean toDefaultMediaBean(DefaultDataBean defaultBean){
        ADMediaBean adMediaBean = new ADMediaBean();
        adMediaBean.setAdID(defaultBean.getAppKey());
        adMediaBean.setAdType("default");
        adMediaBean.setAppKey(defaultBean.getAppKey());
        adMediaBean.setAppName(defaultBean.getAppName());
        adMediaBean.setAppLink(defaultBean.getOpenUrl());
        adMediaBean.setUpdateTime(defaultBean.getUpdateTime());
        adMediaBean.setIdent(defaultBean.getIdent());
        adMediaBean.setShowNum(defaultBean.getShowNum());

        String localImage = getDefaultImage(defaultBean);
        adMediaBean.setLocalImagePath(localImage);
        return adMediaBean;
    }

    /**
     * Overridable; the base returns the bean's image, which getDefaultAds has already prefixed.
     */
    String getDefaultImage(DefaultDataBean defaultBean){
        String localImage = defaultBean.getImage();
        return localImage;
    }




    /**
     * Exact ident lookup; a null or empty list gives false.
     */
    private boolean containsIdent(List<String> newList, String ident){
        if (newList != null && newList.size() > 0) {
            for (String blackIdent : newList) {
                boolean isEquals = TextUtils.equals(blackIdent, ident);
                if (isEquals) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Shared step for both routes: take the common list, drop invalid ads, let checkBlackList
     * reset or prune the stored blacklist, remove blacklisted ads, then select and walk.
     * checkBlackList comes before removeBlackApps so that a reset or prune already applies to this
     * load.
     */
    private void processJson(AdJsonBean adsData){
        BBLogUtil.e(logTag, "开始处理数据");
        selfAdList = adsData.getCommon();
        removeInvalidAds(selfAdList);//删除掉空Bean
        checkBlackList();//检测黑名单的存在，黑名单有效，替换掉当前黑名单数据
        removeBlackApps(selfAdList);//云端广告处理，移除部分黑名单广告
        processSelfAds();//自家广告处理
    }


    /**
     * Adds (ident, updateTime) to the timed blacklist. A missing stored list starts a new one and
     * records its creation time; otherwise the entry is appended unless contains already finds it.
     * The ad's show-count key is then removed.
     */
    private void addBlackList(String ident, String updateTime){
        String key = "selfad_" + adPosition + "_" + ident;
        BBLogUtil.e(logTag, "addBlackList appkey =" + ident);
        List<BlackAppBean> blackList;
        if (TextUtils.isEmpty(getBlackListString())) {//为空时创建数据
            blackList = new ArrayList<>();
            blackList.add(new BlackAppBean(ident, updateTime));
            markBlackListCreated();//记录创建日期
            BBLogUtil.e(logTag, "blackList create");
        } else {//不为空时，直接追加
            blackList = getBlackList();
            // When the stored text parses to null or an empty list, blackList stays null and
            // saveBlackList removes the key.
            if (blackList != null && blackList.size() > 0) {
                BlackAppBean blackAppBean = new BlackAppBean(ident, updateTime);
                if (!blackList.contains(blackAppBean)) {
                    blackList.add(blackAppBean);
                }
            }
        }
        removeKey(key);//移除num记录
        saveBlackList(blackList);//保存最终的黑名单列表
    }

    /**
     * Stores the current time in seconds under the _create key, but only when no time is stored
     * yet.
     */
    private void markBlackListCreated(){//记录日期
        String blackListDate = "" + System.currentTimeMillis() / 1000;
        String key = blackListKey + "_create";
        if (TextUtils.isEmpty(getCreateTime())) {
            putSp(key, blackListDate);
        }
    }

    private String getBlackListString(){
        return SpUtil.getString(blackListKey, "");
    }

    /**
     * Builds the final display list. Self ads read back from the cache come first. While the list
     * is shorter than requiredCount, beans from getMediaList whose appKey is not among the self
     * ads are added. The result is returned as JSON.
     */
    public String getDataJson(){
        // ADBO数据回填
        seenIdents = new ArrayList<>();
        List<ADMediaBean> finalMediaDataList = new ArrayList<>(); // 最后拿去使用的
        List<ADMediaBean> dataList = getSelfAdMedia();
        /* 优先数据为自家广告 */
        if (dataList != null) {
            finalMediaDataList.addAll(dataList);
        }
        // Example with requiredCount 3: self ads A and B plus defaults [A, C, D] give A, B, C. The
        // default A is skipped as a duplicate, and D is never reached.
        if (finalMediaDataList.size() < requiredCount) { // 自家广告没有填充满匹配数据返回
            // ADBO 需要继续进行数据填充
            List<ADMediaBean> defaultList = getMediaList();
            if (dataList != null) { // 有自家数据
                if (defaultList != null) { // 有默认数据
                    // 将defaultList的数据作为辅助数据填充
                    for (ADMediaBean defaultAd : defaultList) {
                        boolean isSelfMedia = false;
                        for (ADMediaBean selfMedia : dataList) {
                            if (TextUtils.equals(defaultAd.getAppKey(), selfMedia.getAppKey())) {
                                // 默认是不是跟自家一致
                                isSelfMedia = true;
                                break;
                            }

                        }
                        if (!isSelfMedia) {
                            // 默认跟自家没有重复的情况才纳入进来
                            finalMediaDataList.add(defaultAd);
                        }
                        if (finalMediaDataList.size() >= requiredCount) {
                            // 数量充足了 不要再添加了
                            break;
                        }
                    }
                }
            } else { // 没有自家数据的情况
                if (defaultList != null) { // 有默认数据
                    for (ADMediaBean bean : defaultList) {
                        finalMediaDataList.add(bean);
                        if (finalMediaDataList.size() >= requiredCount) {
                            // 数量充足了 不要再添加了
                            break;
                        }
                    }
                }
            }
        }
        // 国际版的逻辑，需要在这里来处理默认的边缘问题
        if (ApkUtil.isInternationalApp()) {
            for (int i = 0; i < finalMediaDataList.size(); i++) {
                ADMediaBean bean = finalMediaDataList.get(i);
                String localPicPath = bean.getLocalImagePath();
                // 图片都是包含在res/img目录下面的
                if (!localPicPath.startsWith("res/img/")) {
                    // 序列图处理
                    String appKey = bean.getAppKey();
                    int seqCount = 0;
                    String url = AdSeqManager.getInstance().getSeqImage(appKey, seqCount);
                    if (!TextUtils.isEmpty(url)) {
                        String seqDirPath = AdSeqManager.getInstance().seqFilePath(appKey);
                        String fileName = StringUtil.getFileName(url);
                        String localPath = seqDirPath + File.separator + fileName;
                        bean.setLocalImagePath(localPath);
                    }
                    finalMediaDataList.set(i, bean);
                }
            }

        }
        String dataJson = gson.toJson(finalMediaDataList);
        BBLogUtil.e(logTag, "获取的数据是" + dataJson);
        return dataJson;
    }


    /**
     * Returns true for an appKey already seen in this getDataJson call; otherwise it records the
     * key and returns false. seenIdents is created only by getDataJson, so a call made before it
     * throws a NullPointerException.
     */
    boolean checkAndMarkSeen(String appKey){
        if (seenIdents.contains(appKey)) {
            return true;
        }
        // 没看过的，则进行这次的展示，并且记录起来
        seenIdents.add(appKey);
        return false;
    }


    /**
     * Reads the cached selection and passes it to convertToMedia; returns null when parsing yields
     * null.
     */
    public List<ADMediaBean> getSelfAdMedia(){//获取部分需要展示的自家广告数据
        String json = readSelfAdJson();
        List<GoogleAdDetailBean> neededList = parseAds(json);
        if (neededList != null) {
            return convertToMedia(neededList);
        } else {
            return null;
        }
    }


    /**
     * Counts one more display. The third underscore-separated part of key is the ident, so
     * "selfad_4_abc" gives "abc". With showNum "3" and a stored count of 2, the new count 3
     * reaches the limit and the ad is blacklisted instead; an updateTime of "-1" sends it to the
     * default list. The blacklist methods remove "selfad_<position>_<ident>", so the count resets
     * only when key has that form.
     */
    public void updateShowNum(String key, String updateTime, String showNum){//统计广告展示的个数，更新统计数据

        String showNumStr = getShowNum(key);
        String ident = key.split("_")[2];
        int maxValue = IntegerUtil.str2Int(showNum);
        int curNum = IntegerUtil.str2Int(showNumStr) + 1;//当前显示个数
        BBLogUtil.e(logTag, "key = " + key);
        BBLogUtil.e(logTag, "updateTime = " + updateTime);
        BBLogUtil.e(logTag, "showNumStr = " + showNum);
        BBLogUtil.e(logTag, "curNum = " + curNum);
        if (curNum >= maxValue) {//添加黑名单
            if ("-1".equals(updateTime)) {
                addDefBlackIdent(ident);
            } else {
                addBlackList(ident, updateTime);
            }
        } else {//记录次数
            putSp(key, curNum + "");
        }
    }

    /**
     * Default-list counterpart of addBlackList. It starts a new list, or appends the ident if
     * absent, then removes the show-count key and stores the list. Stored text that parses to
     * nothing leaves the list null, which removes the key.
     */
    private void addDefBlackIdent(String ident){
        String key = "selfad_" + adPosition + "_" + ident;
        BBLogUtil.e(logTag, "addDefBList ident =" + ident);
        List<String> defBlackList;
        if (TextUtils.isEmpty(getSpString(defBlackListKey))) {//为空时创建数据
            defBlackList = new ArrayList<>();
            defBlackList.add(ident);
            BBLogUtil.e(logTag, "DefBList create");
        } else {//不为空时，直接追加
            defBlackList = getDefaultBlackList();
            if (defBlackList != null && defBlackList.size() > 0 && !defBlackList.contains(ident)) {
                defBlackList.add(ident);
            }
        }
        removeKey(key);//移除num记录
        saveDefaultBlackList(defBlackList);//保存最终的黑名单列表
    }


    /**
     * A missing count reads as "0".
     */
    public String getShowNum(String key){
        String showNum = SpUtil.getString(key, "");
        if (TextUtils.isEmpty(showNum)) {
            return "0";
        } else {
            return showNum;
        }
    }


    private String getCreateTime(){
        return SpUtil.getString(blackListKey + "_create", "");
    }


    /**
     * Reads "<folderTime>|<updateTime>" from SpUtil under jsonFileName and compares the second
     * field with jsonInfo's update time. A missing entry or a mismatch deletes the data folder and
     * returns true. With fewer than two fields the stored time counts as empty.
     */
    private boolean isUpdateTimeChanged(){

        String spFileInfo = SpUtil.getString(jsonFileName, "");
        if (TextUtils.isEmpty(spFileInfo)) {
            BBFileUtil.removeFile(folderPath);
            return true;
        }
        String[] fileInfo = spFileInfo.split("\\|");
        String localUpdateTime = "";
        if (fileInfo.length > 1) {
            localUpdateTime = fileInfo[1];
        }
        String updateTime = jsonInfo.getUpdatetime();
        BBLogUtil.e(logTag, "文件更新时间 = " + updateTime);
        BBLogUtil.e(logTag, "本地文件更新时间 = " + localUpdateTime);
        if (!TextUtils.equals(updateTime, localUpdateTime)) {
            BBFileUtil.removeFile(folderPath);


            return true; // 更新时间变化，需要删除文件
        }
        return false;
    }

    /**
     * Compares the first field of the same SpUtil entry with the data folder's last-modified time
     * in whole seconds; for example, 123456789 ms becomes "123456". A missing entry or a mismatch
     * deletes the folder and returns true.
     */
    private boolean checkFolderExpired(){//文件夹有效性校验，无效时删除文件夹
        String spFileInfo = SpUtil.getString(jsonFileName, "");
        if (TextUtils.isEmpty(spFileInfo)) {
            BBFileUtil.removeFile(folderPath);
            return true;
        }
        String[] fileInfo = spFileInfo.split("\\|");
        String localUpdateTime = "";
        if (fileInfo.length > 1) {
            localUpdateTime = fileInfo[0];
        }
        File file = new File(folderPath);
        String currentFolderTime = "" + file.lastModified() / 1000;
        BBLogUtil.e(logTag, "当前文件夹时间 = " + currentFolderTime);
        BBLogUtil.e(logTag, "本地文件夹时间 = " + localUpdateTime);
        if (!TextUtils.equals(currentFolderTime, localUpdateTime)) {
            BBFileUtil.removeFile(folderPath);
            return true; // 更新时间变化，需要删除文件
        }
        return false;
    }

    /**
     * 下载图片（option）
     */
    protected void downloadImage(final GoogleAdDetailBean bean, final BBGADDownloadListener listener){
        // Downloads the ad's display image, preferring sequence frame 0, into AdSeqManager's
        // folder for the app and reports through the listener. Exceptions thrown while starting
        // are printed.
        String url = UrlUtil.getUrl4ResourceUrl() + getImageUrl(bean);
        BBLogUtil.e(logTag, "url ->" + url);
        BBLogUtil.e(logTag, "appkey ->" + bean.getAppKey());
        try {
            String filePath = AdSeqManager.getInstance().seqFilePath(bean.getAppKey());
            downloadFile(bean, url, null, filePath, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下载图片（公用）
     */
    protected void downloadFile(final GoogleAdDetailBean bean, String url, String fileName, String filePathDir, final BBGADDownloadListener listener){
        // Counts the attempt, then starts a download to the path DownloadManagerPao derives from
        // url, fileName and folder. Callbacks fire only when both bean and listener are given.
        // Exceptions from onDownloadSuccess are caught and printed. Failures also send the code
        // and message, joined by "_", to the failure counter.
        BusinessAdUtil.sendUmeng4DownloadImageCount(adPosition);
        if (listener != null && bean != null) {
            listener.onDownloadStart(bean);
        }
        DownloadManagerPao.startSimpleDownload(url, DownloadManagerPao.getFilePath(url, null, fileName, filePathDir), false, new DownloadListener() {
            @Override
            public void onStart(BaseDownloadInfo downloadInfo) {
            }

            @Override
            public void onPause(BaseDownloadInfo downloadInfo) {

            }

            @Override
            public void onDownloading(BaseDownloadInfo downloadInfo) {

            }

            @Override
            public void onCompleted(BaseDownloadInfo downloadInfo) {
                BusinessAdUtil.sendUmeng4DownloadImageSuccess(adPosition);
                try {
                    if (listener != null && bean != null) {
                        listener.onDownloadSuccess(bean, downloadInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(BaseDownloadInfo downloadInfo, int code, String msg) {
                if (listener != null && bean != null) {
                    listener.onDownloadFailed(bean, downloadInfo);
                }
                BusinessAdUtil.sendUmeng4DownloadImageFauilt(adPosition, code + "_" + msg);
            }
        });
    }

    /**
     * Callbacks for downloadImage and downloadFile; each receives the ad bean that started the
     * download.
     */
    protected abstract class BBGADDownloadListener {


        public abstract void onDownloadStart(GoogleAdDetailBean googleAdDetailBean);

        public abstract void onDownloadSuccess(GoogleAdDetailBean googleAdDetailBean, BaseDownloadInfo downloadInfo);

        public abstract void onDownloadFailed(GoogleAdDetailBean googleAdDetailBean, BaseDownloadInfo downloadInfo);

    }

    /**
     * Chooses the image path to fetch: frame 0 of the app's sequence if AdSeqManager has one, else
     * the first entry of the image list, else the bean's own image.
     */
    String getImageUrl(GoogleAdDetailBean bean){
        String appKey = bean.getAppKey();
        int seqCount = 0;
        String url = AdSeqManager.getInstance().getSeqImage(appKey, seqCount);
        if (TextUtils.isEmpty(url)) {
            // 当前url为空的时候，说明图集没有相关的序列地址
            List<GoogleAdImageBean> imageBeans = bean.getImageList();
            // 默认使用的第一张图片
            if (imageBeans != null && imageBeans.size() > 0) {
                return imageBeans.get(0).getImage();
            } else {
                return bean.getImage();
            }
        }
        return url;
    }


    //————————————————————————————————————————————————SP操作————————————————————————————————————————

    private void putSp(String adType, String jsonStr){
        SpUtil.putString(adType, jsonStr);
    }


    /**
     * Changes and returns the given list, removing each entry whose ident matches an ad but whose
     * update time differs, so an ad whose content changed can be shown again.
     */
    private List<BlackAppBean> removeChangedBlack(List<BlackAppBean> blackAppList, List<GoogleAdDetailBean> adList){
        for (GoogleAdDetailBean bean : adList) {
            for (Iterator<BlackAppBean> iterator = blackAppList.iterator(); iterator.hasNext(); ) {
                BlackAppBean blackApp = iterator.next();
                if (TextUtils.equals(blackApp.getIdent(), bean.getIdent()) && !TextUtils.equals(blackApp.getUpdateTime(), bean.getUpdateTime())) {
                    iterator.remove(); // 更新了内容，需要移除，让广告展示
                }
            }
        }
        return blackAppList;
    }


    //处理部分游戏数据获取

    /**
     * 处理google广告数据（回调）
     */
    public void handleGoogleData(GoogleDataBean adsData){
        // Entry point for the network route; paths are built first because writeJsonFile and the
        // rest of the load rely on folderPath.
        initPaths(); // 初始化路径
        handleData(adsData);
    }

    /**
     * Ignored while a load is running. Media ads and then recommend ads are merged into one common
     * list, written to the data file and processed. A null input or an empty merged list releases
     * the flag and stops.
     */
    private void handleData(GoogleDataBean adsData){
        if (dataLoading) {
            return;
        }
        dataLoading = true;
        if (adsData == null) {
            dataLoading = false;
            return;
        }
        mediaCount = defaultCount = 0;//初始化计数
        AdJsonBean jsonData = new AdJsonBean();
        List<GoogleAdDetailBean> list = new ArrayList<>();
        if (adsData.getMedia() != null && adsData.getMedia().size() > 0) {
            List<GoogleAdDetailBean> googleAdDetailBeans = adsData.getMedia();
            list.addAll(googleAdDetailBeans);
        }
        if (adsData.getRecommend() != null && adsData.getRecommend().size() > 0) {
            List<GoogleAdDetailBean> googleAdDetailBeans = adsData.getRecommend();
            list.addAll(googleAdDetailBeans);
        }
        if (list.size() > 0) {
            jsonData.setCommon(list);
            writeJsonFile(jsonData);//写入同理心数据到本地
            processJson(jsonData);
        } else {
            dataLoading = false;
        }
    }
//————————————————————————————————————————————同理心数据接口—————————————————————————————————————————————

    private void setPaths(GoogleAdDetailBean bean){
        bean.setRelativePath("/bb_zmt/" + seqDir + bean.getAppKey());
        bean.setFolderPath(PathUtil.getSelfPath() + bean.getRelativePath());
        bean.setFileName(StringUtil.getFileName(getImageUrl(bean)));
        String localPath = bean.getFolderPath() + "/" + bean.getFileName();
        bean.setLocalImagePath(localPath);
    }


}
