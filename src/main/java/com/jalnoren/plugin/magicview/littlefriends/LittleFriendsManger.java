/*
 * Plays a looping SVGA character in a container view, built as a queue of frame-range segments cut
 * from one loaded SVGA file. Callers pass segment lists to playAnimations or playAnimationByType,
 * which hand them to LittleFriendsMangerClosure4 on a ThreadManager thread. The player's step
 * callback advances the sequence: when the current segment reaches its end frame, it runs the
 * segment's end callback, polls the next segment, refills with the standby set when the queue is
 * empty, plays any attached sound and records gift analytics. Showing waits on the static
 * svgaLoaded flag on a worker thread, then posts view changes through the handler. The
 * opening-animation choice reads and writes timestamps in KeyChainUtil or Once, depending on
 * App.writeSDCard.
 */
package com.jalnoren.plugin.magicview.littlefriends;

import android.content.Context;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.managers.ThreadManager;
import com.jalnoren.plugin.magicview.PluginMagicView;
import com.jalnoren.plugin.magicview.R;
import com.jalnoren.plugin.magicview.busand4logo.MagicViewBusAndLogoManger;
import com.jalnoren.plugin.magicview.campaign.award.CampaignAwardManger;
import com.jalnoren.plugin.magicview.campaign.bean.AwardBean;
import com.jalnoren.plugin.magicview.common.ContentSwitchControl;
import com.jalnoren.plugin.magicview.common.MagicViewLittleMaskingBase;
import com.jalnoren.plugin.magicview.common.MagicViewMessageBean;
import com.jalnoren.plugin.magicview.common.MagicViewSVGAAnimationBean;
import com.jalnoren.plugin.magicview.common.MagicViewUtil;
import com.jalnoren.plugin.magicview.littlefriends.recommendapp.LittleFriendsRecommendAppBean;
import com.jalnoren.plugin.magicview.littlefriends.recommendapp.LittleFriendsRecommendAppManger;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.KeyChainUtil;
import com.jalnoren.utils.MediaPlayerUtil;
import com.jalnoren.utils.RxBus;
import com.jalnoren.utils.SpUtil;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.SVGAVideoSpriteEntity;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import jonathanfinerty.once.Once;

/**
 * Shared state: animationQueue and currentAnimation are read and replaced from handler runnables,
 * worker runnables and the step callback. playRequested and priorityPlaying are flags set by the
 * play entry points.
 */
public class LittleFriendsManger {
    /**
     * Asset path parsed once by loadSvga; every segment's frame range indexes into this single
     * file.
     */
    private final String defaultSvgaPath = "svga/qjqiqi_bones.svga";
    /**
     * Marked with Once the first time a new user gets the opening animation, so later first opens
     * use playOpeningAnimation instead.
     */
    private final String newUserOpenKey = "show_new_user_first_open_animation";
    /**
     * Holds the previous open time used for the absence checks, in KeyChain when writeSDCard is
     * set and in Once otherwise.
     */
    private final String openAnimationKey = "show_open_animation";
    /**
     * Date keys read by isNotShownToday; each is written just before its animation is queued, so
     * that animation plays at most once per calendar day.
     */
    private final String birthdayAnimationKey = "show_birthday_animation_time";
    private final String festivalAnimationKey = "show_festival_animation_time";
    private final String exceedThreeDayKey = "show_exceed_three_day_animation_time";
    private final String withinThreeDayKey = "show_within_three_day_animation_time";
    /**
     * Debounce key for the click view, checked with a 500 ms window.
     */
    private final String clickRepeatCheckKey = "little_friends_manger_click_repetition_check";

