/*
 * Routes general device and utility requests by method name to small handlers: toasts, browser,
 * sharing, image scaling and cropping, camera and storage permissions, and memory, storage, notch
 * and network queries. setRequest hands the request to the parent first, and then the switch picks
 * one handler. That handler reads parameters with getString, getInt, optInt and similar, and
 * checks the required ones. It then either replies with a value through replyBoolean, replyInt,
 * replyLong or replyString, or sets a success, parameter-error or call-failed response. Most
 * actions go through PlatformSystem or the Pao helpers, and queries take their context from
 * App.get().
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.managers.AppKeyManager;
import com.jalnoren.plugins.pao.AlbumPao;
import com.jalnoren.plugins.pao.CameraPao;
import com.jalnoren.plugins.pao.ImageCropPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BitmapUtil;
import com.jalnoren.utils.MiniProgramUtils;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.NotchScreenUtil;
import com.jalnoren.utils.SdUtil;
import com.jalnoren.utils.UIUtil;

import java.io.IOException;

public class UtilRouteTable extends BBRouteTable {

    public UtilRouteTable(String tag) {
        super(tag);
    }


    @Override
    public void setRequest(BBRouteRequest request) {
        // This must run before the switch so that the handlers' parameter reads see this request.
        super.setRequest(request);


        switch (request.method) {
            case "joinQQGroup":
                joinQQGroup();
                break;
            case "isCompletePng":
                isCompletePng();
                break;
            case "saveImageToAlbum":
                saveImageToAlbum();
                break;
            case "openAlbum":
                openAlbum();
                break;
            case "isCurrentHaveSDCardPermission":
                isCurrentHaveSDCardPermission();
                break;
            case "addGameLog":
                addGameLog();
                break;
            case "giveMePraise":
                giveMePraise();
                break;
            case "shareOne":
                shareOne();
                break;
            case "playBoxMovie":
                playBoxMovie();
                break;
            case "showToast":
                showToast();
                break;
            case "openBrowser":
                openBrowser();
                break;
            case "imageScaleByPercentage":
                imageScaleByPercentage();
                break;
            case "imageScaleBySize":
                imageScaleBySize();
                break;
            case "getSDAvailableSizeByte":
                getSDAvailableSizeByte();
                break;
            case "getAvailMemory":
                getAvailMemory();
                break;
            case "getTotalMemory":
                getTotalMemory();
                break;
            case "getSystemVersion":
                getSystemVersion();
                break;
            case "getNotchSize":
                getNotchSize();
                break;
            case "hasNotch":
                hasNotch();
                break;
            case "openMiniProgram":
                openMiniProgram();
                break;
            case "hasCameraPermission":
                hasCameraPermission();
                break;
            case "requestCameraPermission":
                requestCameraPermission();
                break;
            case "getNetworkType":
                getNetworkType();
                break;
            // The route name is spelled takePickture while the handler is takePicture, so callers
            // must send the route spelling.
            case "takePickture":
                takePicture();
                break;
            case "imageCrop":
                imageCrop();
                break;
            case "requestExternalStoragePermission":
                requestExternalStoragePermission();
                break;
            case "supportBundle":
                supportBundle();
                break;
            case "needLimitMemoryUsage":
                needLimitMemoryUsage();
                break;
            // Unknown method names reach no handler, and this class sets no response for them.
            default:
                break;
        }
    }

    /**
     * 相机拍照
     */
    private void takePicture() {
        // Success is set as soon as the take-picture call returns, and no captured image is passed
        // back through this response.
        CameraPao.Companion.takePickture();
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 给我个好评
     */
    private void giveMePraise() {
        String packageName = getString("appKey");
        // appKey holds the package name handed to giveMePraise. An empty value stops with a
        // parameter error.
        if (TextUtils.isEmpty(packageName)) {
            setResponse(BBRouteConstant.paramErrorResponse());
            return;
        }
        PlatformSystem.giveMePraise(packageName);
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 获取刘海屏的尺寸
     */
    private void getNotchSize() {
        // Replies an int from NotchScreenUtil, measured with the application context.
        replyInt(NotchScreenUtil.getNotchSize(App.get()));
    }

    /**
     * 判断是否有相机权限
     */
    private void hasCameraPermission() {
        replyBoolean(CameraPao.Companion.hasCameraPermission());
    }

    /**
     * 判断当前设置是否是刘海屏
     */
    private void hasNotch() {
        replyBoolean(NotchScreenUtil.hasNotch(App.get()));
    }

    /**
     * 剪切图片
     */
    private void imageCrop() {

        String picPath = getString("cropPath");
        // optInt supplies 300 when outputX or outputY is missing, so a request with only cropPath
        // crops to 300 by 300. cropPath itself is not checked for emptiness.
        int outputX = optInt("outputX", 300);
        int outputY = optInt("outputY", 300);
        ImageCropPao.Companion.crop(picPath, outputX, outputY);
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 请求sdcard读写权限
     */
    private void requestExternalStoragePermission() {
        AlbumPao.requestExternalStoragePermission();
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 获取SD卡剩余空间大小
     */
    private void getSDAvailableSizeByte() {
        // The argument depends on whether this is the international app: 200000000 if so,
        // 300000000 otherwise. The long result is replied as is.
        if (ApkUtil.isInternationalApp()) {
            replyLong(SdUtil.getGameSDAvailableSizeByte(200000000));
        } else {
            replyLong(SdUtil.getGameSDAvailableSizeByte(300000000));
        }

    }

    /**
     * 将图片保存到本地相册
     */
    private void saveImageToAlbum() {


        String filePath = getString("filePath");
        if (TextUtils.isEmpty(filePath)) {
            setResponse(BBRouteConstant.paramErrorResponse());
            return;
        }
        PlatformSystem.saveImageToAlbum(filePath);
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 等比例缩放图片
     */
    private void imageScaleByPercentage() {
        String pathIn = getString("pathIn");
        String pathOut = getString("pathOut");
        double scale = getDouble("scale");
        // A scale of exactly 0 counts as missing. Any other value, for example 0.5, is narrowed to
        // 0.5f and passed on.
        if (TextUtils.isEmpty(pathIn) || TextUtils.isEmpty(pathOut) || scale == 0) {
            setResponse(BBRouteConstant.paramErrorResponse());
            return;
        }
        try {
            // Scaling uses the current activity from App. An IOException becomes a call-failed
            // response instead of success.
            BitmapUtil.scaleImage(App.get().curActivity, pathIn, pathOut, (float) scale);
            setResponse(BBRouteConstant.successResponse());
        } catch (IOException e) {
            setResponse(BBRouteConstant.callFailedResponse());
            e.printStackTrace();
        }
    }

    /**
     * 分享1张图
     */
    private void shareOne() {
        int platform = getInt("platform");
        String title = getString("title");
        String text = getString("text");
        String imagePath = getString("imagePath");
        String url = getString("url");
        // A platform of 0 counts as unset, and all four strings are required, so a share without a
        // URL is refused.
        if (platform == 0 || TextUtils.isEmpty(title) || TextUtils.isEmpty(text) || TextUtils.isEmpty(imagePath) || TextUtils.isEmpty(url)) {
            setResponse(BBRouteConstant.paramErrorResponse());
            return;
        }

        // The two trailing arguments are always passed as 0.
        PlatformSystem.shareOne(platform, title, text, imagePath, url, 0, 0);
        setResponse(BBRouteConstant.successResponse());
    }

    private void addGameLog() {
        String errMsg = getString("msg");
        if (TextUtils.isEmpty(errMsg)) {
            setResponse(BBRouteConstant.paramErrorResponse());
            return;
        }
        // The second argument is fixed to "0", and type is read only after msg has passed the
        // check.
        PlatformSystem.addGameLog(errMsg, "0", getInt("type"));
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 获取操作系统的版本
     */
    private void getSystemVersion() {
        // Build.VERSION.RELEASE is the user-visible release string, for example "13", not the API
        // level.
        String ver = Build.VERSION.RELEASE;
        replyString(ver);
    }


    /**
     * 加入QQ群
     */
    private void joinQQGroup() {
        PlatformSystem.joinQQGroup();
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 方法描述：是否需要限制内存占用上限
     */
    private void needLimitMemoryUsage() {
        replyBoolean(UIUtil.needLimitMemoryUsage());
    }


    /**
     * 获取可用内存
     */
    private void getAvailMemory() {
        ActivityManager am = (ActivityManager) App.get().getSystemService(Context.ACTIVITY_SERVICE);
        MemoryInfo memoryInfo = new MemoryInfo();
        // With no ActivityManager the reply is an int 0, while the normal path replies a long.
        if (am == null) {
            replyInt(0);
            return;
        }
        am.getMemoryInfo(memoryInfo);
        // getMemoryInfo fills availMem in bytes.
        long aviMemory = memoryInfo.availMem;
        replyLong(aviMemory);
    }

    /**
     * 显示提示
     */
    private void showToast() {
        String content = getString("toastStr");
        // The flag is read before the content check. True picks the long toast, and anything else
        // the short one.
        boolean isLongToast = getBoolean2("isLongToast");
        if (TextUtils.isEmpty(content)) {
            setResponse(BBRouteConstant.paramErrorResponse());
            return;
        }
        if (isLongToast) {
            PlatformSystem.showToastLong(content);
        } else {
            PlatformSystem.showToast(content);
        }
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 获取内存总量
     */
    private void getTotalMemory() {
        ActivityManager am = (ActivityManager) App.get().getSystemService(Context.ACTIVITY_SERVICE);
        MemoryInfo memoryInfo = new MemoryInfo();
        if (am == null) {
            replyInt(0);
            return;
        }
        am.getMemoryInfo(memoryInfo);
        // getMemoryInfo fills totalMem with the total RAM in bytes.
        long totalMem = memoryInfo.totalMem;

        replyLong(totalMem);
    }

    /**
     * 判断是否支持bundle
     */
    private void supportBundle() {
        // Reads SUPPORT_BUNDLE from the app's meta-data, giving false when the key is absent.
        boolean supportBundle = App.getMetaData().getBoolean("SUPPORT_BUNDLE", false);
        replyBoolean(supportBundle);
    }


    /**
     * 打开系统相册
     */
    private void openAlbum() {
        PlatformSystem.openAlbum();
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 打开浏览器
     */
    private void openBrowser() {
        String url = getString("url");
        if (TextUtils.isEmpty(url)) {
            setResponse(BBRouteConstant.paramErrorResponse());
            return;
        }
        PlatformSystem.openBrowser(url);
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 打开小程序
     */
    private void openMiniProgram() {
        // The id passed as wxid comes from AppKeyManager.getValueWithMetadate with the key "A31".
        // miniId is not checked, path defaults to empty and type defaults to 0.
        String wxid = AppKeyManager.getValueWithMetadate(AppKeyManager.get().mWxAppid, "A31");
        String miniId = getString("miniId");
        String path = optString("path", "");
        int type = optInt("type", 0);

        // The boolean from openMiniProgram is replied directly, so a failed open returns false
        // instead of an error response.
        replyBoolean(MiniProgramUtils.openMiniProgram(App.get(), type, wxid, miniId, path));
    }


    /**
     * 按指定宽高缩放图片
     */
    private void imageScaleBySize() {
        String pathIn = getString("pathIn");
        String pathOut = getString("pathOut");
        double width = getDouble("width");
        double height = getDouble("height");

        // A width or height of 0 counts as missing. Other values are truncated by the int cast, so
        // 120.9 becomes 120.
        if (TextUtils.isEmpty(pathIn) || TextUtils.isEmpty(pathOut) || width == 0 || height == 0) {
            setResponse(BBRouteConstant.paramErrorResponse());
            return;
        }
        try {
            BitmapUtil.scaleImage(App.get().curActivity, pathIn, pathOut, (int) width, (int) height);
            setResponse(BBRouteConstant.successResponse());
        } catch (IOException e) {
            // An IOException while scaling gives a call-failed response instead of success.
            setResponse(BBRouteConstant.callFailedResponse());
            e.printStackTrace();
        }

    }

    /**
     * 播放宝盒
     */
    private void playBoxMovie() {
        String filePath = getString("filePath");
        if (TextUtils.isEmpty(filePath)) {
            setResponse(BBRouteConstant.paramErrorResponse());
            return;
        }
        PlatformSystem.playBoxMovie(filePath);
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 检查图片格式是否完整
     */
    private void isCompletePng() {
        // filePath is passed to isCompletePng as one string, and its boolean result is replied.
        String paths = getString("filePath");
        if (TextUtils.isEmpty(paths)) {
            setResponse(BBRouteConstant.paramErrorResponse());
            return;
        }
        replyBoolean(PlatformSystem.isCompletePng(paths));
    }

    /**
     * 请求相机权限
     */
    private void requestCameraPermission() {
        // This response does not carry whether the permission was granted; it only reports that
        // the request call returned.
        CameraPao.Companion.requestCameraPermission();
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 获取网络类型
     */
    private void getNetworkType() {
        // The network type string from NetUtil is replied without change.
        replyString(NetUtil.getNetworkType());
    }


    /**
     * 判断当前是否获取SD卡权限
     */
    private void isCurrentHaveSDCardPermission() {
        // Replies the current permission state without requesting the permission.
        replyBoolean(PlatformSystem.isCurrentHaveSDCardPermission());
    }

}
