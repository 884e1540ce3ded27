/*
 * Fetches the bus icon list from the server and picks the first entry that is in its time window
 * and has an image. It saves that entry as JSON in a file under the icon directory and downloads
 * its image to a local path derived from the URL. getImagePath later reads that file back and
 * returns the local path only when the entry is still in time and the image file exists, and it
 * records the entry's id in currentIconId. currentIconId starts at "0", is set by getImagePath or
 * reportIconClick, and is reported by reportCurrentIcon.
 */
package com.jalnoren.plugin.magicview.busand4logo;

import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.bean.BaseDownloadInfo;
import com.jalnoren.listeners.DownloadListener;
import com.jalnoren.plugin.magicview.bean.BusIconDataBean;
import com.jalnoren.plugin.magicview.dl.MagicViewManager;
import com.jalnoren.plugins.pao.DownloadManagerPao;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.ExtendBBFileUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.StringUtil;
import com.jalnoren.utils.UrlUtil;
import com.google.gson.Gson;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Response;

/**
 * 描述：巴士logo左下角图标
 */
public class BusIconManager {
    private static final String logTag = "BusIconManager:";

    private static BusIconManager instance;

    /**
     * 存储巴士图片信息的文件名称
     */
    private static final String dataFileName = "bus_icon.data";

    /**
     * 当前要展示图标ID
     */
    private String currentIconId = "0";

    /**
     * 判断当前时间是否在规定区间内
     */
    public static boolean isBeanInTime(BusIconDataBean.DataBean dataBean) {
        // The int fields become decimal strings because BusinessAdUtil.inTime takes strings, for
        // example 1700 becomes "1700".
        String startTime = dataBean.getStarttime() + "";
        String endTime = dataBean.getEndtime() + "";
        return BusinessAdUtil.inTime(startTime, endTime);
    }

    /**
     * The first call creates the instance under the class lock, and every later call returns that
     * same object.
     */
    public static BusIconManager getInstance() {
        if (instance == null) {
            synchronized (BusIconManager.class) {
                if (instance == null) {
                    instance = new BusIconManager();
                }
            }
        }
        return instance;
    }


    /**
     * 保存巴士配置文件
     */
    private void saveIconData(BusIconDataBean.DataBean dataBean) {
        // A null entry is ignored, so the stored file is left as it was.
        if (dataBean == null) {
            return;
        }
        Gson gson = new Gson();
        // The whole entry is serialized, including localPath, and it overwrites the file's
        // previous contents.
        ExtendBBFileUtil.saveData(gson.toJson(dataBean), getIconDirectory(),
                dataFileName);
    }


    /**
     * 获取巴士专属icon数据
     */
    public void fetchBusIcon() {
        // With no active network nothing is requested, and the saved data stays unchanged.
        if (!NetUtil.isNetActive()) {
            return;
        }
        MagicViewManager.getService().getIconData(UrlUtil.getBusIconData())
                .subscribeOn(Schedulers.io())
                .subscribe(new BBResponseObserver<BusIconDataBean>() {
                    @Override
                    public void onSuccess(BusIconDataBean bean) {
                        super.onSuccess(bean);
                        // A response with a status other than 1 is logged as a failure and leaves
                        // the stored entry untouched.
                        if (!bean.isSuccess()) {
                            //请求失败
                            recordFetchResult("失败");
                            return;
                        }
                        //请求成功
                        recordFetchResult("成功");
                        List<BusIconDataBean.DataBean> dataBeanList = bean.getData();
                        // An empty or missing list returns after success has been logged and keeps
                        // the old entry, whereas a list with no usable entry clears it below.
                        if (dataBeanList == null || dataBeanList.isEmpty()) {
                            return;
                        }
                        BusIconDataBean.DataBean tmpBean = null;
                        // The first usable entry wins and the rest are ignored, so for [expired, A
                        // valid, B valid] A is chosen and B is never looked at.
                        for (BusIconDataBean.DataBean dataBean : dataBeanList) {
                            if (dataBean == null) {
                                continue;
                            }
                            if (isBeanInTime(dataBean) && !TextUtils
                                    .isEmpty(dataBean.getImage())) {
                                tmpBean = dataBean;
                                break;
                            }
                        }
                        if (tmpBean != null) {
                            applyIconBean(tmpBean);
                        } else {
                            // When no entry qualifies, the file is emptied, so getImagePath then
                            // returns "".
                            clearIconData();
                        }
                    }

                    @Override
                    public void onFail(Response<BusIconDataBean> response, Throwable e) {
                        super.onFail(response, e);
                        recordFetchResult("失败");
                    }
                });
    }

    /**
     * Event_ID:S83257070_02C9_4CF3_9706_C0AD3297D33D
     */
    public void recordFetchResult(String key) {
        // Called with the literal keys "成功" or "失败" from fetchBusIcon.
        AiolosAnalytics.get().recordEvent("S83257070_02C9_4CF3_9706_C0AD3297D33D", key);
    }

    /**
     * 主动上报当前icon是否有展示
     */
    public void reportCurrentIcon() {
        // Reports the id last set by getImagePath or reportIconClick, or "0" if neither has
        // succeeded yet.
        recordIconShow(currentIconId);
    }

    /**
     * 清空配置文件
     */
    private void clearIconData() {
        // An empty string is written instead of deleting the file, and any downloaded image is
        // left in place.
        ExtendBBFileUtil.saveData("", getIconDirectory(),
                dataFileName);
    }