    /**
     * 动画队列
     */
    BlockingQueue<MagicViewSVGAAnimationBean> animationQueue = new LinkedBlockingQueue<>();
    /**
     * 是否请求了播放动画
     */
    boolean playRequested = false;
    /**
     * 优先动画播放中
     */
    private boolean priorityPlaying = false;
    /**
     * 播放的声音列表
     */
    private List<Integer> soundIds = new LinkedList<>();
    /**
     * Fallback in milliseconds when SpUtil has no stored "QQ_WAIT_SHOW_TIME" value.
     */
    private static final int defaultShowTime = 3000;
    /**
     * Read once in the constructor, so later changes to the stored value are not seen by this
     * instance.
     */
    int waitShowTime;
    /**
     * 是首次打开
     */
    private boolean firstOpen = true;
    /**
     * 跳过一次显示
     */
    boolean skipShow = false;
    /**
     * 是否在后台
     */
    private boolean inBackground;
    /**
     * Its visibility is the gate for stepping and sound: GONE stops onStep from advancing and
     * makes playSound return.
     */
    LinearLayout containerView;
    /**
     * svga显示容器
     */
    SVGAImageView svgaImageView;
    /**
     * svga是否加载完成
     */
    private static boolean svgaLoaded = false;
    /**
     * Null until the parse completes; the sprite-frame methods skip their work while it is null.
     */
    SVGAVideoEntity svgaEntity;
    /**
     * 点击view
     */
    private View clickView;
    /**
     * 当前的动画
     */
    MagicViewSVGAAnimationBean currentAnimation;
    /**
     * Bound to the looper of the thread that constructs this manager; visibility changes and queue
     * stepping are posted through it.
     */
    Handler handler = new Handler();
    private Context context;
    /**
     * Used only by playSound, which plays nothing while the screen is off.
     */
    private PowerManager powerManager;

