/*
 * Fetches the campaign list from the server on a background thread, caches each campaign's image
 * on local storage, and lets callers look up a campaign of a given type that can be displayed. The
 * request carries an A/B test group. A successful response replaces the shared campaignList and
 * goes to processCampaigns, which starts an image download for each campaign. A download sets the
 * bean's imgPath once its file exists. getCampaignByType only returns beans whose image file is on
 * disk, so it returns null until a request has finished and the images have been found or
 * downloaded.
 */
package com.jalnoren.plugin.magicview.campaign.manager;

import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.bean.BaseDownloadInfo;
import com.jalnoren.bean.CampaignBean;
import com.jalnoren.listeners.DownloadListener;
import com.jalnoren.managers.ThreadManager;
import com.jalnoren.plugin.magicview.campaign.api.CampaignApiManage;
import com.jalnoren.plugin.magicview.campaign.bean.CampaignResponseBean;
import com.jalnoren.plugins.pao.DownloadManagerPao;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.MD5;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.UrlUtil;
import com.google.gson.Gson;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Description :活动管理类
 */
public class CampaignManger {
    /**
     * Eager singleton created when the class loads; the constructor is private, so getInstance is
     * the only way in.
     */
    private static CampaignManger instance = new CampaignManger();
    /**
     * Replaced wholesale by each accepted response's data, which may be null, so every reader
     * checks for null first.
     */
    private List<CampaignBean> campaignList = new ArrayList<>();
    // 当前可显示的卡片活动
    private CampaignBean currentCardBean;
    // 欢迎页
    public static final String TYPE_WELCOME = "1";
    // 卡片
    public static final String TYPE_CARD = "2";

    private static String abTestKey = "cd4172fe91de42b5178a6db7a2198fcf";
    private static String abTestCategory = "campaign";
    private static String fallbackAbGroup = "userA";
    /**
     * Only changes when the A/B result is non-empty; an empty result leaves the previous value,
     * starting at "0", while the request itself uses fallbackAbGroup.
     */
    public static String abGroup = "0";
    /**
     * Subdirectories appended to the storage root by plain string concatenation in
     * downloadCampaignImage.
     */
    private static final String welcomeDirName = "campaign/welcome/";
    private static final String cardDirName = "campaign/card/";

    private CampaignManger() {
    }

    public static CampaignManger getInstance() {
        return instance;
    }

    /**
     * Returns silently when the network is down; nothing is retried later by this class.
     */
    public void requestCampaigns() {
        if (!NetUtil.isNetActive()) {
            // 网络不可用。无法请求
            return;
        }
        // The A/B lookup and the list request run through ThreadManager, off the caller's thread.
        ThreadManager.getInstance().run(new Runnable() {
            @Override
            public void run() {
                AiolosAnalytics.get().requestABTest(abTestKey, abTestCategory);
                String result = AiolosAnalytics.get().getABTestResult(abTestKey, abTestCategory);
                // Empty result: the request is sent with "userA", but abGroup keeps its old value.
                if (TextUtils.isEmpty(result)) {
                    result = fallbackAbGroup;
                } else {
                    abGroup = result;
                }
                String url = CampaignApiManage.getActivityUrl();
                // "2,1" asks for both the card and welcome types, matching TYPE_CARD and
                // TYPE_WELCOME.
                CampaignApiManage.getApiService().getCampaignList(url, "2,1", result).subscribeOn(Schedulers.io()).subscribe(new BBResponseObserver<CampaignResponseBean>() {
                    @Override
                    public void onSuccess(CampaignResponseBean campaignResponseBean) {
                        super.onSuccess(campaignResponseBean);
                        LogUtil.e("Nemo", new Gson().toJson(campaignResponseBean));
                        BBLogUtil.e("恐龙2期", "请求到活动数据:" + new Gson().toJson(campaignResponseBean));
                        // Only status "1" is accepted; any other status, or a null body, keeps the
                        // previous list.
                        if (campaignResponseBean != null && "1".equals(campaignResponseBean.getStatus())) {
                            campaignList = campaignResponseBean.getData();
                            // Show counts are updated from the new list before any image download
                            // starts.
                            CampaignShowCountManger.getInstance().updateShowCounts(campaignList);
                            processCampaigns();
                        }
                    }

                    @Override
                    public void onFail(Response<CampaignResponseBean> response, Throwable t) {
                        super.onFail(response, t);
                        // A failure only records an event; the existing list and image paths stay
                        // as they were.
                        UmengAnalytics.get().sendEvent("D56A8E819F0AAC017AFC2173F63A0C98");
                        AiolosAnalytics.get().recordEvent("D56A8E819F0AAC017AFC2173F63A0C98");
                    }
                });
            }
        });

    }

