/*
 * Starts the game activity. onCreate restarts the app after an abnormal start, decides whether
 * this is a direct-jump launch, and shows the native splash. It then sets orientation, runs the
 * optional Huawei DRM check and registers the install listener. Finally it either initialises the
 * framework and signals game start, or launches the startup view. The direct-jump flag set in
 * onCreate also governs back-key handling. Later lifecycle callbacks hide system navigation,
 * attach or clear the keyboard workaround, and cancel the cleanup task on destroy.
 */
package com.ralbetec.jalnoren;

import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.jalnoren.app.App;
import com.jalnoren.app.KeyChainProxy;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.helper.AndroidBug5497Workaround;
import com.jalnoren.managers.AppRestartBySystemManager;
import com.jalnoren.managers.BaseServiceManager;
import com.jalnoren.managers.threadmanager.TaskDisposable;
import com.jalnoren.plugins.pao.HuaweiDrmPao;
import com.jalnoren.plugins.pao.NineLogoPao;
import com.jalnoren.plugins.pao.StartupViewPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.GameCallbackManager;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.deviceutils.DeviceUtil;
import com.jalnoren.utils.downloadutils.InstallUtil;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.template.BaseGameMainActivity;

/**
 * 启动Activity
 * 1.根据游戏类别设置横竖屏
 * 2.显示启动页
 */
public class FrameworkActivity extends BaseGameMainActivity {

    /**
     * Intent extra key; any non-empty string value marks the launch as a direct jump into the
     * game.
     */
    public static final String IS_JUMP_ROTOR_PACKAGE = "IS_JUMP_ROTOR_PACKAGE";