    public String getImagePath() {
        // Plain concatenation works because getIconDirectory ends with "/".
        String iconData = ExtendBBFileUtil.getData(getIconDirectory() + dataFileName);
        if (TextUtils.isEmpty(iconData)) {
            return "";
        }
        Gson gson = new Gson();
        // Gson throws if the stored text is not valid JSON, and that exception is not caught here.
        BusIconDataBean.DataBean dataBean = gson.fromJson(iconData, BusIconDataBean.DataBean.class);
        if (dataBean == null) {
            return "";
        }
        // An expired entry returns "" but stays in the file until the next fetch replaces or
        // clears it.
        if (!isBeanInTime(dataBean)) {
            return "";
        }
        String imagePath = dataBean.getLocalPath();
        // currentIconId changes only when the image file exists, so a missing file keeps the
        // previous id.
        if (BBFileUtil.checkFile(imagePath)) {
            BBLogUtil.e(logTag, "getImagePath imagePath = " + imagePath);
            currentIconId = dataBean.getId() + "";
            return imagePath;
        } else {
            BBLogUtil.e(logTag, "不存在");

        }
        return "";
    }

    /**
     * 下载图标data
     */
    private void downloadIconImage(BusIconDataBean.DataBean iconBean) {
        if (iconBean == null) {
            return;
        }
        //图片的地址
        String imageUri = iconBean.getImage();
        //图片的本地地址
        String filePath = iconBean.getLocalPath();
        // Because the path is built from the image URL, an image that is already on disk is not
        // downloaded again.
        if (BBFileUtil.checkFile(filePath)) {
            BBLogUtil.e(logTag, "图片已经存在 = " + filePath);
            return;
        }
        BBLogUtil.e(logTag, "filePath = " + filePath);
        // The listener only writes log lines, and the saved entry already holds the target path,
        // so getImagePath starts returning it once the file appears.
        DownloadManagerPao.startSimpleDownload(imageUri, filePath, false, new DownloadListener() {
            @Override
            public void onPause(BaseDownloadInfo baseDownloadInfo) {

            }

            @Override
            public void onStart(BaseDownloadInfo baseDownloadInfo) {

            }

            @Override
            public void onCompleted(BaseDownloadInfo downloadInfo) {
                BBLogUtil.e(logTag, "onCompleted");
            }

            @Override
            public void onFailed(BaseDownloadInfo downloadInfo, int error, String desc) {
                BBLogUtil.e(logTag, "onFailed = " + error + "," + desc);
            }

            @Override
            public void onDownloading(BaseDownloadInfo downloadInfo) {

            }
        });
    }

    /**
     * 获取文件存储目录地址
     * 注意结尾的的/
     */
    private String getIconDirectory() {
        String folderName = "bus_icon/";
        // 先确定路径是存在SDcard还是/data/data/包名/下面
        String folderPath = App.writeSDCard ? C.Path.PUBLIC_PATH : C.Path.SDCARD_SELF_PATH;
        folderPath += folderName;
        return folderPath;
    }

    /**
     * Event_ID:AEE0F6958_9174_1268_8160_4612D3780A5F
     */
    public void recordIconShow(String key) {
        AiolosAnalytics.get().recordEvent("AEE0F6958_9174_1268_8160_4612D3780A5F", key);
    }


    private void applyIconBean(BusIconDataBean.DataBean bean) {
        if (bean == null) {
            return;
        }
        String imageUrl = bean.getImage();
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        String imagePath = buildImagePath(imageUrl);
        // localPath is set before saving so the stored JSON can point getImagePath at the
        // downloaded file.
        bean.setLocalPath(imagePath);
        String iconData = ExtendBBFileUtil.getData(getIconDirectory() + dataFileName);
        // An empty or missing file gets the entry written directly, while existing data is
        // replaced only if its updatetime differs.
        if (TextUtils.isEmpty(iconData)) {
            saveIconData(bean);
        } else {
            updateIconIfChanged(bean, iconData);
        }
        // The download is attempted whether or not the saved data changed, and downloadIconImage
        // returns early when the file is already there.
        downloadIconImage(bean);
    }

    private String buildImagePath(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            return "";
        }
        // The file name and suffix both come from the image URL, so the same URL always maps to
        // the same local path.
        String fileName = StringUtil.getFileNameWithOutExtension(imageUrl);
        BBLogUtil.e(logTag, "fileName = " + fileName);
        String suffix = StringUtil.getEndType(imageUrl);
        BBLogUtil.e(logTag, "suffix = " + suffix);
        String imagePath = getIconDirectory() + fileName + suffix;
        BBLogUtil.e(logTag, "imageSavePath = " + imagePath);
        return imagePath;
    }

    private void updateIconIfChanged(BusIconDataBean.DataBean newBean, String iconData) {
        Gson gson = new Gson();
        BusIconDataBean.DataBean oldBean = gson.fromJson(iconData, BusIconDataBean.DataBean.class);
        // Only updatetime is compared, so an entry with the same updatetime keeps the stored copy
        // even if its other fields differ.
        if (oldBean.getUpdatetime() != newBean.getUpdatetime()) {
            saveIconData(newBean);
        }
    }

    /**
     * 上报icon被点击了
     * Event_ID:RC653896D_2E04_D678_A42D_D83ACB743790
     */
    public void recordIconEvent(String key) {
        String eventId = "RC653896D_2E04_D678_A42D_D83ACB743790";
        AiolosAnalytics.get().recordEvent(eventId, key);
    }

    /**
     * An empty id reports the current icon, and any other id replaces currentIconId, so later
     * reportCurrentIcon calls report that id.
     */
    public void reportIconClick(String id) {
        if (TextUtils.isEmpty(id)) {
            recordIconEvent(currentIconId);
        } else {
            currentIconId = id;
            recordIconEvent(id);
        }
    }
}
