/*
 * Shows a hammer image and animates it from where layout placed it toward the point stored in
 * DinosaurCampaignManager, then closes the page. onCreate makes a tap anywhere on the root close
 * the page, and posts the flight so that it starts only after layout. flyTo turns the target point
 * into an offset from the hammer's centre and finishes the page when the animation ends.
 */
package com.jalnoren.plugin.magicview.campaign.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.jalnoren.plugin.magicview.R;
import com.jalnoren.plugin.magicview.campaign.manager.DinosaurCampaignManager;

/**
 * 描述：恐龙活动的锤子动画页（横屏）：锤子从屏幕中央飞向记录的卡片位置，结束后关闭
 */
public class ShowHammerActivity extends Activity {

    /** 飞行时长（毫秒） */
    private static final long FLY_DURATION = 1200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.magic_view_show_hammer_activity);
        final ImageView hammer = findViewById(R.id.iv_show_hammer);
        findViewById(R.id.rl_show_hammer_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Posting waits for the first layout pass; run directly, getLeft and getWidth would still
        // be 0 and the offset would be wrong.
        hammer.post(new Runnable() {
            @Override
            public void run() {
                flyTo(hammer, DinosaurCampaignManager.getInstance().getPositionX(),
                        DinosaurCampaignManager.getInstance().getPositionY());
            }
        });
    }

    /**
     * 锤子飞到 (x, y)（屏幕坐标，为 0 时原地），结束后关闭页面
     */
    private void flyTo(ImageView hammer, float x, float y) {
        // The offset is the target minus the hammer's centre: e.g. x=800 with left 500 and width
        // 200 gives dx=800-600=200. A zero target gives an offset of 0, so the hammer does not fly
        // to the edge.
        float dx = x == 0 ? 0 : x - (hammer.getLeft() + hammer.getWidth() / 2f);
        float dy = y == 0 ? 0 : y - (hammer.getTop() + hammer.getHeight() / 2f);
        TranslateAnimation animation = new TranslateAnimation(0, dx, 0, dy);
        animation.setDuration(FLY_DURATION);
        // Keeps the hammer drawn at the end point until the page closes, instead of snapping back.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        hammer.startAnimation(animation);
    }
}
