/*
 * Shows a splash video in a full-screen container laid over the main activity, then removes it and
 * launches the startup view. The constructor inflates a portrait or landscape layout, attaches it,
 * and sets up the BoxVideoView with this object as its error, completion and background-removal
 * listener. A cached frame is shown as the background until playback starts. Completion and error
 * both lead to removeSplashView2, which detaches the container on the UI thread, restores the game
 * SurfaceView and launches the startup view. restoreGameSurface does nothing unless
 * enableSurfaceCallback has run on the instance, because only that method sets isExist.
 */
package com.jalnoren.plugin.videoview.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.jalnoren.app.App;
import com.jalnoren.interfaces.IGameCallback;
import com.jalnoren.plugin.videoview.R;
import com.jalnoren.plugin.videoview.listener.RemoveSplashViewListener;
import com.jalnoren.plugin.videoview.manager.CacheFrameManager;
import com.jalnoren.plugins.pao.StartupViewPao;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.UIUtil;

public class SplashVideoView implements MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, RemoveSplashViewListener {

    /*生成VideoView容器*/
    private ViewGroup   containerView;  //添加播放器的容器
    /**
     * Stays null if initView restarts the app because there is no main activity, so isVideoPlaying
     * then returns false.
     */
    private BoxVideoView videoView;   //播放器

    /**
     * Set only by enableSurfaceCallback and never cleared; it is what lets restoreGameSurface do
     * its work.
     */
    private boolean isExist;
    /**
     * Created lazily, once per instance, by enableSurfaceCallback and added to the game surface's
     * holder.
     */
    private SurfaceHolder.Callback paddingCallback;

    /**
     * Run at most once, in onCompletion, and nulled after it runs; onError and an empty url never
     * run it.
     */
    private Runnable completionCallback;

    /** 背景的格式 */
    private static int surfaceFormat;
    /** 记录背景格式的回调 */
    private static SurfaceHolder.Callback bgSurfaceCallback;

