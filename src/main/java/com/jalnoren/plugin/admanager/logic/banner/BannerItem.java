/*
 * Holds the views and state of one banner inside one activity. The banner logic classes inflate
 * rootLayout, fill in the public fields and put content in through setContentView. They attach it
 * with addToActivity, and hideBanner hides and empties it.
 */
package com.jalnoren.plugin.admanager.logic.banner;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.plugin.admanager.R;
import com.jalnoren.plugin.admanager.util.BannerLayoutUtil;
import com.jalnoren.plugin.admanager.util.BannerUtil;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.UIUtil;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;

public class BannerItem {

    // 根布局
    public RelativeLayout rootLayout;
    // banner类型
    public String advertiserType;
    // b3类型的banner容器
    public FrameLayout bannerB3Layout;
    // 关闭按钮
    public View closeView;
    // 广告等特殊Logo
    public TextView labelView;
    // 广告内容容器
    public RelativeLayout contentLayout;
    // 是否已经显示出来
    public boolean added = false;
    // 国际版广告
    public View adView;

    // 加到Activity中
    public void addToActivity(Activity activity, int bpInt) {
        // Attaches at most once: with no activity, no root or a root that already has a parent,
        // nothing happens, so repeated calls such as the polling close callback are harmless.
        if (activity == null) {
            return;
        }
        if (rootLayout == null) {
            return;
        }
        if (rootLayout.getParent() != null) {
            return;
        }
        rootLayout.bringToFront();
        // bpInt is first mapped through BannerUtil.getBannerPosition to choose the layout params;
        // the analytics event is sent only after a real attach.
        activity.addContentView(rootLayout, BannerLayoutUtil.createLayoutParams(BannerUtil.getBannerPosition(bpInt)));
        AiolosAnalysisManager.getInstance().calculateEvent("B2FE2671CAA3F0AD1329214F358234AE","展示调用成功");
    }

    /**
     * The root stays in its parent, so a later addToActivity returns early instead of attaching it
     * again.
     */
    public void hideBanner() {
        if (rootLayout == null) {
            return;
        }
        rootLayout.setVisibility(View.GONE);
        rootLayout.removeAllViews();
        rootLayout.destroyDrawingCache();
    }

    // 给contentLayout添加View
    public void setContentView(View view, int bpInt) {
        RelativeLayout contentLayout = getContentLayout();
        if (contentLayout != null) {
            contentLayout.removeAllViews();
            contentLayout.destroyDrawingCache();
            int bannerWidth;
            int bannerHeight;
            // With bpInt 1 the view is added with default params. Any other value gives a fixed
            // size, 480x75 dp in the dueros app or 320x50 dp otherwise, converted to pixels.
            if (bpInt == 1) {
                contentLayout.addView(view);
            } else {
                if (ApkUtil.isDuerosApp()) {
                    bannerWidth = UIUtil.dip2Px(480);
                    bannerHeight = UIUtil.dip2Px(75);
                } else {
                    bannerWidth = UIUtil.dip2Px(320);
                    bannerHeight = UIUtil.dip2Px(50);
                }
                contentLayout.addView(view, bannerWidth, bannerHeight);
            }
        }
    }

    // 获取根布局中的内容布局
    public RelativeLayout getContentLayout() {
        if (rootLayout == null) {
            return null;
        }
        // The lookup runs once and is then cached; it returns null while rootLayout is unset.
        if (contentLayout == null) {
            contentLayout = rootLayout.findViewById(R.id.admanager_fl_content);
        }
        return contentLayout;
    }
}