    /**
     * Created only for one specific package; otherwise it stays null, and the window attach and
     * detach hooks do nothing.
     */
    private AndroidBug5497Workaround mAndroidBug5497Workaround;
    /**
     * True for direct-jump launches. It suppresses the splash unless the build is U3D, replaces
     * the startup view with immediate framework init, and disables the back-key logic in
     * onInterceptKeyEvent.
     */
    private boolean isNoWhetherClick = false;
    /**
     * Handle returned by removeRubbish, kept so onDestroy can cancel the task.
     */
    private TaskDisposable taskDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!AppRestartBySystemManager.Companion.isNormalStart()) {
            App.get().restart();
        }

        //动态调整弹出式键盘对界面的遮挡
        if ("com.kid58.tiyong.characters".equals(App.get().packName)) {
            mAndroidBug5497Workaround = new AndroidBug5497Workaround();
        }

        //判断是否是直接跳转到游戏的请求
        if (getIntent()!=null&&!TextUtils.isEmpty(getIntent().getStringExtra(IS_JUMP_ROTOR_PACKAGE))){
            isNoWhetherClick=true;
        }

        // U3D调用原生启动页
        if (App.get().u3d||!isNoWhetherClick) {
            App.get().addSplashView(this);
        }

        taskDisposable = BaseServiceManager.get().removeRubbish();
        //设置屏幕旋转
        setScreenRotation();

        // Metadata flag, default false when absent, so the DRM check runs only when it is
        // explicitly enabled.
        if (App.get().METADATA.getBoolean("IS_HUAWEI_DRM", false)) {
            HuaweiDrmPao.check();//华为DRM 验证
        }

        //注册安装监听
        registerReceiver();

        if (isNoWhetherClick){
            KeyChainProxy.frameInit();//框架层Activity初始化
            GameCallbackManager.callGameStart();//平台启动回调
        }else {
            // The startup view is delayed by 5000 ms only when both conditions in
            // isDelayShowSplashView hold; otherwise it launches at once.
            if (isDelayShowSplashView()) {
                //保证闪屏和百度闪代码不同时显示
                UIUtil.postTaskDelay(new Runnable() {
                    @Override
                    public void run() {
                        StartupViewPao.INSTANCE.launch();
                    }
                }, 5000);
            } else {
                StartupViewPao.INSTANCE.launch();
            }
        }
    }

    private boolean isDelayShowSplashView() {
        // True only for LY builds that also contain the Baidu ads module.
        return ApkUtil.isLY() && AppModuleManager.get().contain(AppModuleName.AD_BaiduMobAds);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAndroidBug5497Workaround != null) {
            mAndroidBug5497Workaround.assist(getWindow().getDecorView());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAndroidBug5497Workaround != null) {
            mAndroidBug5497Workaround.clear();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideNavigation();

        if (ApkUtil.isInternationalApp()) {
            changeUserTimeOut();
        }
    }

    @Override
    protected void onDestroy() {
        // The install listener is torn down before the base class is destroyed. finish also calls
        // this method.
        unregisterReceiver();

        // The cancel is wrapped so that an exception from it still lets super.onDestroy run.
        try {
            if (taskDisposable != null) taskDisposable.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected boolean isScreenVertical() {
        return App.get().isScreenVertical;
    }

    @Override
    protected int getScreenWidth() {
        return App.getPhoneConf().getWidth();
    }

    @Override
    protected int getScreenHeight() {
        return App.getPhoneConf().getHeight();
    }

    @Override
    protected float getGameRatio() {
        // Reads the metadata key "MAX_RATATION" as given, returning 0f when it is missing.
        return App.getMetaData().getFloat("MAX_RATATION", 0f);
    }

    @Override
    protected int getEngineType() {
        return 0;
    }

    @Override
    public Bundle getHomePageShowParams(boolean instance) {
        return null;
    }

    @Override
    public boolean showHomePage(boolean isBackPressed, Bundle extras) {
        return true;
    }

    @Override
    public void finish() {
        unregisterReceiver();
        super.finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            hideNavigation();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void hideNavigation() {
        // System UI hiding is applied only on API 19 and above; older devices keep their
        // navigation bar.
        if (Build.VERSION.SDK_INT >= 19) {
            setSystemUiInVisibilityHide();
            // 折叠屏上系统UI重新显示时再次隐藏
            if (DeviceUtil.isFoldDevice()) {
                // On foldable devices a listener hides the bars again whenever visibility returns
                // to 0. Each call replaces the single listener slot rather than stacking
                // listeners.
                getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
                        new View.OnSystemUiVisibilityChangeListener() {
                            @Override
                            public void onSystemUiVisibilityChange(int visibility) {
                                if (visibility == View.VISIBLE)//SYSTEM_ UI_ FLAG_ VISIBLE == 0
                                {
                                    setSystemUiInVisibilityHide();
                                }
                            }
                        });
            }
        }
    }

    @Override
    protected void onPause() {

        if (ApkUtil.isInternationalApp()) {
            restoreUserTimeOut();
        }
        super.onPause();
    }

    /**************************************************** 属性、方法设置类 **********************************************************/

    /**
     * 屏幕旋转设置
     */
    private void setScreenRotation() {
        // Only landscape games with rotation closed are locked to landscape. Portrait games, or
        // landscape games with rotation open, keep their default orientation.
        if (!App.get().isScreenVertical) {
            if (App.getGameConf().isCloseRotate()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    /**
     * 设置音量控制
     */
    private void registerManagerStreamVolum() {
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    /************************************************** 安装监听类 *************************************************************/

    private void registerReceiver() {
        InstallUtil.get().init();
    }

    private void unregisterReceiver() {
        InstallUtil.get().destory();
    }

    /************************************************** 按键监听类 **************************************************************/


    @Override
    protected boolean onInterceptKeyEvent(KeyEvent event) {
        // Starts from the base class result; the checks below can only change it to true.
        boolean result = super.onInterceptKeyEvent(event);
        //返回按钮监听
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && !isNoWhetherClick) {
            // When NineLogoPao reports a back press, it is forwarded to the home page handler and
            // the key is consumed.
            if (NineLogoPao.isBackPressed()) {
                AppModuleManager.get().onHomePageBackPressed();
                result = true;
            }
            //锁步模式
            if (App.get().isLockGameBackPress) {
                result = true;
            }
        }
        return result;
    }

    private void changeUserTimeOut() {

    }

    private void restoreUserTimeOut() {


    }


}
