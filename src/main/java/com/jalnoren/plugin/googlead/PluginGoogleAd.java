/*
 * Serves IGoogleAd by handing each call to one of two singletons: BBGAdSystem for ad data per
 * position, refresh, preload and show counts, and AdSeqManager for sequence images. seqType sends
 * position "3" to the insert sequence and every other position to the normal sequence, and each
 * sequence call goes through it. The onHandleGoogleData overload with a position updates both
 * managers, while the JSON-only overload updates only the insert sequence.
 */
package com.jalnoren.plugin.googlead;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jalnoren.base.AppModule;
import com.jalnoren.bean.GoogleDataBean;
import com.jalnoren.plugin.googlead.logic.AdSeqManager;
import com.jalnoren.plugin.googlead.logic.BBGAdSystem;
import com.jalnoren.plugins.interfaces.IGoogleAd;
import com.jalnoren.plugins.pao.GoogleAdPao;

/**
 * 谷歌版自媒体广告插件（随 App 注册）：
 * 广告位数据交给 BBGAdSystem（开屏互推 "4"、9logo 墙 "19"），
 * 序列图交给 AdSeqManager（插屏 "3" 用插屏序列，其余用普通序列）
 */
public class PluginGoogleAd extends AppModule<IGoogleAd> implements IGoogleAd {
    /** 自有插屏广告位 */
    private static final String POSITION_INTERSTITIAL = "3";

    public PluginGoogleAd(Context context) {
        super(context);
    }

    @Override
    public String desc() {
        return "谷歌版自媒体广告";
    }

    @Override
    public String getModuleName() {
        return GoogleAdPao.MODULE_NAME;
    }

    @Override
    protected IGoogleAd getModuleImpl() {
        return this;
    }

    private static int seqType(String position) {
        // "3" gives TYPE_INSERT; "4", "" or null gives TYPE_NORMAL, since TextUtils.equals accepts
        // null.
        return TextUtils.equals(POSITION_INTERSTITIAL, position) ? AdSeqManager.TYPE_INSERT : AdSeqManager.TYPE_NORMAL;
    }

    @Override
    public void onHandleGoogleData(String json) {
        // A null result from Gson, as for empty input, skips the update. Malformed JSON throws out
        // of this method.
        GoogleDataBean data = new Gson().fromJson(json, GoogleDataBean.class);
        if (data != null) {
            // No position is given here, so the data goes only to the insert sequence and
            // BBGAdSystem is not told.
            AdSeqManager.getInstance().updateSequence(data, AdSeqManager.TYPE_INSERT);
        }
    }

    @Override
    public void onHandleGoogleData(GoogleDataBean data, String position) {
        // Null data or an empty position drops the call before either manager sees it.
        if (data == null || TextUtils.isEmpty(position)) {
            return;
        }
        AdSeqManager.getInstance().updateSequence(data, seqType(position));
        BBGAdSystem.getInstance().onGoogleData(data, position);
    }

    @Override
    public String getADData(String position) {
        return BBGAdSystem.getInstance().getAdJson(position);
    }

    @Override
    public void handleLocalData(String position) {
        BBGAdSystem.getInstance().refreshAds(position);
    }

    @Override
    public void preLoad(String position, String appKey) {
        BBGAdSystem.getInstance().preloadAds(position, appKey);
    }

    @Override
    public String getSeqId(String appKey, String localImagePath, String position) {
        // Position matters only through seqType here, so every position other than "3" reads the
        // same normal sequence.
        return AdSeqManager.getInstance().getImageId(appKey, localImagePath, seqType(position));
    }

    @Override
    public String getSeqPath(String appKey) {
        // Takes no position, unlike the other sequence calls, so the sequence type plays no part
        // in the path asked for.
        return AdSeqManager.getInstance().seqFilePath(appKey);
    }

    @Override
    public String getImage(String appKey, String position) {
        return AdSeqManager.getInstance().getSeqImage(appKey, seqType(position));
    }

    @Override
    public void updateSeq(String appKey, String position) {
        AdSeqManager.getInstance().incrementSeq(appKey, seqType(position));
    }

    @Override
    public void writeShowTime(String key, String updateTime, String showNum) {
        // Show counts are passed to BBGAdSystem as strings, unconverted.
        BBGAdSystem.getInstance().updateShowNum(key, updateTime, showNum);
    }
}
