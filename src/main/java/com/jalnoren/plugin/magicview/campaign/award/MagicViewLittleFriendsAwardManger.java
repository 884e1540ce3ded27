/*
 * Shows a campaign award over a dimmed overlay that swallows clicks, loads the award image from a
 * local file onto an icon, marks the award received and logs analytics. On dismissal the gift
 * views and background fade out while the icon shrinks and flies toward the award view's centre,
 * and the base finish runs when that flight ends. The hiding flag is set while showing, cleared by
 * getDelayMillis, set again on dismissal so repeated calls are ignored, and cleared once the base
 * finish has run.
 */
package com.jalnoren.plugin.magicview.campaign.award;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.managers.MainViewActivatingManager;
import com.jalnoren.plugin.magicview.campaign.bean.AwardBean;
import com.jalnoren.plugin.magicview.common.MagicViewLittleMaskingBase;
import com.jalnoren.umeng.UmengAnalytics;
import com.superdo.magina.autolayout.util.LayoutUtil;

import java.io.File;
import java.io.FileInputStream;

/**
 * Description : 显示活动激励的管理类
 */
public class MagicViewLittleFriendsAwardManger extends MagicViewLittleMaskingBase {

    /**
     * While true, the overridden finishMagicView returns at once.
     */
    boolean hiding = false;
    protected AwardBean award;
    private static final int DURATION_MS = 1000;

    public MagicViewLittleFriendsAwardManger(View rootView) {
        super(rootView);
    }

    private void showAwardViews() {
        LayoutUtil.adapterView4RL(appIcon, 480f, 480f);
        // Alpha 0xcc is 204, the value playFadeAnimation starts its fade from.
        rootView.setBackgroundColor(Color.parseColor("#cc000000"));
        delayState = initialState;
        giftBody.setVisibility(View.VISIBLE);
        giftMouth.setVisibility(View.VISIBLE);
        lightParticleLayout.setVisibility(View.VISIBLE);
        lightLayout.setVisibility(View.VISIBLE);
        lightLayout1.setVisibility(View.VISIBLE);
    }

    private void playFlyAnimation() {
        // With no target view there is nothing to fly to, so the base finish runs at once and
        // hiding is released.
        if (CampaignAwardManger.getInstance().getAwardView() == null) {
            super.finishMagicView();
            hiding = false;
            return;
        }
        // Both points are view centres in window coordinates, so their difference is the icon's
        // offset. For example, an award centre of (100,200) and an icon centre of (540,960) give a
        // translation of (-440,-760).
        int[] loc = new int[2];
        CampaignAwardManger.getInstance().getAwardView().getLocationInWindow(loc);
        loc[0] += CampaignAwardManger.getInstance().getAwardView().getWidth() / 2;
        loc[1] += CampaignAwardManger.getInstance().getAwardView().getHeight() / 2;
        int[] loc2 = new int[2];
        appIcon.getLocationInWindow(loc2);
        loc2[0] += appIcon.getWidth() / 2;
        loc2[1] += appIcon.getHeight() / 2;

        AnimationSet animationSet = new AnimationSet(true);
        // Scales from 1 to 0 around the icon's own centre, so it shrinks in place while the
        // translation moves it.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(DURATION_MS);
        scaleAnimation.setFillAfter(true);
        animationSet.addAnimation(scaleAnimation);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                0, loc[0] - loc2[0],
                0, loc[1] - loc2[1]);
        translateAnimation.setDuration(DURATION_MS);
        translateAnimation.setFillAfter(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                giftBody.clearAnimation();
                giftBody.invalidate();
                giftBody.setVisibility(View.GONE);
                giftMouth.clearAnimation();
                giftMouth.invalidate();
                giftMouth.setVisibility(View.GONE);
                MagicViewLittleFriendsAwardManger.super.finishMagicView();
                hiding = false;
            }
        });
        appIcon.startAnimation(animationSet);
    }

    private void playFadeAnimation() {
        // One AlphaAnimation instance drives both gift views, so they fade in step.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(DURATION_MS);
        alphaAnimation.setFillAfter(true);
        giftBody.startAnimation(alphaAnimation);
        giftMouth.startAnimation(alphaAnimation);

        // Steps the background alpha from 204 to 0 over the same duration as the other animations.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(204, 0);
        valueAnimator.setDuration(DURATION_MS);
        valueAnimator.start();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Values below 16 give a single hex digit. For example, 10 gives "a000000" (7
                // chars), which is padded to "0a000000" so the colour string keeps eight digits.
                String colorStr = Integer.toHexString((Integer) animation.getAnimatedValue()) + "000000";
                if (colorStr.length() < 8) {
                    colorStr = "0" + colorStr;
                }
                rootView.setBackgroundColor(Color.parseColor("#" + colorStr));
            }
        });
    }

    /**
     * 显示激励
     */
    public void showAward() {
        // Prevents a second show while one is already in progress.
        if (running) {
            return;
        }
        award = CampaignAwardManger.getInstance().getAward();
        if (award == null || TextUtils.isEmpty(award.localImgPath)) {
            // 此时已经看到奖励了，显示奖励即结束
            super.finishMagicView();
            return;
        }
        showAwardViews();
        rootView.setVisibility(View.VISIBLE);
        // A no-op listener so clicks are consumed by the overlay; onShown later replaces it with
        // one that dismisses.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 拦截点击，不传给下层
            }
        });
        clickLayout.setOnClickListener(null);
        running = true;
        // Blocks the overridden finishMagicView until getDelayMillis clears the flag.
        hiding = true;
        File file = new File(award.localImgPath);
        // Here running and hiding are already set, but the base finish is called directly.
        if (!file.exists()) {
            super.finishMagicView();
            return;
        }
        // If decoding fails, the trace is printed and the exit animation and award receipt still
        // go ahead.
        try {
            FileInputStream inputStream = new FileInputStream(file);
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            appIcon.setBackgroundDrawable(drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        startExitAnimation();
        MainViewActivatingManager.intoOtherScene("陪伴式页面");
        CampaignAwardManger.getInstance().receiveAward();
        UmengAnalytics.get().sendEventWithMap("93e4c6244b0744f48ff9f8aafae45e60", "hd", award.campaignCode);
        AiolosAnalytics.get().recordEvent("93e4c6244b0744f48ff9f8aafae45e60", "hd", award.campaignCode);
    }

    @Override
    protected int getDelayMillis() {
        // Releases the hiding guard so a later finishMagicView call can start the dismissal
        // animations; 3000 ms is the delay returned.
        hiding = false;
        return 3000;
    }

    @Override
    public void finishMagicView() {
        // Stops repeated dismissals while the fade and fly animations are running.
        if (hiding) {
            return;
        }
        hiding = true;
        lightLayout.clearAnimation();
        lightLayout1.clearAnimation();
        lightParticleLayout.setVisibility(View.GONE);
        lightLayout.setVisibility(View.GONE);
        lightLayout1.setVisibility(View.GONE);
        // Fade and fly start together with equal durations; only the fly's end handler calls the
        // base finish.
        playFadeAnimation();
        playFlyAnimation();
    }

    @Override
    protected void onShown() {
        // Replaces the click-swallowing listener set in showAward, so a click on the overlay now
        // dismisses it.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishMagicView();
            }
        });
    }
}
