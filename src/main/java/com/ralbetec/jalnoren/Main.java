/*
 * Game screen that re-handles links delivered through onNewIntent while it is already running.
 */
package com.ralbetec.jalnoren;

import android.content.Intent;

import com.jalnoren.managers.SchemeManager;

/**
 * 游戏主界面（singleTask）：已在运行时收到的推送/深度链接交 SchemeManager 处理
 */
public class Main extends PluginActivity {

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new link.
        setIntent(intent);
        if (intent.getData() != null) {
            SchemeManager.get().handlerScheme(intent);
        }
    }
}
