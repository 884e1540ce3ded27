/*
 * Selects the splash video, hashes its content with MD5 and saves its first frame as a PNG named
 * by that hash under the external cache directory, so a still image can be shown later without
 * decoding the video. createCacheFrame does its work on a ThreadManager task: it resolves the
 * source path, hashes the file, and stops early if the PNG already exists or this app version has
 * used up its attempts. Otherwise extractFrame decodes the frame while a delayed 3-second task
 * races it. Both paths end in notifyComplete, and the shared callbackDone flag makes later calls
 * in the same run return early.
 */
package com.jalnoren.plugin.videoview.manager;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.listeners.CreateCacheFrameListener;
import com.jalnoren.managers.ThreadManager;
import com.jalnoren.plugin.videoview.common.VideoData;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.BitmapUtil;
import com.jalnoren.utils.SDCardUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.permissionsutils.PermissionUtil;

import java.io.File;
import java.io.InputStream;

/**
 * 缓存视频第一帧工具类
 */
public class CacheFrameManager {
    /**
     * The version code is appended to this key when it is used, so each app version keeps its own
     * attempt count.
     */
    private final static String cacheFrameTimeKey = "CREATE_CACHE_FRAME_TIME";
    /**
     * Only timed-out extractions add to this count; once it reaches this value, no further
     * extraction is tried for the current version.
     */
    private final static int MAX_CREATE_TIMES = 3;
    private static CacheFrameManager instance;
    private final static String logTag = "处理缓存帧";
    private boolean fromAssets;
    /**
     * 缓存成功的路径
     */
    private String cacheFilePath;
    /**
     * Set by whichever path finishes first, either the worker or the delayed timeout task, and
     * read by the other.
     */
    private volatile boolean callbackDone;

    /**
     * 是否已超过3次创建限制
     */
    private boolean isCreateLimitReached() {
        // A missing key counts as 0 attempts.
        return SpUtil.getInt(cacheFrameTimeKey + App.getAppInfo().getVersionCode(), 0) >= MAX_CREATE_TIMES;
    }

    /**
     * 获取目标视频路径
     *
     * @return 视频路径
     */
    public String getSourcePath() {
        String language = UIUtil.getLanguage();
        VideoData videoData = SplashVideoManager.getAvailableSplashVideo();
        // The downloaded copy on external storage is only considered when write permission is
        // granted.
        if (PermissionUtil.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
            SplashVideoManager.promoteDownloadedVideo(language);
            String newVideoPath = SDCardUtil.getSDPATH() + "com.ralbetec.jalnoren/mov/" + language + "/mov.mp4";
            long localTimeStamp = videoData != null ? videoData.updateTime : 0L;
            long curTimeStamp = SplashVideoManager.getCacheUpdateTime(language);
            BBLogUtil.e("VideoView", "curTimeStamp：" + curTimeStamp + ",localTimeStamp:" + localTimeStamp);
            // For example, if the downloaded file exists with curTimeStamp 200 and localTimeStamp
            // 150, the downloaded path is used; with 100 against 150 it falls through to
            // videoData.path.
            if (SDCardUtil.checkFileExist(newVideoPath) && curTimeStamp >= localTimeStamp) {
                return newVideoPath;
            }

        }
        // Returns null when no video is available, which createCacheFrame treats as nothing to
        // cache.
        return videoData != null ? videoData.path : null;
    }

    public static CacheFrameManager getInstance() {
        if (instance == null) {
            synchronized (CacheFrameManager.class) {
                instance = new CacheFrameManager();
            }
        }
        return instance;
    }

    /**
     * 创建视频缓存帧
     */
    public void createCacheFrame(final CreateCacheFrameListener listener) {
        // Cleared on each call so this run's completion can reach the listener.
        callbackDone = false;
        ThreadManager.getInstance().run(new Runnable() {
            @Override
            public void run() {
                try {
                    String sourceFilePath = getSourcePath();
                    if (TextUtils.isEmpty(sourceFilePath)) {
                        notifyComplete(listener);
                        return;
                    }
                    String md5 = null;
                    BBLogUtil.e(logTag, "获取md5开始");
                    // A path starting with "res" is read from the app assets, and fromAssets also
                    // picks the data source in extractFrame.
                    if (sourceFilePath.startsWith("res")) {
                        fromAssets = true;
                        InputStream is = App.get().getAssets().open(sourceFilePath);
                        md5 = BBFileUtil.getInputStreamMD5(is);
                    } else {
                        fromAssets = false;
                        md5 = BBFileUtil.getFileMD5(new File(sourceFilePath));
                    }
                    BBLogUtil.e(logTag, "获取md5结束");
                    if (TextUtils.isEmpty(md5)) {
                        notifyComplete(listener);
                        return;
                    }
                    // For example, an MD5 of "abc" gives <externalCacheDir>/cacheframe/abc.png, so
                    // identical video content reuses the same image.
                    cacheFilePath = App.get().getExternalCacheDir() + "/cacheframe/" + md5 + ".png";
                    //已缓存过的就不再缓存了
                    if (BBFileUtil.checkFile(cacheFilePath)) {
                        notifyComplete(listener);
                        return;
                    }
                    if (isCreateLimitReached()) {
                        notifyComplete(listener);
                    } else {
                        extractFrame(listener, sourceFilePath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, such as a failure to open the asset or to hash the file,
                    // still completes the callback so the listener is not left waiting.
                    notifyComplete(listener);
                }
            }
        });
    }

    /**
     * 提取视频的第一帧. 视频文件可以来自asset或者SDCard
     */
    private void extractFrame(final CreateCacheFrameListener listener, String source) throws Exception {
        //超过3s直接算失败
        UIUtil.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                // If extraction has already finished, the attempt is not counted as a failure.
                if (callbackDone) {
                    return;
                }
                String keyName = cacheFrameTimeKey + App.getAppInfo().getVersionCode();
                int value = SpUtil.getInt(keyName, 0);
                // Capped at MAX_CREATE_TIMES; for example, a count of 2 becomes 3, and
                // isCreateLimitReached then blocks later runs.
                if (value < MAX_CREATE_TIMES) {
                    value = value + 1;
                    //如果3秒钟还没有完成就提取失败，将提取次数+1
                    SpUtil.putInt(keyName, value);
                }
                // Fires even while extraction may still be running; the later notifyComplete from
                // that extraction then returns early.
                notifyComplete(listener);
            }
        }, 3000);
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        if (fromAssets) {
            BBLogUtil.e("assets = " + source);
            AssetFileDescriptor fd = App.get().getAssets().openFd(source);
            // An asset is read through its start offset and length within the descriptor that
            // AssetManager returns.
            mmr.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
        } else {
            BBLogUtil.e("sdcard = " + source);
            mmr.setDataSource(source);
        }
        // Time 0 with OPTION_CLOSEST_SYNC asks for the sync frame nearest the start of the video.
        Bitmap bmp = mmr.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        BBFileUtil.savePNG(bmp, cacheFilePath);
        notifyComplete(listener);
    }

    /**
     * 回调结果
     */
    private void notifyComplete(final CreateCacheFrameListener listener) {
        // Makes notifyComplete return early once this run's callback has been given.
        if (callbackDone) {
            return;
        }
        callbackDone = true;
        if (listener != null) {
            listener.onCreateComplete();
        }
    }

    public Bitmap getCacheBitmap() {
        // Returns null until some run has set cacheFilePath.
        if (TextUtils.isEmpty(cacheFilePath)) {
            return null;
        }
        return BitmapUtil.getBitmapFromPath(cacheFilePath);
    }
}
