/*
 * Shows a campaign card image on a GifView and handles taps on it. show checks the content switch,
 * positions the view and calls showCampaign, which loads the type "2" campaign's local image. A
 * .gif file is streamed into the view; any other file becomes a background bitmap and starts a
 * Handler loop that replays a short scale pulse every 3600 ms until hide removes the pending
 * message. A tap opens the campaign web page, and 200 ms after display the view is handed to
 * DinosaurCampaignManager.
 */
package com.jalnoren.plugin.magicview.campaign.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.bean.CampaignBean;
import com.jalnoren.plugin.magicview.R;
import com.jalnoren.plugin.magicview.campaign.award.CampaignAwardManger;
import com.jalnoren.plugin.magicview.campaign.manager.CampaignManger;
import com.jalnoren.plugin.magicview.campaign.manager.DinosaurCampaignManager;
import com.jalnoren.plugin.magicview.common.ContentSwitchControl;
import com.jalnoren.plugin.magicview.common.MagicViewUtil;
import com.jalnoren.plugins.pao.WebViewPao;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.NotchScreenUtil;
import com.jalnoren.utils.UIUtil;
import com.superdo.magina.autolayout.util.LayoutUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import jonathanfinerty.once.Once;

/**
 * 描述：首页魔法活动   新增活动（格式限制gif，图片）
 */
public class MagicViewCardManger {
    /**
     * Once key used to drop repeat taps that arrive within 500 ms of the last accepted one.
     */
    private final String CLICK_CHECK_KEY = "magicviewcardmanger_click_repetition_check";
    /**
     * 图片播放 Handler
     */
    private final int messageWhat = 1;
    private final int repeatDelayMillis = 3600;
    private GifView gifView;

    /**
     * Each message plays the pulse and re-posts itself, so the loop runs until hide removes
     * messageWhat; sending the first message again would start a second, overlapping chain.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == messageWhat) {
                playAnimation();
                handler.sendEmptyMessageDelayed(messageWhat, repeatDelayMillis);
            }
            return false;
        }
    });

    private float touchDownX;
    private float touchDownY;
    private Context context;
    private CampaignBean campaignBean;

    /**
     * The view starts hidden and only becomes visible through show; on notched screens in vertical
     * app type, the notch size is passed to LayoutUtil for the view's layout.
     */
    public MagicViewCardManger(GifView gifView) {
        this.gifView = gifView;
        context = gifView.getContext();
        this.gifView.setVisibility(View.GONE);
        setupTouchListener();
        if (NotchScreenUtil.hasNotch(context) && MagicViewUtil.isVerticalAppType()) {
            //竖
            LayoutUtil.adapterView4RL(gifView, 0, 0, 0, NotchScreenUtil.getNotchUnitSize(context), 0, 0);
        }
    }