    /**
     * 添加背景的SurfaceView的Format监听，
     * 记录的格式在{@link SplashVideoView#enableSurfaceCallback()}中重新设置给背景的SurfaceView。
     */
    public static void addFormatCallback() {
        BBLogUtil.e("onBackground onCreate");
        if (App.get().mainActivity != null && App.get().mainActivity instanceof IGameCallback) {
            IGameCallback mainActivity = (IGameCallback) App.get().mainActivity;
            SurfaceView surfaceGame = mainActivity.getGameSurfaceView();
            if (surfaceGame != null) {
                // Reused while the static field is set; restoreGameSurface removes the callback
                // and nulls the field, so the next call builds a fresh one.
                if (bgSurfaceCallback == null) {
                    bgSurfaceCallback = new SurfaceHolder.Callback() {
                        @Override
                        public void surfaceCreated(SurfaceHolder holder) {

                        }

                        @Override
                        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                            // Keeps the last format reported for the game surface so that the
                            // delayed task in enableSurfaceCallback can apply it again; it is
                            // static, so every instance sees the same value.
                            surfaceFormat = format;
                        }

                        @Override
                        public void surfaceDestroyed(SurfaceHolder holder) {

                        }
                    };
                }
                surfaceGame.getHolder().addCallback(bgSurfaceCallback);
                BBLogUtil.e("onBackground onCreate end");
            }
        }
    }

    /**
     * 还原设置：
     * 1.重新设置游戏边距
     * 2.去掉背景的SurfaceHolder.Callback
     * 3.设置背景SurfaceView的格式并置于媒体层
     */
    private void restoreGameSurface() {
        // Returns early if enableSurfaceCallback has not run on this instance.
        if (!isExist) return;
        if (App.get().mainActivity != null && App.get().mainActivity instanceof IGameCallback) {
            IGameCallback mainActivity = (IGameCallback) App.get().mainActivity;
            //重新设置rect
            mainActivity.setGamePadding(1, 1, 1, 1);
            SurfaceView surfaceGame = mainActivity.getGameSurfaceView();
            if (surfaceGame != null) {
                if (bgSurfaceCallback != null) {
                    surfaceGame.getHolder().removeCallback(bgSurfaceCallback);
                    bgSurfaceCallback = null;
                }
                // After the splash is gone, the game surface is forced to RGB_888 and placed in
                // the media-overlay layer.
                surfaceGame.getHolder().setFormat(PixelFormat.RGB_888);
                surfaceGame.setZOrderMediaOverlay(true);
                BBLogUtil.e("onBackground changeGameSurfaceView");
            }
        }
    }

    /**
     * Called through RemoveSplashViewListener, which is registered in setupVideo. Dropping the
     * cached-frame background lets the video frames show.
     */
    @Override
    public void removeSplashView() {
        if (videoView != null) {
            videoView.setBackground(null);
        }
    }

    /**
     * Detaching is posted through UIUtil.postTaskSafely, because completion and error callbacks,
     * and setupVideo, all reach this method and view removal has to happen on the UI thread.
     */
    public void removeSplashView2() {
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                if (containerView != null) {
                    ViewParent parent = containerView.getParent();
                    if (parent != null) {
                        ((ViewGroup) parent).removeView(containerView);
                    }
                    //还原背景的surfaceView
                    restoreGameSurface();
                    // Runs after the container is detached and the game surface restored, so the
                    // startup view comes up over the restored game surface.
                    StartupViewPao.INSTANCE.launchStartupView();
                }
            }
        });
    }

    /**
     * Returns false when setupVideo never ran, for example after initView restarted the app.
     */
    public boolean isVideoPlaying() {
        return videoView != null && videoView.isVideoPlaying();
    }

    /**
     * All setup happens here, including addContentView, so the constructor has to be called on the
     * UI thread.
     */
    public SplashVideoView(Context context, String url, Runnable runnable) {
        init(context, url, runnable);
    }

    //保存播放完成回调并初始化视图
    private void init(Context context, String url, Runnable runnable) {
        completionCallback = runnable;
        initView(context, url);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The callback runs before the removal is posted, and nulling it keeps a second completion
        // from running it again.
        if (completionCallback != null) {
            //播放完成，执行回调
            completionCallback.run();
            completionCallback = null;
        }
        //去掉视频
        removeSplashView2();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        //去掉视频
        removeSplashView2();
        // Under MediaPlayer's listener contract, returning true marks the error as handled, so no
        // completion follows. completionCallback is therefore skipped on this path.
        return true;
    }

    /**
     * 给背景的SurfaceView添加回调：游戏边距不为0时，
     * 延迟清除边距并恢复记录下的背景格式。
     */
    public void enableSurfaceCallback() {
        // Set before the activity checks, so restoreGameSurface will run its steps later even if
        // no game surface is found now.
        isExist = true;
        if (App.get().mainActivity != null && App.get().mainActivity instanceof IGameCallback) {
            IGameCallback mainActivity = (IGameCallback) App.get().mainActivity;
            SurfaceView surfaceGame = mainActivity.getGameSurfaceView();
            if (surfaceGame != null) {
                if (paddingCallback == null) {
                    BBLogUtil.e("onBackground surfaceCallback");
                    paddingCallback = new SurfaceHolder.Callback() {
                        @Override
                        public void surfaceCreated(SurfaceHolder holder) {
                        }

                        @Override
                        public void surfaceChanged(final SurfaceHolder holder, int format, int width, int height) {
                            // The catch covers a null main activity or one that no longer
                            // implements IGameCallback, since both the cast and the call can
                            // throw.
                            try {
                                IGameCallback mainActivity = (IGameCallback) App.get().mainActivity;
                                BBLogUtil.e("onBackground1 " + mainActivity.getLeftPadding());

                                // Only the left padding is checked; any nonzero value schedules
                                // the reset.
                                if (mainActivity.getLeftPadding() != 0) {
                                    UIUtil.postTaskDelay(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The task reads the padding again when it runs,
                                            // because it may have changed during the delay of 1
                                            // given to postTaskDelay.
                                            try {
                                                IGameCallback mainActivity1 = (IGameCallback) App.get().mainActivity;
                                                int leftPad = mainActivity1.getLeftPadding();
                                                if (leftPad != 0) {
                                                    mainActivity1.setGamePadding(0, 0, 0, 0);
                                                    SurfaceView surfaceGame = mainActivity1.getGameSurfaceView();
                                                    if (surfaceGame != null) {
                                                        // Applies whatever format addFormatCallback last
                                                        // recorded for the game surface.
                                                        surfaceGame.getHolder().setFormat(surfaceFormat);
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    }, 1);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void surfaceDestroyed(SurfaceHolder holder) {

                        }
                    };
                }

                surfaceGame.getHolder().addCallback(paddingCallback);
            }
        }
    }

    /**
     * 初始化videoView
     */
    private void setupVideo(Context context, String url) {
        // The inflated layout must contain videoview_vv as a BoxVideoView, otherwise the cast or
        // the calls that follow fail.
        videoView = (BoxVideoView) containerView.findViewById(R.id.videoview_vv);
        videoView.setOnErrorListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setReomveSplashViewListener(this);//视频开始走的时候会进行监听，然后将背景去掉。

        // Puts the video surface above ordinary SurfaceViews, such as the game surface, so that it
        // is visible.
        videoView.setZOrderMediaOverlay(true); //重点

        if (App.get().isScreenVertical) {
            //宽度计算
            ViewGroup.LayoutParams params = videoView.getLayoutParams();
            params.width = App.getGameConf().getWidth();
            // Portrait mode uses a 16:9 box at game width. For example, a width of 1080 gives 1080
            // / 1.77777 = 607.5, which truncates to 607.
            params.height = (int) (params.width / 1.77777F);
            videoView.setLayoutParams(params);
        }

        //取缓存的一帧作为背景图
        Bitmap bitmap = CacheFrameManager.getInstance().getCacheBitmap();
        // The cached frame covers the view until removeSplashView clears it once playback starts.
        if (bitmap != null) {
            videoView.setBackground(new BitmapDrawable(context.getResources(), bitmap));
        }
        //检查路径是否可以，不可以的就停止播放
        if (TextUtils.isEmpty(url)) {
            //停止播放
            removeSplashView2();
            return;
        }
        // A url beginning with "res" is treated as an asset path; anything else goes to
        // setVideoPath.
        if (url.startsWith("res")) {
            videoView.setAssetsPath(url);
        } else {
            videoView.setVideoPath(url);
        }
    }

    /**
     * 设置layout
     */
    private void initView(Context context, String url) {
        if (App.get().isScreenVertical) {
            // Inflated with the App context, not the context passed in; the orientation flag
            // chooses the layout.
            containerView = (ViewGroup) View.inflate(App.get(), R.layout.videoview_activity_box_video_v, null);
        } else {
            containerView = (ViewGroup) View.inflate(App.get(), R.layout.videoview_activity_box_video, null);
        }
        //当程序意外关闭的时候重启app
        if (App.get().mainActivity == null) {
            App.get().restart();
            return;
        }
        // Full-size layout params make the container cover the activity's existing content.
        App.get().mainActivity.addContentView(containerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setupVideo(context, url);
    }
}
