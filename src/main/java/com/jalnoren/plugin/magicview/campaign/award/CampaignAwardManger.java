package com.jalnoren.plugin.magicview.campaign.award;

import android.text.TextUtils;
import android.view.View;

import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.app.ExtendC;
import com.jalnoren.bean.BaseDownloadInfo;
import com.jalnoren.bean.BaseRespBean;
import com.jalnoren.bean.CampaignBean;
import com.jalnoren.listeners.DownloadListener;
import com.jalnoren.plugin.magicview.PluginMagicView;
import com.jalnoren.plugin.magicview.campaign.api.CampaignApiManage;
import com.jalnoren.plugin.magicview.campaign.bean.AwardBean;
import com.jalnoren.plugin.magicview.campaign.manager.CampaignManger;
import com.jalnoren.plugin.magicview.common.ContentSwitchControl;
import com.jalnoren.plugins.pao.DownloadManagerPao;
import com.jalnoren.plugins.pao.LogPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.MD5;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Calendar;
import java.util.List;

import retrofit2.Response;

/**
 * Description : 专门管理活动奖励的地方
 */
public class CampaignAwardManger {

    private static CampaignAwardManger instance = new CampaignAwardManger();
    // 上次展示活动奖励的时间
    private long lastShowTime = 0;
    // 展示活动奖励的间隔
    private static long intervalMillis = 5 * 60 * 1000;
    // 是否需要从服务端获取，若当前已有还未展现的，若展现了则再看一下服务端的
    private boolean needFetch = true;
    // 获取到的奖励
    private AwardBean award;
    // 奖励View，用于获取坐标位置以便做动画
    private View awardView;
    // 正在获取奖励信息
    public boolean loading = false;
    // 上次用户操作时间
    private long lastActionTime = 0;

    private CampaignAwardManger() {
        if (App.get().debug) {
            intervalMillis = 1 * 60 * 1000;
        }
    }

    /**
     * 触碰屏幕更新时间
     */
    public void touchShowTime() {
        if (System.currentTimeMillis() - lastActionTime > 30 * 1000) {
            lastShowTime = System.currentTimeMillis();
        }
    }

    /**
     * 用户领取了奖励
     */
    public void receiveAward() {
        if (award == null) {
            return;
        }
        String url = CampaignApiManage.getSignBaseUrl() + "receiveEncourage";
        CampaignApiManage.getApiService()
                .receiveAward(url
                        , award.campaignCode
                        , award.awardId)
                .subscribeOn(Schedulers.io())
                .subscribe(new BBResponseObserver<BaseRespBean>() {
                    @Override
                    public void onSuccess(BaseRespBean baseRespBean) {
                        super.onSuccess(baseRespBean);
                        setAward(null);
                    }

                    @Override
                    public void onFail(Response<BaseRespBean> response, Throwable throwable) {
                        super.onFail(response, throwable);
                        setAward(null);
                    }
                });
    }

    /**
     * 获取奖励图标View
     */
    public View getAwardView() {
        return awardView;
    }

    /**
     * 从服务端拉取奖励信息
     */
    public void fetchAward() {
        if ("0".equals(SpUtil.getString(ExtendC.ExtendMediaSwitchStr.ACTIVITY_INSPIRE_STATE, "0"))) {
            return;
        }
        if (!ContentSwitchControl.canShowContentSwitch()) {
            return;
        }
        if (awardView == null) {
            return;
        }
        if (awardView.getVisibility() == View.GONE) {
            return;
        }
        if (award != null) {
            // 有还没使用的
            return;
        }
        if (!needFetch && isSameDay(lastShowTime)) {
            return;
        }
        CampaignBean data = CampaignManger.getInstance().getCampaignByType("2");
        if (data == null) {
            return;
        }
        String url = CampaignApiManage.getSignBaseUrl() + "getEncourageInfo";
        String code = data.getCode();
        CampaignApiManage.getApiService()
                .getAwardList(url
                        , code)
                .subscribeOn(Schedulers.io())
                .subscribe(new BBResponseObserver<BaseRespBean<List<AwardBean>>>() {
                    @Override
                    public void onSuccess(BaseRespBean<List<AwardBean>> response) {
                        super.onSuccess(response);
                        if (response != null && 1 == response.getStatus()) {
                            List<AwardBean> result = response.getData();
                            if (result != null && result.size() >= 1) {
                                AwardBean awardBean = result.get(0);
                                BBLogUtil.e("===CampaignAwardManger===", "已获取到活动激励：" + awardBean.awardId + "===" + awardBean.awardIconUrl);
                                LogPao.addAdLog("活动激励--已获取到服务端激励");
                                awardBean.campaignCode = data.getCode();
                                downloadAwardIcon(awardBean);
                            } else {
                                // 服务端没有激励，当天不再从服务端获取
                                needFetch = false;
                                LogPao.addAdLog("活动激励--服务端没有激励了");
                            }
                        }
                    }
                });
    }