    /**
     * For each campaign, records an event tagged with its code and then starts its image download.
     */
    private void processCampaigns() {
        if (campaignList != null && campaignList.size() > 0) {
            for (CampaignBean bean : campaignList) {
                // 统计一次请求，用于统计所有的活动展示情况
                UmengAnalytics.get().sendEvent("DDE5DCA996AAEAEC6DA2A8F40626E4F7", bean.getCode());
                AiolosAnalytics.get().recordEvent("DDE5DCA996AAEAEC6DA2A8F40626E4F7", bean.getCode());
                // 下载对应的图片
                downloadCampaignImage(bean);
            }
        }
    }

    /**
     * True once getCampaignByType has picked a card; this class never clears currentCardBean
     * afterwards.
     */
    public boolean hasCurrentCard() {
        BBLogUtil.e("恐龙2期", "curCardBean:" + new Gson().toJson(currentCardBean));
        return currentCardBean != null;
    }

    private boolean isSpecialCampaign(CampaignBean bean) {
        boolean is = false;
        if (bean == null) {
            return is;
        }
        // The accepted id depends on whether the build is a debug build.
        if (BBHelper.isDebug()) {
            is = "145".equals(bean.getId());
        } else {
            is = "47".equals(bean.getId());
        }
        return is;
    }

    /**
     * Needs imgPath to be set and the file to exist. For type "2", if the first bean with an image
     * is not the special one and the second is, the first is skipped, the second is stored in
     * currentCardBean and returned. Other types return the first bean with an image.
     */
    public CampaignBean getCampaignByType(String type) {
        if (TextUtils.isEmpty(type) || campaignList == null) {
            return null;
        }
        for (CampaignBean bean : campaignList) {
            if (type.equals(bean.getType()) && !TextUtils.isEmpty(bean.getImgPath()) && new File(bean.getImgPath()).exists()) {
                if ("2".equals(bean.getType())) {
                    // 需要判断当前卡片是否满足展示条件
                    if (isSpecialCampaign(bean)) {
                        currentCardBean = bean;
                    } else {
                        continue;
                    }
                }
                return bean;
            }
        }
        return null;
    }

    private boolean isCampaignFile(File f) {
        if (campaignList == null) {
            return false;
        }
        for (CampaignBean b : campaignList) {
            // Uses the same name scheme as downloadCampaignImage (MD5 of the full URL plus a
            // suffix), so a prefix match ties a file to a current campaign.
            if (!TextUtils.isEmpty(b.getImg()) && f.getName().startsWith(MD5.MD5Encode(UrlUtil.getUrl4ResourceUrl() + b.getImg()))) {
                return true;
            }
        }
        return false;
    }

    private void downloadCampaignImage(final CampaignBean bean) {
        if (TextUtils.isEmpty(bean.getImg())) {
            // 没有相关的图片链接
            return;
        }
        // Example: a card image ending ".jpg" ends up at root + "campaign/card/" + MD5(url) +
        // ".jpg".
        String url = UrlUtil.getUrl4ResourceUrl() + bean.getImg();
        String sp = "";
        if (App.get().writeSDCard) {
            sp = C.Path.PUBLIC_PATH;
        } else {
            sp = App.get().getFilesDir().getPath();
        }
        if (TYPE_WELCOME.equals(bean.getType())) {
            sp += welcomeDirName;
        } else if (TYPE_CARD.equals(bean.getType())) {
            sp += cardDirName;
        }
        String md5 = MD5.MD5Encode(url);
        String suffix = ".gif";
        // The ".gif" default is always overwritten here; any extension not listed, such as
        // ".webp", becomes ".png".
        if (url.endsWith(".gif") || url.endsWith(".GIF")) {
            suffix = ".gif";
        } else if (url.endsWith(".jpg") || url.endsWith(".JPG")) {
            suffix = ".jpg";
        } else if (url.endsWith(".jpeg") || url.endsWith(".JPEG")) {
            suffix = ".jpeg";
        } else {
            suffix = ".png";
        }
        final String imgPath = sp + md5 + suffix;
        File file = new File(imgPath);
        // A cached file skips the download. Otherwise, files in the same directory that match no
        // current campaign are deleted first.
        if (file.exists()) {
            bean.setImgPath(imgPath);
            return;
        } else {
            File dirFile = new File(sp);
            File[] files = dirFile.listFiles();
            if (files != null && files.length > 0) {
                for (File f : files) {
                    if (!isCampaignFile(f)) {
                        f.delete();
                    }
                }
            }
        }

        // The directory must exist before the download writes into it.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        String filePath = DownloadManagerPao.getFilePath(url, suffix, md5, sp);
        DownloadManagerPao.startSimpleDownload(url, filePath, false, new DownloadListener() {
            @Override
            public void onStart(BaseDownloadInfo info) {

            }

            @Override
            public void onDownloading(BaseDownloadInfo info) {

            }

            @Override
            public void onFailed(BaseDownloadInfo info, int errorCode, String errorMsg) {

            }

            // imgPath is set only on completion; a failed download leaves it unset, so
            // getCampaignByType skips the bean until a later request finds the file.
            @Override
            public void onCompleted(BaseDownloadInfo info) {
                bean.setImgPath(imgPath);
            }

            @Override
            public void onPause(BaseDownloadInfo info) {

            }
        });
    }

}
