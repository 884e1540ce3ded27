/*
 * Launcher Activity that runs once and closes. It marks a normal start, saves launch parameters
 * passed by other apps, lets the modules and SchemeManager inspect the intent, starts Main when
 * none exists, then hands any link on.
 */
package com.ralbetec.jalnoren;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.managers.AppRestartBySystemManager;
import com.jalnoren.managers.SchemeManager;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

/**
 * 启动 Activity（launcher）：标记正常启动，交插件与 SchemeManager 处理启动参数和链接，然后进入游戏界面 Main
 */
public class SplashAct extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_act);
        // Called first, before the intent is processed.
        AppRestartBySystemManager.Companion.splashOnShow();

        Intent intent = getIntent();
        // 其它应用带参启动
        String params = intent.getStringExtra(ApkUtil.EXTRA_LAUNCH_APP_PARAMS);
        if (!TextUtils.isEmpty(params)) {
            // Saved only when non-empty, so a launch without parameters keeps any earlier saved
            // value.
            SpUtil.putString(ApkUtil.EXTRA_LAUNCH_APP_PARAMS, params);
        }
        AppModuleManager.get().startSplashAct(intent);
        SchemeManager.get().startSplashAct(intent);
        // Main is started only when none is recorded, so an existing game screen is reused and not
        // duplicated.
        if (App.get().mainActivity == null) {
            startActivity(new Intent(this, Main.class));
        }
        // 推送/深度链接带数据启动：游戏界面未存在时 SchemeManager 带链接（CLEAR_TOP）重启 launcher，
        // 须为最后启动的界面，由它进入 Main，首页显示后打开链接
        if (intent.getData() != null) {
            SchemeManager.get().handlerScheme(intent);
        }
        // Finishes in onCreate, so the splash layout is hardly shown and back never returns to it.
        finish();
    }
}