    /**
     * Looks up the two child views by id, so the container must already hold them. The click
     * listener reacts only while an animation is running.
     */
    public LittleFriendsManger(LinearLayout containerView) {
        context = containerView.getContext();
        powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        this.containerView = containerView;
        svgaImageView = containerView.findViewById(R.id.little_friends_svga_image_view);
        clickView = containerView.findViewById(R.id.little_friends_svga_image_click_view);
        // This callback's onStep is what moves playback from one queued segment to the next.
        svgaImageView.setCallback(new MySVGACallback());
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the long overload, beenDone is true if the key was marked within the last
                // 500 ms. A second tap 300 ms after the first is dropped; one 600 ms later is
                // handled and re-marks the key.
                if (Once.beenDone(500L, clickRepeatCheckKey)) {
                    return;
                }
                Once.markDone(clickRepeatCheckKey);
                UmengAnalytics.get().sendEvent("32EBDAB0A196669055FF54589757BE38");
                // While a masking overlay reports running, taps only count toward the event above.
                if (MagicViewLittleMaskingBase.running) {
                    return;
                }
                // Taps with no animation running do nothing. Any tap that is not handled by a gift
                // branch below falls through to code 21, which queues the aggrieved set.
                if (svgaImageView.isAnimating()) {
                    if (isGiftAnimation(currentAnimation)) {
                        String animationDesc = currentAnimation.animationDesc;
                        // A description prefix of "13" posts bus message 13 and returns, so no
                        // aggrieved animation follows. The analytics label depends on whether the
                        // current recommended app is a push app.
                        if (animationDesc.startsWith("13")) {
                            //推荐自己的产品的绘本
                            RxBus.get().post("MAGIC_VIEW", new MagicViewMessageBean(13, ""));
                            LittleFriendsRecommendAppBean currentApp = LittleFriendsRecommendAppManger.getInstance().getCurrentApp();
                            if (currentApp != null) {
                                String type;
                                if (currentApp.isPushApp()) {
                                    type = "定向推送";
                                } else {
                                    type = "zmt";
                                }
                                UmengAnalytics.get().sendEventWithMap("940f75cc249c3318799dc0a1ce6d337b", type, LittleFriendsRecommendAppManger.getInstance().getCurrentApp().appKey);
                                AiolosAnalytics.get().recordEvent("940f75cc249c3318799dc0a1ce6d337b", type, LittleFriendsRecommendAppManger.getInstance().getCurrentApp().appKey);
                            }
                            return;
                        } else if (CampaignAwardManger.getInstance().canShowAward() && animationDesc.startsWith("15")) {
                            //自己运营的活动
                            AwardBean award = CampaignAwardManger.getInstance().getAward();
                            if (award == null) {
                                return;
                            }
                            UmengAnalytics.get().sendEventWithMap("940f75cc249c3318799dc0a1ce6d337b", "hd", award.campaignCode);
                            AiolosAnalytics.get().recordEvent("940f75cc249c3318799dc0a1ce6d337b", "hd", award.campaignCode);
                            RxBus.get().post("MAGIC_VIEW", new MagicViewMessageBean(15, ""));
                            return;
                        }
                    }
                    //播放不友好的动画
                    playAnimationByType(21, "");
                }
            }
        });
        // Read after the listener is set; nothing in the listener uses it.
        waitShowTime = SpUtil.getInt("QQ_WAIT_SHOW_TIME", defaultShowTime);
    }

    /**
     * 停止播放声音
     */
    final void stopSounds() {
        // Stops each recorded sound id and empties the list, so a second call does nothing.
        if (soundIds != null && !soundIds.isEmpty()) {
            for (Integer soundId : soundIds) {
                MediaPlayerUtil.getInstance().stopSound(soundId);
            }
            soundIds.clear();
        }
    }

    /**
     * 展示动画
     */
    public void onShow() {
        // While lastShowTime is still 0, nothing is shown or queued.
        if (PluginMagicView.lastShowTime == 0) {
            return;
        }
        // The flag is set before showView starts, and the standby set is queued without waiting
        // for showView to finish.
        playRequested = true;
        showView();
        playAnimations(QiQiAnimationResourceManger.getInstance().getStandbyAnimationSet());
    }

    /**
     * 延迟展示
     */
    public void checkShowDelay() {
        // Sets skipShow when the last show was under waitShowTime ago. For example, 1,200 ms after
        // a show with the default 3,000 ms, the flag is set. The view is hidden in either case.
        if (System.currentTimeMillis() - PluginMagicView.lastShowTime < waitShowTime) {
            skipShow = true;
        }
        hideView();
    }

    /**
     * 加载动画
     */
    public void loadSvga() {
        // The parse runs asynchronously; callers learn it finished only through svgaLoaded.
        SVGAParser parser = new SVGAParser(context);
        parser.parse(defaultSvgaPath, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                // The entity and the frame rate are stored before svgaLoaded is set, so a thread
                // that sees the flag also finds svgaEntity filled in.
                svgaEntity = svgaVideoEntity;
                svgaEntity.setAntiAlias(true);
                QiQiAnimationResourceManger.FRAMES_PER_SECOND = svgaEntity.getFPS();
                svgaLoaded = true;
            }

            // On a failed parse svgaLoaded stays false, so every waitForSvgaLoaded call waits its
            // full timeout and then returns false.
            @Override
            public void onError() {
                //加载异常
            }
        }, true);
    }

    /**
     * 隐藏动画展示
     */
    public void hideView() {
        // An already hidden container returns at once, so the queue and sounds are left as they
        // are.
        if (containerView.getVisibility() == View.GONE) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (svgaImageView != null) {
                    svgaImageView.stopAnimation();
                    // The queue is cleared before the sprite refresh is started, so that refresh,
                    // when it runs, finds no queued segments to keep.
                    animationQueue.clear();
                    refreshSpriteFrames();
                }
                stopSounds();
                containerView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 进入后台
     */
    public void onAppBackground() {
        BBLogUtil.e("=====陪伴式=====onBackground");
        // Sounds already playing are stopped, and the flag makes playSound refuse new ones until
        // onAppForeground clears it.
        inBackground = true;
        stopSounds();
    }

    /**
     * 进入前台
     */
    public void onAppForeground() {
        BBLogUtil.e("=====陪伴式=====onForeground");
        inBackground = false;
    }

    /**
     * 检查后隐藏
     */
    public void requestHide() {
        // Delegates to checkShowDelay, so hiding also sets skipShow when the last show was recent.
        checkShowDelay();
    }

    /**
     * 返回主界面
     */
    public void onBackToHomePage() {
        BBLogUtil.e("=====陪伴式=====LittleFriendsManger goBackToHomePage");
        //不允许切换内容时直接隐藏
        if (!ContentSwitchControl.canShowContentSwitch()) {
            MagicViewBusAndLogoManger.isShowing = false;
            containerView.setVisibility(View.GONE);
            return;
        }
        showView();
        //刷新动画帧
        ThreadManager.getInstance().run(new Runnable() {
            @Override
            public void run() {
                refreshSpriteFrames();
                //等待初始化
                if (!waitForSvgaLoaded()) {
                    return;
                }
                //排队中直接播放待机动画
                if (MagicViewBusAndLogoManger.isShowing) {
                    playRequested = true;
                    playAnimations(QiQiAnimationResourceManger.getInstance().getStandbyAnimationSet());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MagicViewBusAndLogoManger.isShowing = false;
                        }
                    }, 500);
                    return;
                }
                // Priority path: earlier queued segments are dropped so the opening or standby set
                // starts fresh.
                MagicViewBusAndLogoManger.isShowing = false;
                playRequested = true;
                priorityPlaying = true;
                animationQueue.clear();
                // firstOpen is per instance, so only the first return to the home page after
                // construction picks an opening animation.
                if (firstOpen) {
                    firstOpen = false;
                    if (!Once.beenDone(0, newUserOpenKey)) {
                        //显示新用户的第一次出现开场动画
                        playAnimations(QiQiAnimationResourceManger.getInstance().getPeekTalkAnimations());
                        Once.markDone(newUserOpenKey);
                    } else {
                        //播放每次打开的开场动画
                        playOpeningAnimation();
                    }
                } else {
                    //3秒内正在说话的动画不打断
                    if (System.currentTimeMillis() - PluginMagicView.lastShowTime < 3000
                            && currentAnimation != null) {
                        if ("qiqi_pt_shuohua_2".equals(currentAnimation.animationName)) {
                            return;
                        } else if ("qiqi_gx_shuohua_2".equals(currentAnimation.animationName)) {
                            return;
                        } else if ("qiqi_wq_shuohua_2".equals(currentAnimation.animationName)) {
                            return;
                        }
                    }
                    playAnimations(QiQiAnimationResourceManger.getInstance().getStandbyAnimationSet());
                }
            }
        });
    }

    /**
     * 播放开场动画资源
     */
    private void playOpeningAnimation() {
        // All work happens only when Once reports the open key not done for the int argument 2.
        if (!Once.beenDone(2, openAnimationKey)) {
            // openTime starts as now. With writeSDCard, the stored previous open time replaces it,
            // defaulting to now if nothing is stored, and now is then saved for next time. A parse
            // failure keeps now.
            long openTime = System.currentTimeMillis();
            if (App.writeSDCard) {
                //记录保存
                String lastOpenTime = KeyChainUtil.get().getKeyChain(openAnimationKey, "" + System.currentTimeMillis());
                try {
                    openTime = Long.parseLong(lastOpenTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                KeyChainUtil.get().setKeyChain(openAnimationKey, "" + System.currentTimeMillis());
            } else {
                Date lastOpenDate = Once.lastDone(openAnimationKey);
                if (lastOpenDate != null) {
                    openTime = lastOpenDate.getTime();
                }
            }
            //只要进入，表示播放过开机动画
            Once.clearDone(openAnimationKey);
            Once.markDone(openAnimationKey);
            // Order of choice is birthday, then festival, then absence, then time of day. The
            // first match that has not been shown today marks its key and returns.
            if (MagicViewUtil.isBirthdayToday() && isNotShownToday(birthdayAnimationKey)) {
                //播放生日蛋糕动画
                if (App.writeSDCard) {
                    KeyChainUtil.get().setKeyChain(birthdayAnimationKey, "" + System.currentTimeMillis());
                } else {
                    Once.markDone(birthdayAnimationKey);
                }
                playAnimations(QiQiAnimationResourceManger.getInstance().getCakeAnimations());
                return;
            }
            // A festival type of 0 skips this branch.
            int festivalType = MagicViewUtil.getFestivalType();
            if (festivalType != 0 && isNotShownToday(festivalAnimationKey)) {
                if (App.writeSDCard) {
                    KeyChainUtil.get().setKeyChain(festivalAnimationKey, "" + System.currentTimeMillis());
                } else {
                    Once.markDone(festivalAnimationKey);
                }
                //播放节日动画
                playAnimations(QiQiAnimationResourceManger.getInstance().getFoodAnimations(festivalType));
                return;
            }
            // One day is 86,400,000 ms, and the product is a long. Example: a last open 4 days ago
            // whose aggrieved animation was already shown today fails the first test and passes
            // the greater-than-one-day test, so praise plays if not shown today. Between 1 and 3
            // days, with praise already shown today, nothing is queued.
            long oneDay = 24 * 3600000;
            if (System.currentTimeMillis() - openTime > oneDay * 3
                    && isNotShownToday(exceedThreeDayKey)) {
                //显示超过3天没玩的哭哭脸动画
                if (App.writeSDCard) {
                    KeyChainUtil.get().setKeyChain(exceedThreeDayKey, "" + System.currentTimeMillis());
                } else {
                    Once.markDone(exceedThreeDayKey);
                }
                playAnimations(QiQiAnimationResourceManger.getInstance().getAggrievedTalkAnimations());
            } else if (System.currentTimeMillis() - openTime > oneDay) {
                if (isNotShownToday(withinThreeDayKey)) {
                    //显示3天内没玩的眨眼夸人
                    if (App.writeSDCard) {
                        KeyChainUtil.get().setKeyChain(withinThreeDayKey, "" + System.currentTimeMillis());
                    } else {
                        Once.markDone(withinThreeDayKey);
                    }
                    playAnimations(QiQiAnimationResourceManger.getInstance().getPraiseAnimations());
                }
            } else {//按当前时间选择动画
                // Uses local time. From 6:00 to 8:59 the greeting plays. From 11:00 through 12:30
                // the greeting talk plays, so 12:30 matches and 12:31 does not. Any other time
                // gets the happy-talk set.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date(System.currentTimeMillis()));
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                if (hour >= 6 && hour < 9) {
                    playAnimations(QiQiAnimationResourceManger.getInstance().getGreetAnimations());
                    return;
                }
                int mineTime = calendar.get(Calendar.MINUTE);
                if (hour == 11 || (hour == 12 && mineTime <= 30)) {
                    playAnimations(QiQiAnimationResourceManger.getInstance().getGreetTalkAnimations());
                    return;
                }
                playAnimations(QiQiAnimationResourceManger.getInstance().getHappyTalkWithBreathAnimations());
            }
        }
    }

    /**
     * 刷新需要显示的动画的帧
     */
    final void refreshSpriteFrames() {
        // Computes, off the main thread, the ascending set of every frame covered by the queued
        // segments. Segments 10–12 and 11–14 give [10, 11, 12, 13, 14]. That set is passed to
        // initFramesContent on every sprite.
        ThreadManager.getInstance().run(new Runnable() {
            @Override
            public void run() {
                Set<Integer> frames = new TreeSet<Integer>();
                for (MagicViewSVGAAnimationBean bean : animationQueue) {
                    for (int i = bean.startFrame; i <= bean.endFrame; i++) {
                        frames.add(i);
                    }
                }
                if (svgaEntity != null) {
                    Object[] set = frames.toArray();
                    Integer[] ints = new Integer[set.length];
                    for (int i = 0; i < set.length; i++) {
                        ints[i] = (Integer) set[i];
                    }
                    for (SVGAVideoSpriteEntity entity : svgaEntity.getSprites()) {
                        entity.initFramesContent(ints);
                    }
                }
            }
        });
    }

    /**
     * 等待svgaLoaded设置为true
     * @return 是否加载完成
     */
    public static boolean waitForSvgaLoaded(){
        // Polls every 500 ms for at most 120 rounds, which is about 60 s, and blocks its thread.
        // In this class it is called only inside ThreadManager runnables. An interrupted sleep is
        // logged and counted like a normal round.
        int waitCount = 60 * 2;
        while (!svgaLoaded && waitCount>0) {
            try {
                Thread.sleep(500);
            } catch (Exception e) {
                e.printStackTrace();
            }
            waitCount--;

        }
        if(svgaLoaded){
            return true;
        }
        return false;
    }

    /**
     * 初始化用于显示的精灵帧
     *
     * @param showAnimations 用于即将显示的帧
     */
    final void initSpriteFrames(List<MagicViewSVGAAnimationBean> showAnimations) {
        // Builds the same sorted frame set as refreshSpriteFrames, but from the given list, on the
        // calling thread, and passes it to unremoveOldFrameInitFramesContent.
        Set<Integer> frames = new TreeSet<Integer>();
        for (MagicViewSVGAAnimationBean bean : showAnimations) {
            for (int i = bean.startFrame; i <= bean.endFrame; i++) {
                frames.add(i);
            }
        }
        if (svgaEntity != null) {
            Object[] set = frames.toArray();
            Integer[] ints = new Integer[set.length];
            for (int i = 0; i < set.length; i++) {
                ints[i] = (Integer) set[i];
            }
            for (SVGAVideoSpriteEntity entity : svgaEntity.getSprites()) {
                entity.unremoveOldFrameInitFramesContent(ints);
            }
        }
    }

    /**
     * 播放对应的动画
     *
     * @param code
     */
    public void playAnimationByType(int code, String animationDesc) {
        // While paused, nothing changes. Otherwise both flags are set before the switch, so a code
        // with no case still sets them but queues nothing.
        if (PluginMagicView.isPaused) {
            return;
        }
        playRequested = true;
        priorityPlaying = true;
        switch (code) {
            case 1:
                //播放待机动画
                playAnimations(QiQiAnimationResourceManger.getInstance().getStandbyAnimationSet());
                break;
            case 8://假动作
                //播放随机动画
                playAnimations(QiQiAnimationResourceManger.getInstance().getRandomAnimations());
                break;
            case 9:
                //播放入场动画
                playAnimations(QiQiAnimationResourceManger.getInstance().getEntranceAnimations());
                break;
            case 10:
                //播放开心动画
                playAnimations(QiQiAnimationResourceManger.getInstance().getHappyTalkAnimations());
                break;
            case 11:
                //播放其他开心动画
                playAnimations(QiQiAnimationResourceManger.getInstance().getHappyTalkAltAnimations());
                break;
            case 21:
                //播放不开心的动画
                playAnimations(QiQiAnimationResourceManger.getInstance().getAggrievedAnimations());
                break;
            case 25:
                //播放首次入场
                playAnimations(QiQiAnimationResourceManger.getInstance().getIntroTalkAnimations());
                break;
            // Codes 12 and 14 pass animationDesc through as the lookup key for the resource
            // manager.
            case 12://根据apkKey 播放动画
                //播放推荐游戏
                playAnimations(QiQiAnimationResourceManger.getInstance().getAppLaunchAnimations(animationDesc));
                break;
            case 14://根据apkKey 播放动画
                //播放推荐游戏
                playAnimations(QiQiAnimationResourceManger.getInstance().getAppRecommendAnimations(animationDesc));
                break;
            case 13:
                //播放送小星星
                playAnimations(QiQiAnimationResourceManger.getInstance().getRewardAnimations());
                break;
            case 15:
                //播放礼物动画
                playAnimations(QiQiAnimationResourceManger.getInstance().getPeekAnimations());
                break;
            case 26:
                //播放逛街动画
                playAnimations(QiQiAnimationResourceManger.getInstance().getWanderAnimations());
                break;
        }
    }

    /**
     * Only onStep has behavior; pause, finish and repeat events are ignored.
     */
    private class MySVGACallback implements SVGACallback {
        @Override
        public void onPause() {

        }

        @Override
        public void onFinished() {

        }

        @Override
        public void onRepeat() {

        }

        @Override
        public void onStep(final int frame, double percentage) {
            // Stepping continues only while the current activity's local class name matches the
            // compared name and the container is visible. Otherwise checkShowDelay hides the view,
            // which also clears the queue.
            if (App.get() == null || App.get().curActivity == null ||
                    !"com.ralbetec.jalnoren.Main".equals(App.get().curActivity.getLocalClassName())
                    || containerView.getVisibility() == View.GONE) {
                checkShowDelay();
                return;
            }
            // Queue changes are posted to the handler, so they run in order with hideView and the
            // other posted work.
            if (currentAnimation != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A segment keeps playing until the step reaches its end frame. For a
                        // segment of frames 40–55, steps 40 to 54 return here and step 55
                        // advances.
                        if (frame < currentAnimation.endFrame) {
                            return;
                        }
                        //执行动画完成
                        currentAnimation.executeAnimationEndCallback();
                        currentAnimation = animationQueue.poll();
                        // The priority flag lasts only until the first segment boundary.
                        if (priorityPlaying) {
                            priorityPlaying = false;
                        }
                        // An empty queue is refilled with the standby set, so playback loops, and
                        // the campaign loading flag is cleared.
                        if (currentAnimation == null) {
                            //默认最低优先级的待机动画
                            animationQueue.addAll(QiQiAnimationResourceManger.getInstance().getStandbyAnimationSet());
                            currentAnimation = animationQueue.poll();
                            //资源加载完成，更新活动动画状态
                            CampaignAwardManger.getInstance().loading = false;
                        }
                        // Reached only if the standby set is empty too; then the view is hidden.
                        if (currentAnimation == null) {
                            hideView();
                            return;
                        }
                        // The true argument makes playback continue from the new segment's start
                        // frame.
                        svgaImageView.stepToFrame(currentAnimation.startFrame, true);
                        if (!TextUtils.isEmpty(currentAnimation.getSoundName())) {
                            BBLogUtil.e("qiQiAnimationBean.getSoundName() "+currentAnimation.getSoundName());
                            playSound(currentAnimation.getSoundName());
                        }
                        //如果是推荐应用的礼物动画，存储展示时间并统计
                        if ("qiqi_liwu1"
                                .equals(currentAnimation.animationName)
                                && "13gift"
                                .equals(currentAnimation.animationDesc)) {
                            // A recommend-app gift segment stores its show time: with writeSDCard,
                            // under a key chosen by whether pushId is empty, otherwise as a Once
                            // mark. Its analytics label is also chosen from pushId.
                            LittleFriendsRecommendAppBean appBean = LittleFriendsRecommendAppManger.getInstance().getCurrentApp();
                            if (App.writeSDCard) {
                                if (TextUtils.isEmpty(appBean.pushId)) {
                                    //自媒体
                                    BBLogUtil.e("存储自媒体推荐信息");
                                    KeyChainUtil.get().setKeyChain("show_little_friends_recommend_app", "" + System.currentTimeMillis());
                                } else {
                                    //中心推送
                                    BBLogUtil.e("用户推荐展示时间存储");
                                    KeyChainUtil.get().setKeyChain("show_little_friends_self_push_app", "" + System.currentTimeMillis());
                                }
                            } else {
                                Once.markDone("show_little_friends_recommend_app");
                            }
                            String type;
                            if (TextUtils.isEmpty(appBean.pushId)) {
                                type = "zmt";
                            } else {
                                type = "定向推送";
                            }
                            UmengAnalytics.get().sendEventWithMap("64669b912d06014289696b4e408e9dca", type, appBean.appKey);
                            AiolosAnalytics.get().recordEvent("64669b912d06014289696b4e408e9dca", type, appBean.appKey);
                        }
                        if ("qiqi_liwu1".equals(currentAnimation.animationName)
                                && "15gift"
                                .equals(currentAnimation.animationDesc)) {
                            // A campaign gift segment records award analytics only when an award
                            // exists.
                            AwardBean awardBean = CampaignAwardManger.getInstance().getAward();
                            if (awardBean == null) {
                                return;
                            }
                            UmengAnalytics.get().sendEventWithMap("64669b912d06014289696b4e408e9dca", "hd", awardBean.campaignCode);
                            AiolosAnalytics.get().recordEvent("64669b912d06014289696b4e408e9dca", "hd", awardBean.campaignCode);
                        }
                        if ("qiqi_liwu2"
                                .equals(currentAnimation.animationName)
                                && "15gift"
                                .equals(currentAnimation.animationDesc)) {
                            // The second campaign gift segment posts bus message 15 as it starts.
                            RxBus.get().post("MAGIC_VIEW", new MagicViewMessageBean(15, ""));
                        }
                    }
                });
            } else {
                // No segment has run yet, so the standby set seeds the queue and the first segment
                // starts from its start frame.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        animationQueue.addAll(QiQiAnimationResourceManger.getInstance().getStandbyAnimationSet());
                        currentAnimation = animationQueue.poll();
                        //资源加载完成，更新活动动画状态
                        CampaignAwardManger.getInstance().loading = false;
                        if (currentAnimation == null) {
                            hideView();
                            return;
                        }
                        svgaImageView.stepToFrame(currentAnimation.startFrame, true);
                        if (!TextUtils.isEmpty(currentAnimation.getSoundName())) {
                            playSound(currentAnimation.getSoundName());
                        }
                    }
                });
            }
        }
    }

    /**
     * 检查今天是否还未显示过
     *
     * @param key 存储的key
     * @return 今天是否还未显示过
     */
    private boolean isNotShownToday(String key) {
        // A stored value of 0, a missing Once date or an unparsable KeyChain value counts as never
        // shown, so the method returns true.
        long openTime = 0;
        if (App.writeSDCard) {
            //记录保存
            String lastOpenTime = KeyChainUtil.get().getKeyChain(key, "0");
            try {
                openTime = Long.parseLong(lastOpenTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Date lastOpenDate = Once.lastDone(key);
            if (lastOpenDate != null) {
                openTime = lastOpenDate.getTime();
            } else {
                openTime = 0;
            }
        }
        // Compares year, month and day in the local calendar rather than elapsed time. A last show
        // at 23:50 and a check at 00:10 the next day returns true, 20 minutes apart.
        if (openTime == 0) {
            return true;
        }
        Calendar lastShowCalendar = Calendar.getInstance();
        lastShowCalendar.setTime(new Date(openTime));
        int lastOpenMounth = lastShowCalendar.get(Calendar.MONTH) + 1;
        int lastOpenDay = lastShowCalendar.get(Calendar.DAY_OF_MONTH);
        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTime(new Date(System.currentTimeMillis()));
        int nowMounth = nowCalendar.get(Calendar.MONTH) + 1;
        int nowDay = nowCalendar.get(Calendar.DAY_OF_MONTH);
        //当前年份、月份与日期如果有一方与上一次展示不同的情况，直接展示
        return lastShowCalendar.get(Calendar.YEAR) != nowCalendar.get(Calendar.YEAR)
                || lastOpenMounth != nowMounth || lastOpenDay != nowDay;
    }

    final void playSound(String soundName) {
        // The screen, background, visibility and pause checks each return before any sound starts.
        // Started ids are kept so stopSounds can end them.
        if(!powerManager.isScreenOn()){
            return;
        }
        if (inBackground) {
            return;
        }
        try {
            if (containerView.getVisibility() == View.GONE) {
                return;
            }
            if(PluginMagicView.isPaused){
                return;
            }
            // The name maps to "sound/<name>.mp3"; playback errors are printed and otherwise
            // ignored.
            int soundId = MediaPlayerUtil.getInstance().playSound("sound/" + soundName + ".mp3", false);
            soundIds.add(soundId);
        } catch (Exception e) {
            System.out.println("===================");
            System.out.println("声音播放异常！");
            System.out.println("===================");
            e.printStackTrace();
        }
    }

    /**
     * Waits for the load on a worker thread, then on the handler attaches the video entity only
     * while the view has no drawable, so the entity is set once. Visibility follows
     * ContentSwitchControl.
     */
    private void showView() {
        ThreadManager.getInstance().run(new Runnable() {
            @Override
            public void run() {
                //等待初始化
                if (!waitForSvgaLoaded()) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (svgaEntity == null) {
                            return;
                        }
                        if (svgaImageView.getDrawable() == null) {
                            svgaImageView.setVideoItem(svgaEntity);
                        }
                        if (ContentSwitchControl.canShowContentSwitch()) {
                            containerView.setVisibility(View.VISIBLE);
                        } else {
                            containerView.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
    }

    /**
     * A null or empty list is ignored; otherwise this manager and the list are handed to
     * LittleFriendsMangerClosure4 on a ThreadManager thread.
     */
    public void playAnimations(final List<MagicViewSVGAAnimationBean> showAnimations) {
        if (showAnimations != null && showAnimations.size() > 0) {
            ThreadManager.getInstance().run(new LittleFriendsMangerClosure4(this, showAnimations));
        }
    }

    /**
     * True for exactly five gift segment names; the argument is read without a null check.
     */
    private boolean isGiftAnimation(MagicViewSVGAAnimationBean qiqiAni) {
        String animationName = qiqiAni.animationName;
        if ("qiqi_liwu1".equals(animationName)) {
            return true;
        } else if ("qiqi_liwu2".equals(animationName)) {
            return true;
        } else if ("qiqi_liwu3".equals(animationName)) {
            return true;
        } else if ("qiqi_liwu6".equals(animationName)) {
            return true;
        } else if ("qiqi_liwu4".equals(animationName)) {
            return true;
        }
        return false;
    }
}