    /**
     * 是否可以展示活动奖励
     */
    public boolean canShowAward() {
        if (ApkUtil.isSuperApp4U3D()) {
            return false;
        }
        if (!ContentSwitchControl.canShowContentSwitch()) {
            return false;
        }
        if (awardView == null) {
            return false;
        }
        if (awardView.getVisibility() == View.GONE) {
            return false;
        }
        if (award == null) {
            return false;
        }
        if (lastShowTime == 0) {
            lastShowTime = PluginMagicView.startTime;
        }
        if (System.currentTimeMillis() - lastShowTime < intervalMillis) {
            BBLogUtil.e("===CampaignAwardManger===", "间隔时间没到，不显示活动激励");
            LogPao.addAdLog("活动激励--间隔时间没到，不显示活动激励");
            return false;
        }
        LogPao.addAdLog("活动激励--允许显示活动激励");
        BBLogUtil.e("===CampaignAwardManger===", "允许显示活动激励");
        return true;
    }

    /**
     * 标记用户操作时间
     */
    public void markActionTime() {
        lastActionTime = System.currentTimeMillis();
    }

    /**
     * 获取当前可用的激励
     */
    public AwardBean getAward() {
        return award;
    }

    public static CampaignAwardManger getInstance() {
        return instance;
    }

    /**
     * 设置当前可用的激励
     */
    private void setAward(AwardBean award) {
        BBLogUtil.e("===CampaignAwardManger===", "设置好活动激励了");
        LogPao.addAdLog("活动激励--设置好活动激励了");
        this.award = award;
        if (award == null) {
            // 已用过该激励，需要重新从服务端获取
            fetchAward();
            lastShowTime = System.currentTimeMillis();
            loading = false;
        }
    }

    /**
     * 判断是否同一天
     */
    public boolean isSameDay(long time) {
        Calendar nowCalendar = Calendar.getInstance();
        Calendar otherCalendar = Calendar.getInstance();
        otherCalendar.setTimeInMillis(time);
        boolean isSameYear = (nowCalendar.get(Calendar.ERA) == otherCalendar.get(Calendar.ERA) &&
                nowCalendar.get(Calendar.YEAR) == otherCalendar.get(Calendar.YEAR));
        return isSameYear && nowCalendar.get(Calendar.DAY_OF_YEAR) == otherCalendar.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 设置激励View
     */
    public void setAwardView(View awardView) {
        this.awardView = awardView;
    }

    /**
     * 下载奖励图片
     */
    private void downloadAwardIcon(final AwardBean awardBean) {
        if (TextUtils.isEmpty(awardBean.awardIconUrl)) {
            return;
        }
        String url = awardBean.awardIconUrl;
        String dir = (App.get().writeSDCard ? C.Path.PUBLIC_PATH : App.get().getFilesDir().getPath()) + "campaign/award/";
        String name = MD5.MD5Encode(url);
        String extName = ".gif";
        if (url.endsWith(".gif") || url.endsWith(".GIF")) {
            extName = ".gif";
        } else if (url.endsWith(".jpg") || url.endsWith(".JPG")) {
            extName = ".jpg";
        } else if (url.endsWith(".jpeg") || url.endsWith(".JPEG")) {
            extName = ".jpeg";
        } else {
            extName = ".png";
        }
        final String path = dir + name + extName;

        File imageFile = new File(path);
        if (imageFile.exists()) {
            awardBean.localImgPath = path;
            setAward(awardBean);
        } else {
            String filePath = DownloadManagerPao.getFilePath(url, extName, name, dir);
            BBLogUtil.e("===CampaignAwardManger===", "开始下载活动激励图片：" + filePath);
            DownloadManagerPao.startSimpleDownload(url, filePath, false, new DownloadListener() {
                @Override
                public void onStart(BaseDownloadInfo baseDownloadInfo) {

                }

                @Override
                public void onCompleted(BaseDownloadInfo baseDownloadInfo) {
                    awardBean.localImgPath = path;
                    setAward(awardBean);
                    needFetch = true;
                }

                @Override
                public void onDownloading(BaseDownloadInfo baseDownloadInfo) {

                }

                @Override
                public void onPause(BaseDownloadInfo baseDownloadInfo) {

                }

                @Override
                public void onFailed(BaseDownloadInfo baseDownloadInfo, int i, String s) {

                }
            });
        }
    }
}
