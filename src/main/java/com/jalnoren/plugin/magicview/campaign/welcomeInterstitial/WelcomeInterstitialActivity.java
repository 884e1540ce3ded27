/*
 * Shows the downloaded image of the type "1" campaign and logs show and click events tagged with
 * the campaign id and CampaignManger.abGroup. Tapping the image opens the campaign web page. Every
 * way out goes through the overridden finish, which posts CAMPAIGN_FINISHED_ACTION on RxBus so
 * that the start-window chain moves on.
 */
package com.jalnoren.plugin.magicview.campaign.welcomeInterstitial;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.bean.CampaignBean;
import com.jalnoren.plugin.magicview.R;
import com.jalnoren.plugin.magicview.campaign.manager.CampaignManger;
import com.jalnoren.plugin.magicview.startwindowslinks.StartWindowsLinksManger;
import com.jalnoren.plugins.pao.WebViewPao;
import com.jalnoren.utils.RxBus;

import java.io.File;

/**
 * 描述：欢迎页活动插屏（类型 1 的活动，启动窗口链中的活动窗口）。
 * 显示已下载的活动图片；点图片打开活动网页，点关闭返回；关闭后启动窗口链进入下一步。
 */
public class WelcomeInterstitialActivity extends Activity {

    private CampaignBean campaignBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.magic_view_welcome_interstitial_activity);
        campaignBean = CampaignManger.getInstance().getCampaignByType("1");
        ImageView imageView = (ImageView) findViewById(R.id.iv_welcome_interstitial);
        Bitmap bitmap = null;
        // The image is decoded only when a path is set and the file exists; otherwise the view
        // keeps whatever the layout gives it.
        if (campaignBean != null && campaignBean.getImgPath() != null && new File(campaignBean.getImgPath()).exists()) {
            bitmap = BitmapFactory.decodeFile(campaignBean.getImgPath());
        }
        // With no type "1" campaign the page closes at once, and the overridden finish still
        // signals the chain, so startup goes on.
        if (campaignBean == null) {
            finish();
            return;
        }
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        // The event value is "<id>_<abGroup>", e.g. "12_B".
        AiolosAnalytics.get().recordEvent("welcome_interstitial_show", campaignBean.getId() + "_" + CampaignManger.abGroup);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AiolosAnalytics.get().recordEvent("welcome_interstitial_click", campaignBean.getId() + "_" + CampaignManger.abGroup);
                WebViewPao.showCampaignWebviewActivity(campaignBean);
                // The web page opens first and the page then finishes, so the chain step is still
                // posted when the user goes to the campaign.
                finish();
            }
        });
        findViewById(R.id.iv_welcome_interstitial_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back closes the page through the same finish as the close button.
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish on every close path, including the early exit in onCreate.
        RxBus.get().post(StartWindowsLinksManger.TAG, StartWindowsLinksManger.CAMPAIGN_FINISHED_ACTION);
    }
}
