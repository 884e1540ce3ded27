/*
 * Answers file and download requests routed by method name. setRequest hands the request to the
 * base class, then a switch picks one private handler. Each handler reads its named parameters
 * through the inherited getters and checks the required ones for emptiness. It then either
 * forwards them to the matching static PlatformSystem call or replies with the link-parse error
 * response. Handlers whose PlatformSystem call returns a value send it back with replyBoolean,
 * replyString or respond; the rest reply with the success response once the call returns, so
 * success only shows that the call was made.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;

public class FileRouteTable extends BBRouteTable {

    public FileRouteTable(String tableName) {
        super(tableName);
    }

    // 下载文件
    private void download() {
        String url = getString("url");
        String savePath = getString("savePath");
        String suffixName = getString("suffixName");
        // All three of url, savePath and suffixName must be non-empty. TextUtils.isEmpty treats
        // null and "" alike, so a missing parameter and a blank one both give the link-parse
        // error.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(savePath) && !TextUtils.isEmpty(suffixName)) {
            PlatformSystem.download(url, savePath, suffixName);
            setResponse(BBRouteConstant.successResponse());
        } else {
            setResponse(BBRouteConstant.linkParseErrorResponse());
        }
    }

    private void checkFileInFilesDir() {
        String filePath = getString("filePath");
        if (TextUtils.isEmpty(filePath)) {
            setResponse(BBRouteConstant.linkParseErrorResponse());
        } else {
            // The boolean from PlatformSystem is sent back as the reply instead of a plain success
            // response.
            replyBoolean(PlatformSystem.checkFileInFilesDir(filePath));
        }
    }

    /**
     * 下载文件
     */
    private void downloadFile() {
        String url = getString("url");
        String filePath = getString("filePath");
        String spKey = getString("spKey");
        String appKey = getString("appKey");
        // isInstallation is not part of the check below, and neither is appKey. Only url, filePath
        // and spKey are required, so an empty appKey is passed through to
        // PlatformSystem.downloadFile.
        boolean isInstallation = getBoolean2("isInstallation");
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(spKey)) {
            PlatformSystem.downloadFile(url, filePath, spKey, appKey, isInstallation);
            setResponse(BBRouteConstant.successResponse());
        } else {
            setResponse(BBRouteConstant.linkParseErrorResponse());
        }
    }

    /**
     * assets目录下是否存在文件
     */
    private void existsAssets() {
        String filePath = getString("filePath");
        if (TextUtils.isEmpty(filePath)) {
            setResponse(BBRouteConstant.linkParseErrorResponse());
        } else {
            replyBoolean(PlatformSystem.existsAssets(filePath));
        }
    }

    /**
     * 获取apk下载进度
     */
    private void getApkDlProgress() {
        String url = getString("url");
        String appKey = getString("appKey");
        String filePath = getString("filePath");
        // url and appKey are required, while filePath is optional and only selects the overload.
        // With filePath empty the two-argument getApkDlProgress is called, otherwise the
        // three-argument one; either way its string result is the reply.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(appKey)) {
            if (TextUtils.isEmpty(filePath)) {
                replyString(PlatformSystem.getApkDlProgress(url, appKey));
            } else {
                replyString(PlatformSystem.getApkDlProgress(url, appKey, filePath));
            }
        } else {
            setResponse(BBRouteConstant.linkParseErrorResponse());
        }
    }

    /**
     * 复制assets目录下文件
     */
    private void copyAssets() {
        String filePath = getString("filePath");
        String dir = getString("dir");
        String fileName = getString("fileName");
        // Source path, target dir and file name are all required. The call's outcome is not
        // checked, so success is replied whenever the three are non-empty.
        if (!TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(dir) && !TextUtils.isEmpty(fileName)) {
            PlatformSystem.copyAssets(filePath, dir, fileName);
            setResponse(BBRouteConstant.successResponse());
        } else {
            setResponse(BBRouteConstant.linkParseErrorResponse());
        }
    }

    /**
     * 获取下载进度
     */
    private void getDownloadProcess() {
        String spKey = getString("spKey");
        if (TextUtils.isEmpty(spKey)) {
            setResponse(BBRouteConstant.linkParseErrorResponse());
        } else {
            replyString(PlatformSystem.getDownloadProcess(spKey));
        }
    }

    /**
     * 返回目录下的文件
     */
    private void assetsPathFiles() {
        String dirPath = getString("dirPath");
        // dirPath is not checked here, unlike every other handler in this class, so an empty or
        // missing value is passed to PlatformSystem.filepathes as is. The result goes out through
        // respond rather than a reply helper.
        respond(PlatformSystem.filepathes(dirPath));
    }

    /**
     * 删除SD卡上指定目录下的文件所有文件
     */
    private void deleteDir4SDCard() {
        String dirPath = getString("dirPath");
        if (TextUtils.isEmpty(dirPath)) {
            setResponse(BBRouteConstant.linkParseErrorResponse());
        } else {
            PlatformSystem.deleteDir4SDCard(dirPath);
            setResponse(BBRouteConstant.successResponse());
        }

    }

    /**
     * 删除文件夹
     */
    private void removeDirectory() {
        String dirPath = getString("dirPath");
        if (TextUtils.isEmpty(dirPath)) {
            setResponse(BBRouteConstant.linkParseErrorResponse());
        } else {
            PlatformSystem.removeDirectory(dirPath);
            setResponse(BBRouteConstant.successResponse());
        }
    }

    /**
     * 删除文件夹(新线程中)
     */
    private void removeDirectoryThread() {
        String dirPath = getString("dirPath");
        if (TextUtils.isEmpty(dirPath)) {
            setResponse(BBRouteConstant.linkParseErrorResponse());
        } else {
            // removeDirectoryThread returns nothing here, so the success reply only confirms that
            // dirPath was non-empty, not that the directory is gone.
            PlatformSystem.removeDirectoryThread(dirPath);
            setResponse(BBRouteConstant.successResponse());
        }
    }

    /**
     * 删除文件
     */
    private void removeFile() {
        String filePath = getString("filePath");
        if (TextUtils.isEmpty(filePath)) {
            setResponse(BBRouteConstant.linkParseErrorResponse());
        } else {
            replyBoolean(PlatformSystem.removeFile(filePath));
        }
    }

    /**
     * 删除apk文件
     */
    private void removeApkFile() {
        String filePath = getString("filePath");
        if (TextUtils.isEmpty(filePath)) {
            setResponse(BBRouteConstant.linkParseErrorResponse());
        } else {
            // This makes the same PlatformSystem.removeFile call as removeFile above, but its
            // boolean result is dropped and success is replied regardless. A caller of
            // removeApkFile therefore cannot tell whether anything was deleted.
            PlatformSystem.removeFile(filePath);
            setResponse(BBRouteConstant.successResponse());
        }
    }

    /**
     * 取消下载
     */
    private void cancel() {
        String filePath = getString("filePath");
        if (TextUtils.isEmpty(filePath)) {
            setResponse(BBRouteConstant.linkParseErrorResponse());
        } else {
            PlatformSystem.cancel(filePath);
            setResponse(BBRouteConstant.successResponse());
        }
    }

    // 解压缩一个文件
    private void unZip() {
        String filePath = getString("filePath");
        String desPath = getString("desPath");
        if (!TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(desPath)) {
            // Both the archive path and the destination path are required, and the boolean from
            // PlatformSystem.unzip is the reply.
            replyBoolean(PlatformSystem.unzip(filePath, desPath));
        } else {
            setResponse(BBRouteConstant.linkParseErrorResponse());
        }
    }

    /**
     * 是否存在指定SD卡目录
     */
    private void isExistInSDCard() {
        String filePath = getString("filePath");
        if (TextUtils.isEmpty(filePath)) {
            setResponse(BBRouteConstant.linkParseErrorResponse());
        } else {
            replyBoolean(PlatformSystem.isExistInSDCard(filePath));
        }
    }

    /**
     * 下载Apk
     */
    private void dlApk() {
        String url = getString("url");
        String appKey = getString("appKey");
        String adType = getString("adType");
        // rightNow comes from getBoolean2 and is not validated; url, appKey and adType are the
        // required ones.
        boolean rightNow = getBoolean2("rightNow");
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(adType)) {
            PlatformSystem.dlApk(url, appKey, adType, rightNow);
            setResponse(BBRouteConstant.successResponse());
        } else {
            setResponse(BBRouteConstant.linkParseErrorResponse());
        }
    }

    /**
     * 暂停下载文件
     */
    private void pauseDownloadFile() {
        String filePath = getString("filePath");
        if (TextUtils.isEmpty(filePath)) {
            setResponse(BBRouteConstant.linkParseErrorResponse());
        } else {
            PlatformSystem.pauseDownloadFile(filePath);
            setResponse(BBRouteConstant.successResponse());
        }
    }

    /**
     * 取消下载文件
     */
    private void cancelDownloadFile() {
        String filePath = getString("filePath");
        String spKey = getString("spKey");
        // Unlike cancel and pauseDownloadFile, which need only filePath, this handler needs both
        // filePath and spKey.
        if (!TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(spKey)) {
            PlatformSystem.cancelDownloadFile(filePath, spKey);
            setResponse(BBRouteConstant.successResponse());
        } else {
            setResponse(BBRouteConstant.linkParseErrorResponse());
        }
    }

    @Override
    public void setRequest(BBRouteRequest request) {
        // The base class gets the request before dispatch because the handlers take no arguments
        // and read every parameter through the inherited getters.
        super.setRequest(request);
        String method = request.method;
        // Method names are matched exactly and case-sensitively. A name with no case here runs no
        // handler, so this class sets no response for it.
        switch (method) {
            case "download":
                download();
                break;
            case "checkFileInFilesDir":
                checkFileInFilesDir();
                break;
            case "downloadFile":
                downloadFile();
                break;
            case "existsAssets":
                existsAssets();
                break;
            case "getApkDlProgress":
                getApkDlProgress();
                break;
            case "copyAssets":
                copyAssets();
                break;
            case "getDownloadProcess":
                getDownloadProcess();
                break;
            case "assetsPathFiles":
                assetsPathFiles();
                break;
            case "deleteDir4SDCard":
                deleteDir4SDCard();
                break;
            case "removeDirectory":
                removeDirectory();
                break;
            // The route name "removeFileForThread" is served by removeDirectoryThread; no case is
            // named "removeDirectoryThread", so callers must use this name to reach it.
            case "removeFileForThread":
                removeDirectoryThread();
                break;
            case "removeFile":
                removeFile();
                break;
            case "removeApkFile":
                removeApkFile();
                break;
            case "cancel":
                cancel();
                break;
            case "unZip":
                unZip();
                break;
            case "isExistInSDCard":
                isExistInSDCard();
                break;
            case "dlApk":
                dlApk();
                break;
            case "pauseDownloadFile":
                pauseDownloadFile();
                break;
            case "cancelDownloadFile":
                cancelDownloadFile();
                break;
        }
    }
}
