/*
 * Plays one startup video on a SurfaceView through a MediaPlayer that is created anew for each
 * path. Opening a path starts asynchronous preparation at once. The surface callback and
 * onPrepared each attach the display when the other side is already there, so the surface may
 * appear before or after preparation finishes. Playback starts when preparation completes, and the
 * first rendered frame fires the splash-removal listener. Completion and errors go to the
 * listeners set from outside, and destroying the surface releases the player.
 */
package com.jalnoren.plugin.videoview.view;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.jalnoren.plugin.videoview.listener.RemoveSplashViewListener;
import com.jalnoren.utils.BBLogUtil;

/**
 * 开屏视频播放器（SurfaceView + MediaPlayer）。
 * 设置路径后即开始准备播放，画面在 Surface 创建后挂上；
 * 首帧渲染时通知去掉背景（缓存帧），结束/出错交给外部监听。
 */
public class BoxVideoView extends SurfaceView {

    private MediaPlayer mediaPlayer;
    /**
     * Set only between surfaceCreated and surfaceDestroyed. onPrepared reads it to decide whether
     * it can attach the display itself.
     */
    private SurfaceHolder surfaceHolder;
    /**
     * These listeners are read only when a player event arrives, so they can be set any time
     * before that event. Each may be null.
     */
    private MediaPlayer.OnErrorListener onErrorListener;
    private MediaPlayer.OnCompletionListener onCompletionListener;
    private RemoveSplashViewListener removeSplashViewListener;

    public BoxVideoView(Context context) {
        this(context, null);
    }

    public BoxVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BoxVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Covers a player that was opened before the surface existed. onPrepared handles
                // the opposite order.
                surfaceHolder = holder;
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Releasing here means playback does not resume when a surface returns. A path
                // must be set again.
                surfaceHolder = null;
                release();
            }
        });
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    /** 视频首帧出现时回调，用于去掉背景图 */
    public void setReomveSplashViewListener(RemoveSplashViewListener listener) {
        removeSplashViewListener = listener;
    }

    /** 播放 assets 内的视频，如 res/mov/xx.mp4 */
    public void setAssetsPath(String path) {
        openVideo(path, true);
    }

    /** 播放本地文件 */
    public void setVideoPath(String path) {
        openVideo(path, false);
    }

    public boolean isVideoPlaying() {
        try {
            // isPlaying can throw in some player states, so any exception reads as not playing.
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (Exception e) {
            return false;
        }
    }

    private void openVideo(String path, boolean fromAssets) {
        // Frees any earlier player first, so each view holds at most one.
        release();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (surfaceHolder != null) {
                        mp.setDisplay(surfaceHolder);
                    }
                    mp.start();
                }
            });
            mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && removeSplashViewListener != null) {
                        removeSplashViewListener.removeSplashView();
                    }
                    return false;
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (onCompletionListener != null) onCompletionListener.onCompletion(mp);
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // With no external listener the error counts as handled. Returning true keeps
                    // MediaPlayer from also calling onCompletion.
                    return onErrorListener == null || onErrorListener.onError(mp, what, extra);
                }
            });
            if (fromAssets) {
                // Assets sit inside the package file, so the descriptor's start offset and length
                // are needed.
                AssetFileDescriptor fd = getContext().getAssets().openFd(path);
                mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                fd.close();
            } else {
                mediaPlayer.setDataSource(path);
            }
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // Setup failures are logged and reported to the error listener as MEDIA_ERROR_UNKNOWN
            // with extra 0. The half-built player stays until the next open or the surface goes
            // away.
            BBLogUtil.e("BoxVideoView", "open video failed: " + path + " " + e);
            if (onErrorListener != null) {
                onErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    private void release() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.reset();
                mediaPlayer.release();
            } catch (Exception ignored) {
            }
            mediaPlayer = null;
        }
    }
}
