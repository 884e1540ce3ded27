/*
 * Adds a debug widget group for banner testing with four buttons, each of which acts only when
 * tapped. Two add or remove a banner keyed by the current activity's fully qualified class name,
 * one opens the online video page with two empty strings, and one shows the exit dialog. Nothing
 * is registered until createBannerDebugGroup is called.
 */
package com.jalnoren.plugin.bannermanager;

import android.view.View;

import com.jalnoren.app.App;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.plugins.pao.ShutdownPao;
import com.jalnoren.plugins.pao.VideoOlPao;
import com.ralbetec.jalnoren.debug.base.DebugSystemManager;
import com.ralbetec.jalnoren.debug.base.widget.WidgetButton;

public class DebugManager {

    /**
     * 创建Banner相关调试选项
     */
    public static void createBannerDebugGroup() {
        DebugSystemManager.getDebugPageControl().createDebugWidgetGroup("Banner管理")
                .addWidget(new WidgetButton("添加Banner", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The class name is read at tap time, so the banner is tied to whichever
                        // activity App reports as current then, not the one current when the group
                        // was built.
                        AdManagerPao.addBanner(App.get().getCurAct().getClass().getName());
                    }
                }))
                .addWidget(new WidgetButton("移除Banner", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AdManagerPao.removeBanner(App.get().getCurAct().getClass().getName());
                    }
                }))
                .addWidget(new WidgetButton("在线视频", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VideoOlPao.toVideoPage("", "");
                    }
                }))
                .addWidget(new WidgetButton("展示退屏", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShutdownPao.showExitGameDialog();
                    }
                }));
    }
}
