/*
 * Builds a debug page group of buttons, each of which fires one campaign request or manager action
 * when clicked. International builds return early and get no group. Each listener makes a single
 * call and ignores any result, so the buttons only start work whose effects appear elsewhere.
 */
package com.jalnoren.plugin.magicview;

import android.view.View;

import com.jalnoren.plugin.magicview.campaign.helper.DinosaurCampaignRequestHelper;
import com.jalnoren.plugin.magicview.campaign.manager.DinosaurCampaignManager;
import com.jalnoren.utils.ApkUtil;
import com.ralbetec.jalnoren.debug.base.DebugSystemManager;
import com.ralbetec.jalnoren.debug.base.widget.WidgetButton;

/**
 * 描述：恐龙2期调试页面
 */
public class DinosaurCampaignDebugSystem {

    public static void createDebugMenu() {
        // Checked before any widget is created, so in international builds nothing is added to the
        // debug page.
        if (ApkUtil.isInternationalApp()) {
            return;
        }
        DebugSystemManager.getDebugPageControl().createDebugWidgetGroup("恐龙2期")
                .addWidget(new WidgetButton("进入活动页", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same request as the sync button below, but with true; the flag is the
                        // only thing that tells the two buttons apart.
                        DinosaurCampaignRequestHelper.requestUserInfo(true);
                    }
                }))
                .addWidget(new WidgetButton("清空所有数据", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DinosaurCampaignRequestHelper.requestClearUserInfo();
                    }
                }))
                .addWidget(new WidgetButton("清空单天获取锤子", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DinosaurCampaignRequestHelper.requestClearData();
                    }
                }))
                .addWidget(new WidgetButton("同步数据", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DinosaurCampaignRequestHelper.requestUserInfo(false);
                    }
                }))
                .addWidget(new WidgetButton("展示锤子动画", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes false, the same argument on every click.
                        DinosaurCampaignManager.getInstance().scheduleHammerAnim(false);
                    }
                }))
                .addWidget(new WidgetButton("获取活动信息", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The returned value is discarded, so this button only triggers the check.
                        DinosaurCampaignManager.getInstance().hasActiveCampaign();
                    }
                }));
    }
}