    /**
     * 展示活动内容
     */
    private void showCampaign() {
        // The view is made visible before the lookup, then hidden again if no usable image file is
        // found, including when campaignBean is null.
        gifView.setVisibility(View.VISIBLE);
        campaignBean = CampaignManger.getInstance().getCampaignByType("2");
        File imgFile = campaignBean == null ? null : new File(campaignBean.getImgPath());

        if (imgFile == null || !imgFile.exists()) {//图片不存在（活动列表在后台刷新时可能已无此卡片）
            gifView.setVisibility(View.GONE);
            return;
        }
        // Only the file extension chooses the path, and the gif path never starts the Handler
        // pulse, so only static images pulse.
        if (campaignBean.getImgPath().endsWith(".gif")) {
            try {
                FileInputStream is = new FileInputStream(imgFile);
                gifView.setMovie(is);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getPath());
            BitmapDrawable bd = new BitmapDrawable(bitmap);
            gifView.setBackgroundDrawable(bd);
            handler.sendEmptyMessage(messageWhat);
        }

        // Display events are tagged with the campaign id and the A/B group joined by an
        // underscore; for example, id 12 in group b gives 12_b.
        UmengAnalytics.get().sendEvent("0E8F4731A91A94C9DE8590E18BCB30B3", campaignBean.getId() + "_" + CampaignManger.abGroup);
        AiolosAnalytics.get().recordEvent("0E8F4731A91A94C9DE8590E18BCB30B3", campaignBean.getId() + "_" + CampaignManger.abGroup);

        /**展示后通知拉取奖励*/
        CampaignAwardManger.getInstance().fetchAward();

        // This is posted with a 200 ms delay instead of running inline, so it runs after the
        // current pass that made the view visible.
        UIUtil.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                //记录位置
                DinosaurCampaignManager.getInstance().recordPosition(gifView);
                //镖师打断
                DinosaurCampaignManager.getInstance().tryShowCampaign();
            }
        }, 200);
    }

    /**
     * gif图 动画播放
     */
    private void playAnimation() {
        AnimationSet animationSet = new AnimationSet(true);
        for (Animation animation : createAnimations(0)) {
            animationSet.addAnimation(animation);
        }
        gifView.startAnimation(animationSet);
    }


    /**
     * 创建动画集
     */
    private List<Animation> createAnimations(int startDelayAfterAnim) {
        // Four scales run back to back by start offset: 0–150 ms, 150–392, 392–542 and 542–600.
        // Each holds its end value through fillAfter and the set multiplies them, so the size goes
        // to 0.7, then 0.7×1.69≈1.18, then ×0.75≈0.89, then ×1.13≈1.00. The pulse ends near normal
        // size within 600 ms, well inside the 3600 ms repeat.
        List<Animation> animations = new ArrayList<>();
        //1.0--->0.7 0.15=0.5*0.3
        ScaleAnimation scaleAlive0 = new ScaleAnimation(1.0f, 0.7f, 1.0f, 0.7f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAlive0.setDuration(150);
        scaleAlive0.setFillAfter(true);
        scaleAlive0.setStartOffset(startDelayAfterAnim);
        int toNextAnimTime = startDelayAfterAnim + (int) scaleAlive0.getDuration();
        //0.7--->1.69 0.363=0.69*1.1*0.5   2.42*0.1 242
        ScaleAnimation scaleAlive1 = new ScaleAnimation(1.0f, 1.69f, 1.0f, 1.69f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAlive1.setDuration(242);
        scaleAlive1.setFillAfter(true);
        scaleAlive1.setStartOffset(toNextAnimTime);
        toNextAnimTime = toNextAnimTime + (int) scaleAlive1.getDuration();
        //1.69--->1.26 0.36 =0.69*0.7*0.5
        ScaleAnimation scaleAlive2 = new ScaleAnimation(1.0f, 0.75f, 1.0f, 0.75f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAlive2.setDuration(150);
        scaleAlive2.setFillAfter(true);
        scaleAlive2.setStartOffset(toNextAnimTime);
        toNextAnimTime = toNextAnimTime + (int) scaleAlive2.getDuration();
        //1.26------>1.69 0.154=0.69*0.18=0.69*1.43*0.25
        ScaleAnimation scaleAlive3 = new ScaleAnimation(1.0f, 1.13f, 1.0f, 1.13f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAlive3.setDuration(58);
        scaleAlive3.setFillAfter(true);
        scaleAlive3.setStartOffset(toNextAnimTime);
        animations.add(scaleAlive0);
        animations.add(scaleAlive1);
        animations.add(scaleAlive2);
        animations.add(scaleAlive3);
        return animations;
    }


    /**
     * 隐藏魔法书
     */
    public void hide() {
        // Removing the pending message ends the Handler loop, and clearAnimation stops a pulse
        // that is already running.
        handler.removeMessages(messageWhat);
        gifView.clearAnimation();
        gifView.setVisibility(View.GONE);
    }

    /**
     * 设置点击监听
     */
    private void setupTouchListener() {
        gifView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Press feedback: the view grows to 1.1 on down and returns to 1.0 on up or
                // cancel, and the down point is saved to measure the gesture.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setScaleX(1.1f);
                    v.setScaleY(1.1f);
                    touchDownX = event.getX();
                    touchDownY = event.getY();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setScaleX(1.0f);
                    v.setScaleY(1.0f);
                    // Straight-line distance from the down point is compared with the system touch
                    // slop to tell a tap from a drag; for example, a move of 3 px and 4 px gives 5
                    // px.
                    double dis = Math.sqrt(Math.pow((event.getX() - touchDownX), 2) + Math.pow(event.getY() - touchDownY, 2));
                    if (dis < ViewConfiguration.get(context).getScaledTouchSlop()) {//移动距离小于阈值视为点击
                        //打开webview
                        if (Once.beenDone(500L, CLICK_CHECK_KEY)) {
                            return true;
                        }
                        // Taps reaching here passed Once.beenDone, which is true when the key was
                        // marked within the last 500 ms; marking it now restarts that window.
                        Once.markDone(CLICK_CHECK_KEY);

                        if (campaignBean != null) {
                            WebViewPao.showCampaignWebviewActivity(campaignBean);
                        }
                    }

                    // These click events are sent on every up event, including drags beyond the
                    // slop, but not for taps dropped by the 500 ms check, because those return
                    // earlier.
                    UmengAnalytics.get().sendEvent("DD92EF3D4422775377D3341F7D1593B3", campaignBean.getId() + "_" + CampaignManger.abGroup);
                    AiolosAnalytics.get().recordEvent("DD92EF3D4422775377D3341F7D1593B3", campaignBean.getId() + "_" + CampaignManger.abGroup);

                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.setScaleX(1.0f);
                    v.setScaleY(1.0f);
                }
                return true;
            }
        });
    }


    /**
     * 开始图片播放……
     */
    public void show() {
        if (!ContentSwitchControl.canShowCampaignTwo()) {
            hide();
            return;
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) gifView.getLayoutParams();

        // The card is placed left of the center button when the pre-install agreement can show,
        // and otherwise against the parent's right edge.
        if (ContentSwitchControl.canShowPreInstallAgreement()) {
            params.addRule(RelativeLayout.LEFT_OF, R.id.magic_view_parentcenter_btn);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        gifView.setLayoutParams(params);
        showCampaign();
    }

}
