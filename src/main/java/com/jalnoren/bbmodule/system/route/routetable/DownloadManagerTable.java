/*
 * Serves download route requests by passing them to DownloadManagerPao. setRequest calls the base
 * table, then dispatches by method name to handlers that start, pause, cancel or query downloads.
 * Start, pause and cancel reply success right after the call. The two queries turn the returned
 * BaseDownloadInfo into a JSON string with downloadInfoToJson. Downloads are addressed by URL or
 * by file path, and the restart and delete flags are read through getBoolean2.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.bean.BaseDownloadInfo;
import com.jalnoren.plugins.pao.DownloadManagerPao;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描    述：路由分发--下载器
 *
 */
public class DownloadManagerTable extends BBRouteTable {

    public DownloadManagerTable(String targetUrl) {
        super(targetUrl);
    }

    @Override
    protected void setRequest(BBRouteRequest request) {
        super.setRequest(request);
        // The method string must match exactly. Unlisted names reach the default branch and get no
        // response here.
        switch (request.method) {
            case "startDownload":
                startDownload();
                break;
            case "startSimpleDownload":
                startSimpleDownload();
                break;
            case "startApkDownload":
                startApkDownload();
                break;
            case "startZipDownload":
                startZipDownload();
                break;
            case "pauseByUrl":
                pauseByUrl();
                break;
            case "pauseByFilePath":
                pauseByFilePath();
                break;
            case "cancelByUrl":
                cancelByUrl();
                break;
            case "cancelByFilePath":
                cancelByFilePath();
                break;
            case "getDownloadInfoByUrl":
                getDownloadInfoByUrl();
                break;
            case "getDownloadInfoByFilePath":
                getDownloadInfoByFilePath();
                break;
            default:
                break;
        }
    }

    /**
     * 最大化开始一个下载
     */
    public void startDownload() {
        String url = getString("url");
        String title = getString("title");
        String filePath = getString("filePath");
        String icon = getString("iconUrl");
        // Install is fixed to false on this route, so only restart comes from the request.
        boolean install = false;
        boolean restart = getBoolean2("restart");
        DownloadManagerPao.startDownload(url, title, filePath, icon, install, restart, null);
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 获取下载状态
     */
    public void getDownloadInfoByUrl() {
        BaseDownloadInfo downloadInfo = DownloadManagerPao.getDownloadInfoByUrl(getString("url"));
        // The info is serialized by downloadInfoToJson, so a null info replies "{}".
        replyString(downloadInfoToJson(downloadInfo));
    }

    /**
     * 简单地开始一个下载
     */
    public void startSimpleDownload() {
        // Reads only url, filePath and restart, with no title or icon. The final argument is null,
        // as in the other start routes.
        String url = getString("url");
        String filePath = getString("filePath");
        boolean restart = getBoolean2("restart");
        DownloadManagerPao.startSimpleDownload(url, filePath, restart, null);
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 开始一个Apk下载
     */
    public void startApkDownload() {
        String url = getString("url");
        String title = getString("title");
        String filePath = getString("filePath");
        String iconUrl = getString("iconUrl");
        String packageName = getString("packageName");
        // install comes from the request, but deleteApk is fixed to false.
        boolean isInstall = getBoolean2("install");
        boolean deleteApk = false;
        boolean isRestart = getBoolean2("restart");
        String trackFrom = "10000";
        // The caller field becomes a tracking source: "1" gives 10001, "2" gives 10002, "3" gives
        // 10003, and null or any other value gives 10000.
        String from = request.caller;
        if (from != null) {
            if (from.equals("1")) {
                trackFrom = "10001";
            } else if (from.equals("2")) {
                trackFrom = "10002";
            } else if (from.equals("3")) {
                trackFrom = "10003";
            } else {
                trackFrom = "10000";
            }
        }
        DownloadManagerPao.startDownloadApk(url, title, filePath, iconUrl, packageName, isInstall, deleteApk, isRestart, trackFrom, null);
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 开始一个Zip下载
     */
    public void startZipDownload() {
        String url = getString("url");
        String title = getString("title");
        String filePath = getString("filePath");
        String iconUrl = getString("iconUrl");
        String unzipPath = getString("upZipPath");
        // Unzipping is always requested, and the target path is read from the "upZipPath" key.
        boolean isUnZip = true;
        boolean isRestart = getBoolean2("restart");
        DownloadManagerPao.startDownloadZip(url, title, filePath, iconUrl, unzipPath, isUnZip, isRestart, null);
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 将下载信息类转换为 json 数据
     */
    public String downloadInfoToJson(BaseDownloadInfo downloadInfo) {
        // A null info gives the empty object "{}". The string fields id, filePath, url and
        // errorMessage are added only when non-empty, while the five numeric fields are always
        // written. If put throws JSONException, the fields added so far are still returned.
        JSONObject jsonObject = new JSONObject();
        if (downloadInfo == null) {
            return jsonObject.toString();
        }
        try {
            if (!TextUtils.isEmpty(downloadInfo.getId())) {
                jsonObject.put("id", downloadInfo.getId());
            }
            if (!TextUtils.isEmpty(downloadInfo.getFilePath())) {
                jsonObject.put("filePath", downloadInfo.getFilePath());
            }
            if (!TextUtils.isEmpty(downloadInfo.getUrl())) {
                jsonObject.put("url", downloadInfo.getUrl());
            }
            jsonObject.put("soFarBytes", downloadInfo.getSoFarBytes());
            jsonObject.put("totalBytes", downloadInfo.getTotalBytes());
            jsonObject.put("progress", downloadInfo.getProgress());
            jsonObject.put("downloadState", downloadInfo.getDownloadState());
            jsonObject.put("errorCode", downloadInfo.getErrorCode());
            if (!TextUtils.isEmpty(downloadInfo.getErrorMessage())) {
                jsonObject.put("errorMessage", downloadInfo.getErrorMessage());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 根据 FilePath 获取下载状态
     */
    public void getDownloadInfoByFilePath() {
        BaseDownloadInfo downloadInfo = DownloadManagerPao.getDownloadInfoByFilePath(getString("filePath"));
        replyString(downloadInfoToJson(downloadInfo));
    }

    /**
     * 根据 Url 暂停下载
     */
    public void pauseByUrl() {
        // Pause and cancel reply success right after the call, without checking that a matching
        // download exists.
        DownloadManagerPao.pauseByUrl(getString("url"));
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 根据 FilePath 暂停下载
     */
    public void pauseByFilePath() {
        DownloadManagerPao.pauseByFilePath(getString("filePath"));
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 根据 Url 取消下载
     */
    public void cancelByUrl() {
        // deleteFile is read with getBoolean2 and passed along with the URL. The file-path variant
        // below does the same.
        DownloadManagerPao.cancelByUrl(getString("url"), getBoolean2("deleteFile"));
        setResponse(BBRouteConstant.successResponse());
    }

    /**
     * 根据 FilePath 取消下载
     */
    public void cancelByFilePath() {
        DownloadManagerPao.cancelByFilePath(getString("filePath"), getBoolean2("deleteFile"));
        setResponse(BBRouteConstant.successResponse());
    }
}
