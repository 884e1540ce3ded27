/*
 * Drives the welcome-screen corner: a bus button, one to four recommended-app icons built from ad
 * JSON, and an optional web bus entry, along with their entry, pulse and wiggle animations and the
 * routing of taps. onShow runs refreshData, which parses and filters entries into adList, then
 * refreshView, which binds entries to views and sets iconState, and then the bus and icon entry
 * animations. onResume repeats the refresh when StartupViewPao flags it. adList is shared by
 * layout, click positions and wiggle, and the static iconState, isShowing and hasShown persist
 * across calls. isAnimating blocks icon taps until the entry animations end, and every tap passes
 * onTouch and then a 500 ms debounce.
 */
package com.jalnoren.plugin.magicview.busand4logo;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.bean.BaseDownloadInfo;
import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.managers.AppAdManager;
import com.jalnoren.managers.DeviceInfoManager;
import com.jalnoren.managers.MainViewActivatingManager;
import com.jalnoren.managers.ThreadManager;
import com.jalnoren.managers.WeMediaFlowVerifyLogic;
import com.jalnoren.managers.threadmanager.TaskDisposable;
import com.jalnoren.plugin.magicview.PluginMagicView;
import com.jalnoren.plugin.magicview.R;
import com.jalnoren.plugin.magicview.common.CommonUnNetworkActivity;
import com.jalnoren.plugin.magicview.common.ContentSwitchControl;
import com.jalnoren.plugin.magicview.common.MagicViewMessageBean;
import com.jalnoren.plugin.magicview.common.MagicViewUtil;
import com.jalnoren.plugin.magicview.common.OpenAppRecommendUtil;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.plugins.pao.BoxPao;
import com.jalnoren.plugins.pao.DownloadManagerPao;
import com.jalnoren.plugins.pao.GoogleAdPao;
import com.jalnoren.plugins.pao.StartupViewPao;
import com.jalnoren.plugins.pao.VerifyPao;
import com.jalnoren.plugins.pao.WebViewPao;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.AiolosUtil;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.BitmapUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.BusinessMarketUtil;
import com.jalnoren.utils.GameCallbackManager;
import com.jalnoren.utils.MarketUtil;
import com.jalnoren.utils.MediaPlayerUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.NotchScreenUtil;
import com.jalnoren.utils.RxBus;
import com.jalnoren.utils.SoundUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.StringUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.superdo.magina.autolayout.util.LayoutUtil;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import jonathanfinerty.once.Once;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 欢迎页魔法图标管理类。
 * <p>
 * 负责管理巴士车和应用图标的显示、动画、点击事件等。
 */
public class MagicViewBusAndLogoManger implements View.OnTouchListener {
    /**
     * Tag for the debug logs written by refreshView and refreshData; the count logs in refreshData
     * use a separate tag.
     */
    private static final String logTag = "MAGIC_BUS_LOGO_TAG";

    /** 无广告图标 */
    public static final int STATE_NONE = 0;
    /** 仅有一个广告图标 */
    public static final int STATE_SINGLE = 1;
    // 当前图标状态：无图标、单图标，或多图标时的最大图标数
    public static int iconState = 0;

    /** 渠道商店版本打开推荐应用前的延迟（毫秒） */
    public static int clickDelay = 500;
    /**
     * Once tag shared by onIconClick and onWebBusEntryClick, so a tap on either one drops taps on
     * both for 500 ms after it is marked; release clears it so a new session starts unblocked.
     */
    private final String CLICK_REPEAT_KEY = "click_repetition_check";

    /**
     * Key handed to GameCallbackManager.gameCallback after openLocalBusBox has posted the local
     * bus scene on the main thread.
     */
    private final String WELCOME_BUS_CALLBACK_KEY = "WELCOME_UI_BUS_CALLBACK";
    /**
     * onShow sets this true for the standard scheme and type 4, and the delayed runnables at the
     * end of updateIconVisibility, hideAppIcons and playIconsSlideIn clear it. While it is true,
     * handleItemClick ignores taps, but only after it has stored the tapped bean.
     */
    private boolean isAnimating = false;

    // 首次摇摆固定第一个图标，之后随机选择图标
    private boolean isFirstRound = true;

    /**
     * Taken from the container in the constructor; used for the touch slop, notch checks and
     * starting the no-network activity.
     */
    private Context context;
    private ImageView busIcon; // 巴士车图标
    /**
     * Single-ad layout that holds downArrow; refreshView hides it first and shows it again only
     * when exactly one ad is bound.
     */
    private View oneIconLayout;
    private ImageView downArrow; // 下箭头图标
    private ImageView downArrowTag; // 下箭头上标签
    /**
     * Row used for two or more icons; for type 4, refreshView repoints it to the two-, three- or
     * four-icon layout that matches the ad count.
     */
    private LinearLayout fourIconLayout;

    /**
     * The imgN layouts are the parents that slide in, pop in and wiggle, while the imgN images
     * carry the bound bean as their view tag and receive the touches.
     */
    private RelativeLayout img1Layout;
    private ImageView img1;
    private ImageView img1Tag; // 应用图标 1 上标签

    private RelativeLayout img2Layout;
    private ImageView img2;
    private ImageView img2Tag; // 应用图标 2 上标签

    private RelativeLayout img3Layout;
    private ImageView img3;
    private ImageView img3Tag; // 应用图标 3 上标签

    private RelativeLayout img4Layout;
    private ImageView img4;
    private ImageView img4Tag; // 应用图标 4 上标签

    /**
     * Parent in which every view is found by id; its visibility tells hideView whether there is
     * anything to do.
     */
    private ViewGroup container;
    /**
     * Shown only when two or more ads are bound, and hidden for one or none.
     */
    private View iconBg; // 应用图标背景

    /**
     * Position of ACTION_DOWN in view coordinates, compared with the ACTION_UP position in onTouch
     * to tell a tap from a drag.
     */
    private float touchDownX;
    private float touchDownY;

    /**
     * Background tasks started by refreshView and openLocalBusBox. release cancels them and sets
     * the list to null, after which new tasks still start but are not recorded.
     */
    private List<TaskDisposable> taskDisposables;

    // 图标摇摆的定时订阅
    private Subscription refreshSubscription = null;

    // 预加载广告组的列表数据
    private List<MagicView4LogoBean> adList = new ArrayList<>();
    // 当前被点击的广告对象
    private MagicView4LogoBean currentBean;
    // 魔法巴士 svg 气泡
    private SVGAImageView bubbleSvgaView;
    /**
     * Bubble animation parsed from svgaAssetPath on the first bubble and reused for every later
     * one.
     */
    private SVGAVideoEntity svgaEntity;
    /**
     * Asset path passed to SVGAParser.parse in showSvgaBubble.
     */
    private final String svgaAssetPath = "svga/qipao_bones.svga";
    /**
     * Set true each time a bubble starts and set false by the finish callback registered at the
     * first parse. While it is true, openRecommendApp waits 1000 ms before a channel jump so the
     * bubble can finish.
     */
    private boolean svgaPlaying;

    /**
     * Ids returned by MediaPlayerUtil for the no-network sound. Each new play first stops every
     * listed id and empties the list, so at most one such sound is tracked at a time.
     */
    private List<Integer> soundIds = new LinkedList<>();
    /**
     * Selects which show-counter branch bindIcon takes and whether the preload task calls
     * BBAdSystemPao.handleLocalData; refreshData sets it false on domestic builds.
     */
    private boolean useDomesticAd = false;
    private boolean isDataLoaded = false;
    /**
     * Static, so its value outlives a single manager instance. It becomes true once a bus page or
     * box opens, and while it is true refreshView returns at once and refreshData only replays
     * icon visibility. onResume clears it, and so does onShow when StartupViewPao reports pending
     * data.
     */
    public static boolean isShowing = false;

    // 记录是否已经打开过巴士车
    public static boolean hasShown = false;

    /**
     * Points at either the single-ad or the multi-ad entry layout, chosen by setupWebBusEntry from
     * iconState; playEntryAnimation animates whichever one is current.
     */
    private FrameLayout webBusEntryLayout;
    /**
     * Image inside the current entry layout, filled by loadEntryIcon.
     */
    private ImageView webBusEntryIcon;

    /**
     * 构造方法，初始化 View 与动画相关逻辑。
     *
     * @param container 魔法图标所在父容器
     */
    public MagicViewBusAndLogoManger(final ViewGroup container) {
        // The order matters: bindViews fills the view fields that bindTouchListeners and
        // adaptLayout then read. The container must be non-null, because getContext is called on
        // it before bindViews checks it.
        this.container = container;
        context = container.getContext();
        taskDisposables = new ArrayList<>();
        bindViews();
        bindTouchListeners();
        adaptLayout();
    }

    /**
     * 播放入场动画。
     *
     * @return 动画预计结束时间（毫秒）
     */
    private int playEntryAnimation() {
        // Slides the web bus entry up from one screen width below its place and then bounces it.
        // The timeline is: translation from 500 to 950 ms, scale to 1.3 from 950 to 1100 ms, and
        // scale to 0.77 from 1100 to 1250 ms. Inside the set the scales multiply, 1.3 × 0.77 ≈
        // 1.0, so the entry ends at about its normal size.
        AnimationSet animationSet = new AnimationSet(true);

        // TranslateAnimation takes fromX, toX, fromY, toY, so only Y moves, from the screen width
        // in pixels down to zero.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, App.getPhoneConf().getWidth(), 0);
        translateAnimation.setDuration(450);
        translateAnimation.setStartOffset(500);
        // frame tracks the running end time: the 500 ms offset plus 450 ms gives 950.
        int frame = (int) (500 + translateAnimation.getDuration());

        ScaleAnimation scaleUpAnimation = new ScaleAnimation(1.0f, 1.3f,
                1.0f, 1.3f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleUpAnimation.setDuration(150);
        scaleUpAnimation.setStartOffset(frame);

        frame = (int) (frame + scaleUpAnimation.getDuration());

        ScaleAnimation scaleDownAnimation = new ScaleAnimation(1.0f, 0.77f,
                1.0f, 0.77f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleDownAnimation.setDuration(150);
        scaleDownAnimation.setStartOffset(frame);

        // Adds another 150 ms, so the returned time is 1250; playIconsSlideIn uses it when no icon
        // is tagged.
        frame = (int) (frame + scaleUpAnimation.getDuration());

        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(scaleUpAnimation);
        animationSet.addAnimation(scaleDownAnimation);

        // The set is built even without an entry view, so the caller still receives the timing.
        if (webBusEntryLayout != null) {
            webBusEntryLayout.startAnimation(animationSet);
        }
        return frame;
    }

    /**
     * 处理网页巴士车点击事件。
     */
    private void onWebBusEntryClick() {
        // A mark from any tap in the last 500 ms drops this click; otherwise the click is marked
        // and goes ahead.
        if (Once.beenDone(500L, CLICK_REPEAT_KEY)) {
            return;
        }
        Once.markDone(CLICK_REPEAT_KEY);

        AiolosAnalytics.get().recordEvent("cf9c91e3-2a3e-4ded-aaf6-02cf469e6989");

        BusIconManager.getInstance().reportCurrentIcon();

        // Only one case holds the click back: mobile data on a build that is not a channel store,
        // with flow verification enabled, which shows VerifyPao's check. WiFi, a channel-store
        // build, or any other network state opens the web bus at once.
        if (NetUtil.isWiFiActive()) {
            openWebBus();
        } else if (NetUtil.isUseTraffic()) {
            if (BusinessMarketUtil.checkDownloadMarket()) {
                openWebBus();
            } else if (WeMediaFlowVerifyLogic.INSTANCE.isShowFlowVerify()) {
                VerifyPao.showVerify(
                        3,
                        10012,
                        "网页巴士车入口");
            } else {
                openWebBus();
            }
        } else {
            openWebBus();
        }
    }

    /** 巴士车入场动画。 */
    private void playBusIconEntry() {
        //是否需要展现盒子内容
        if (!ContentSwitchControl.canShowBoxContent()) {
            // When box content is switched off, nothing is reported or shown, and the bus icon
            // keeps its layout visibility.
            return;
        }

        //统计
        if (!ApkUtil.isInternationalApp()) {
            // Domestic builds send one of two Umeng events, chosen by the channel-store check and
            // carrying the network type; international builds record one Aiolos event instead.
            if (BusinessMarketUtil.checkDownloadMarket()) {
                UmengAnalytics.get().sendEvent("3EC1FFBBDB75628D520A4A1CD533BE88", MagicViewUtil.getNetworkType());
            } else {
                UmengAnalytics.get().sendEvent("e0abaadd964d439b92ddafe4c4094c66", MagicViewUtil.getNetworkType());
            }
        } else {
            AiolosAnalytics.get().recordEvent("5e65a6d9-350d-496a-a633-cd9fb5daa51a");
        }

        if (busIcon != null) {
            busIcon.setVisibility(View.VISIBLE);
        }
        //读取配置，判断是几应用类型
        if (MagicViewUtil.getAppType() != 4 && MagicViewUtil.getAppType() != 3) {
            // Types 3 and 4 show the bus without motion; every other type slides it in.
            AnimationSet animationSet = new AnimationSet(true);

            //巴士车从左侧屏幕外平移入场，耗时300ms
            int startX = -UIUtil.dip2Px(130);
            // With a notch in the standard scheme, the start point moves further left by the notch
            // size.
            if (MagicViewUtil.isStandardAppType() && NotchScreenUtil.hasNotch(context)) {
                startX = (int) (startX - NotchScreenUtil.getNotchUnitSize(context));
            }
            // The first step runs from 0 to 300 ms, from startX to 10 dp right of the bus's place.
            // Each following step starts where the previous one ends: 100 ms moving 15 dp left
            // from 300 ms, then 100 ms moving 5 dp right from 400 ms.
            TranslateAnimation translateAnimation = new TranslateAnimation(startX, UIUtil.dip2Px(10), 0, 0);
            translateAnimation.setDuration(300);
            int frame = (int) (0 + translateAnimation.getDuration());

            //往左平移15dp，耗时100ms
            TranslateAnimation animation2 = new TranslateAnimation(0, -UIUtil.dip2Px(15), 0, 0);
            animation2.setDuration(100);
            animation2.setStartOffset(frame);
            frame = (int) (frame + animation2.getDuration());

            //往右平移5dp，耗时100ms
            TranslateAnimation animation3 = new TranslateAnimation(0, UIUtil.dip2Px(5), 0, 0);
            animation3.setDuration(100);
            animation3.setStartOffset(frame);

            animationSet.addAnimation(translateAnimation);
            animationSet.addAnimation(animation2);
            animationSet.addAnimation(animation3);
            if (busIcon != null) {
                busIcon.startAnimation(animationSet);
            }
        }
    }

    /** 根据当前状态更新图标可见性。 */
    private void updateIconVisibility() {
        //魔法巴士应用方案
        if (MagicViewUtil.getAppType() == 4) {
            // Type 4 shows the single layout without animation and clears isAnimating at once;
            // with more ads, hideAppIcons runs its unfold-and-pop sequence and clears it later.
            if (iconState == STATE_SINGLE) {
                if (oneIconLayout != null) {
                    oneIconLayout.setVisibility(View.VISIBLE);
                }
                // ad_tag is looked up by id each time, and it is hidden for a single icon.
                container.findViewById(R.id.ad_tag).setVisibility(View.GONE);
                isAnimating = false;
            } else {
                hideAppIcons();
            }
        } else if (MagicViewUtil.isStandardAppType()) {
            // In the standard scheme, a single ad reveals its layout 500 ms in, when the entry
            // translation begins; more ads go through playIconsSlideIn, which clears isAnimating
            // itself.
            if (iconState == STATE_SINGLE) {
                playEntryAnimation();

                UIUtil.postTaskDelay(new Runnable() {
                    @Override
                    public void run() {
                        oneIconLayout.setVisibility(View.VISIBLE);
                        isAnimating = false;
                    }
                }, 500);
            } else {
                playIconsSlideIn();
            }

        } else if (MagicViewUtil.getAppType() == 3) {
            // Type 3 only toggles visibility; onShow never raises isAnimating for this type.
            if (iconState == STATE_SINGLE) {
                //广告数量为 1 时显示单图标布局
                if (oneIconLayout != null) {
                    oneIconLayout.setVisibility(View.VISIBLE);
                }
                container.findViewById(R.id.ad_tag).setVisibility(View.GONE);
            } else {
                container.findViewById(R.id.ad_tag).setVisibility(View.VISIBLE);
            }
            //其他版本方案
        } else {
            //只有一个广告的显示
            if (iconState == STATE_SINGLE) {
                // Other schemes reveal only the single layout; the multi-icon row keeps whatever
                // refreshView set.
                if (oneIconLayout != null) {
                    oneIconLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /** 隐藏魔法巴士应用方案图标并播放展开动画。 */
    private void hideAppIcons() {
        // The single-ad case has nothing to unfold, so it returns before touching any view.
        if (iconState == STATE_SINGLE) {
            return;
        }
        // 先隐藏图标，展开动画结束后再显示
        if (img1 != null && img2 != null && img3 != null && img4 != null) {
            // All four images are hidden together, and only when all four references exist; the
            // pop-in below shows them again.
            img1.setVisibility(View.GONE);
            img2.setVisibility(View.GONE);
            img3.setVisibility(View.GONE);
            img4.setVisibility(View.GONE);
        }
        container.findViewById(R.id.ad_tag).setVisibility(View.GONE);

        // Grows the row from zero height over 200 ms with the pivot on its top edge, so it unfolds
        // downward; because fillAfter is false, the transformation is dropped once the animation
        // is done.
        ScaleAnimation anim1 = new ScaleAnimation(1, 1, 0, 1, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0.0f);
        anim1.setDuration(200);
        anim1.setFillAfter(false);
        if (fourIconLayout != null) {
            fourIconLayout.startAnimation(anim1);
        }

        anim1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Once the row is open, ad_tag appears if there are any ads and the icons pop in.
                if (adList.size() > 0) {
                    container.findViewById(R.id.ad_tag).setVisibility(View.VISIBLE);
                }

                // Each icon scales from zero to full size about its centre, starting 200 ms after
                // the row opens and lasting 200 ms, and fillAfter holds the end state. The same
                // instance is started on every layout, so all icons pop in together.
                ScaleAnimation anim1 = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                anim1.setDuration(200);
                anim1.setFillAfter(true);
                anim1.setStartOffset(200);
                //待显示的图标数量
                switch (adList.size()) {
                    // Only counts 2 to 4 match a case: a single ad returned at the top, and any
                    // other count shows no icons here.
                    case 4:
                        img1.setVisibility(View.VISIBLE);
                        img2.setVisibility(View.VISIBLE);
                        img3.setVisibility(View.VISIBLE);
                        img4.setVisibility(View.VISIBLE);
                        img1Layout.startAnimation(anim1);
                        img2Layout.startAnimation(anim1);
                        img3Layout.startAnimation(anim1);
                        img4Layout.startAnimation(anim1);
                        break;
                    case 3:
                        img1.setVisibility(View.VISIBLE);
                        img2.setVisibility(View.VISIBLE);
                        img3.setVisibility(View.VISIBLE);
                        img1Layout.startAnimation(anim1);
                        img2Layout.startAnimation(anim1);
                        img3Layout.startAnimation(anim1);
                        break;
                    case 2:
                        img1.setVisibility(View.VISIBLE);
                        img2.setVisibility(View.VISIBLE);
                        img1Layout.startAnimation(anim1);
                        img2Layout.startAnimation(anim1);
                        break;
                }
                // The 400 ms covers the 200 ms delay plus the 200 ms pop; after that, taps are
                // allowed and the wiggle timer starts on one icon.
                UIUtil.postTaskDelay(new Runnable() {
                    @Override
                    public void run() {
                        isAnimating = false;
                        //开始抖动
                        startWiggle(adList.size());
                    }
                }, 400);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /** 魔法巴士方案播放图标滑入动画。 */
    private void playIconsSlideIn() {
        //入口入场动画
        int frame = playEntryAnimation();

        //图标1
        if (img1 != null && img1.getTag() != null) {
            // Only icons that refreshView gave a bean tag animate. Each uses the shape of
            // playEntryAnimation: a 450 ms slide up one screen width, then 150 ms to 1.3 and 150
            // ms to 0.77. Their starts are 500, 800, 1000 and 1200 ms for img1 to img4, so the
            // icons arrive one after another.
            AnimationSet animationSet = new AnimationSet(true);

            TranslateAnimation animation4 = new TranslateAnimation(0, 0, App.getPhoneConf().getWidth(), 0);
            animation4.setDuration(450);
            animation4.setStartOffset(500);
            // frame is reset here rather than added to, so after this block it holds this icon's
            // end: 500 + 450 + 150 + 150 = 1250 ms.
            frame = (int) (500 + animation4.getDuration());

            ScaleAnimation anim1 = new ScaleAnimation(1.0f, 1.3f,
                    1.0f, 1.3f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            anim1.setDuration(150);
            anim1.setStartOffset(frame);

            frame = (int) (frame + anim1.getDuration());

            ScaleAnimation anim2 = new ScaleAnimation(1.0f, 0.77f,
                    1.0f, 0.77f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            anim2.setDuration(150);
            anim2.setStartOffset(frame);

            frame = (int) (frame + anim1.getDuration());

            animationSet.addAnimation(animation4);
            animationSet.addAnimation(anim1);
            animationSet.addAnimation(anim2);

            img1Layout.startAnimation(animationSet);
        }
        //图标2
        if (img2 != null && img2.getTag() != null) {
            AnimationSet animationSet = new AnimationSet(true);

            TranslateAnimation animation4 = new TranslateAnimation(0, 0, App.getPhoneConf().getWidth(), 0);
            animation4.setDuration(450);
            animation4.setStartOffset(800);
            // For img2 the end is 800 + 450 + 150 + 150 = 1550 ms.
            frame = (int) (800 + animation4.getDuration());

            ScaleAnimation anim1 = new ScaleAnimation(1.0f, 1.3f,
                    1.0f, 1.3f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            anim1.setDuration(150);
            anim1.setStartOffset(frame);

            frame = (int) (frame + anim1.getDuration());

            ScaleAnimation anim2 = new ScaleAnimation(1.0f, 0.77f,
                    1.0f, 0.77f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            anim2.setDuration(150);
            anim2.setStartOffset(frame);

            frame = (int) (frame + anim1.getDuration());

            animationSet.addAnimation(animation4);
            animationSet.addAnimation(anim1);
            animationSet.addAnimation(anim2);

            img2Layout.startAnimation(animationSet);
        }
        //图标3
        if (img3 != null && img3.getTag() != null) {
            AnimationSet animationSet = new AnimationSet(true);

            TranslateAnimation animation4 = new TranslateAnimation(0, 0, App.getPhoneConf().getWidth(), 0);
            animation4.setDuration(450);
            animation4.setStartOffset(1000);
            // For img3 the end is 1000 + 450 + 150 + 150 = 1750 ms.
            frame = (int) (1000 + animation4.getDuration());

            ScaleAnimation anim1 = new ScaleAnimation(1.0f, 1.3f,
                    1.0f, 1.3f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            anim1.setDuration(150);
            anim1.setStartOffset(frame);

            frame = (int) (frame + anim1.getDuration());

            ScaleAnimation anim2 = new ScaleAnimation(1.0f, 0.77f,
                    1.0f, 0.77f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            anim2.setDuration(150);
            anim2.setStartOffset(frame);

            frame = (int) (frame + anim1.getDuration());

            animationSet.addAnimation(animation4);
            animationSet.addAnimation(anim1);
            animationSet.addAnimation(anim2);

            img3Layout.startAnimation(animationSet);

        }
        //图标4
        if (img4 != null && img4.getTag() != null) {
            AnimationSet animationSet = new AnimationSet(true);

            TranslateAnimation animation4 = new TranslateAnimation(0, 0, App.getPhoneConf().getWidth(), 0);
            animation4.setDuration(450);
            animation4.setStartOffset(1200);
            // For img4 the end is 1200 + 450 + 150 + 150 = 1950 ms.
            frame = (int) (1200 + animation4.getDuration());

            ScaleAnimation anim1 = new ScaleAnimation(1.0f, 1.3f,
                    1.0f, 1.3f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            anim1.setDuration(150);
            anim1.setStartOffset(frame);

            frame = (int) (frame + anim1.getDuration());

            ScaleAnimation anim2 = new ScaleAnimation(1.0f, 0.77f,
                    1.0f, 0.77f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            anim2.setDuration(150);
            anim2.setStartOffset(frame);

            frame = (int) (frame + anim1.getDuration());

            animationSet.addAnimation(animation4);
            animationSet.addAnimation(anim1);
            animationSet.addAnimation(anim2);

            img4Layout.startAnimation(animationSet);
        }

        // frame is the end time of the last tagged icon, or 1250 ms from playEntryAnimation when
        // none is tagged; with img4 tagged, for example, taps unblock at 1950 ms.
        UIUtil.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                isAnimating = false;
            }
        }, frame);
    }

    /** 刷新视图布局与图标状态。 */
    public void refreshView() {
        // While a bus page or box is open the whole rebuild is skipped, and the refresh flag is
        // left as it was.
        if (isShowing){
            return;
        }
        // Clearing the flag consumes the request that onShow and onResume check, so a later resume
        // does not rebuild unless the flag is set again.
        StartupViewPao.INSTANCE.setNeedRefreshData(false);
        BBLogUtil.d(logTag, "refreshView");
        // Both layouts start hidden, and the branches below reveal the one that fits the ad count.
        if (oneIconLayout != null) {
            oneIconLayout.setVisibility(View.GONE);
        }
        if (fourIconLayout != null) {
            fourIconLayout.setVisibility(View.GONE);
        }
        // With no ads the state becomes none and the background is hidden, and no touch listeners
        // or preload are set up.
        if (adList.size() == 0) {
            iconState = STATE_NONE;
            if (iconBg != null) {
                iconBg.setVisibility(View.GONE);
            }
            return;
        }
        //显示图标的状态标记
        iconState = getMaxIconCount();
        //只有一个广告的显示
        if (adList.size() == 1) {
            // For two or more ads, iconState keeps the maximum icon count set just above, 3 or 4,
            // not the number bound; this class only ever compares it with STATE_SINGLE.
            iconState = STATE_SINGLE;
            if (downArrow != null) {
                // The bean travels as the view's tag, and bindIcon and handleItemClick both read
                // it back from there.
                downArrow.setTag(adList.get(0));
                bindIcon(downArrow);
                if (MagicViewUtil.isStandardAppType()) {
                    // In the standard scheme the badge starts hidden, and setTagImage shows it
                    // only for tag "1" or "2".
                    downArrowTag.setVisibility(View.GONE);
                    setTagImage(downArrowTag, adList.get(0));
                }
                if (oneIconLayout != null) {
                    oneIconLayout.setVisibility(View.VISIBLE);
                }
            }
            if (iconBg != null && iconBg.getVisibility() != View.GONE) {
                iconBg.setVisibility(View.GONE);
            }
            // This runs after iconState is set, because setupWebBusEntry picks the single-ad or
            // multi-ad entry from it.
            setupWebBusEntry();
        } else {
            if (iconBg != null && iconBg.getVisibility() != View.VISIBLE) {
                iconBg.setVisibility(View.VISIBLE);
            }
            // All four images are hidden first, so an icon left over from a longer previous list
            // stays hidden; bindIcon makes visible only the images it binds.
            if (img1 != null && img2 != null && img3 != null && img4 != null) {
                img1.setVisibility(View.GONE);
                img2.setVisibility(View.GONE);
                img3.setVisibility(View.GONE);
                img4.setVisibility(View.GONE);
            }
            // Type 4 keeps separate layouts per count, so the view fields are repointed to them;
            // with three or two ads, the unused img4, or img3 and img4, keep their previous views.
            if (MagicViewUtil.getAppType() == 4) {
                switch (adList.size()) {
                    case 4:
                        fourIconLayout = (LinearLayout) container.findViewById(R.id.magic_view_app_icon_four_layout);
                        img1 = (ImageView) container.findViewById(R.id.magic_view_app_icon_img1);
                        img2 = (ImageView) container.findViewById(R.id.magic_view_app_icon_img2);
                        img3 = (ImageView) container.findViewById(R.id.magic_view_app_icon_img3);
                        img4 = (ImageView) container.findViewById(R.id.magic_view_app_icon_img4);

                        img1Layout = (RelativeLayout) container.findViewById(R.id.magic_view_app_icon_img1_layout);
                        img2Layout = (RelativeLayout) container.findViewById(R.id.magic_view_app_icon_img2_layout);
                        img3Layout = (RelativeLayout) container.findViewById(R.id.magic_view_app_icon_img3_layout);
                        img4Layout = (RelativeLayout) container.findViewById(R.id.magic_view_app_icon_img4_layout);
                        break;
                    case 3:
                        fourIconLayout = (LinearLayout) container.findViewById(R.id.magic_view_app_icon_three_layout);
                        img1 = (ImageView) container.findViewById(R.id.magic_view_app_icon_img1_three);
                        img2 = (ImageView) container.findViewById(R.id.magic_view_app_icon_img2_three);
                        img3 = (ImageView) container.findViewById(R.id.magic_view_app_icon_img3_three);

                        img1Layout = (RelativeLayout) container.findViewById(R.id.magic_view_app_icon_img1_layout_three);
                        img2Layout = (RelativeLayout) container.findViewById(R.id.magic_view_app_icon_img2_layout_three);
                        img3Layout = (RelativeLayout) container.findViewById(R.id.magic_view_app_icon_img3_layout_three);

                        break;
                    case 2:
                        fourIconLayout = (LinearLayout) container.findViewById(R.id.magic_view_app_icon_two_layout);
                        img1 = (ImageView) container.findViewById(R.id.magic_view_app_icon_img1_two);
                        img2 = (ImageView) container.findViewById(R.id.magic_view_app_icon_img2_two);

                        img1Layout = (RelativeLayout) container.findViewById(R.id.magic_view_app_icon_img1_layout_two);
                        img2Layout = (RelativeLayout) container.findViewById(R.id.magic_view_app_icon_img2_layout_two);
                        break;
                }
            }
            int iconCount = adList.size();
            if (fourIconLayout != null) {
                fourIconLayout.setVisibility(View.VISIBLE);
            }
            if (MagicViewUtil.isStandardAppType()) {
                img1Tag.setVisibility(View.GONE);
                img2Tag.setVisibility(View.GONE);
                img3Tag.setVisibility(View.GONE);
                img4Tag.setVisibility(View.GONE);
                // The standard cases fall through on purpose: case 4 binds all four images, case 3
                // starts at img2, and so on, filling from img4 upward. Because refreshData
                // reversed adList, an original [A, B, C] is now [C, B, A], and three ads give img2
                // = A, img3 = B, img4 = C.
                switch (iconCount) {
                    case 4:
                        img1.setTag(adList.get(3));
                        bindIcon(img1);

                        setTagImage(img1Tag, adList.get(3));
                    case 3:
                        img2.setTag(adList.get(2));
                        bindIcon(img2);
                        setTagImage(img2Tag, adList.get(2));
                    case 2:
                        img3.setTag(adList.get(1));
                        bindIcon(img3);
                        setTagImage(img3Tag, adList.get(1));
                    case 1:
                        img4.setTag(adList.get(0));
                        bindIcon(img4);
                        setTagImage(img4Tag, adList.get(0));
                        break;
                }
                setupWebBusEntry();
            } else if (MagicViewUtil.isVerticalAppType()) {
                img1Tag.setVisibility(View.GONE);
                img2Tag.setVisibility(View.GONE);
                img3Tag.setVisibility(View.GONE);
                img4Tag.setVisibility(View.GONE);
                // The vertical scheme falls through the other way: adList[0] goes to img1, so the
                // icons fill from img1 in list order, since only the standard scheme reverses
                // adList.
                switch (iconCount) {
                    case 4:
                        img4.setTag(adList.get(3));
                        bindIcon(img4);
                        setTagImage(img4Tag, adList.get(3));
                    case 3:
                        img3.setTag(adList.get(2));
                        bindIcon(img3);
                        setTagImage(img3Tag, adList.get(2));
                    case 2:
                        img2.setTag(adList.get(1));
                        bindIcon(img2);
                        setTagImage(img2Tag, adList.get(1));
                    case 1:
                        img1.setTag(adList.get(0));
                        bindIcon(img1);
                        setTagImage(img1Tag, adList.get(0));
                        break;
                }
                setupWebBusEntry();
            } else {
                //其他版本方案
                switch (iconCount) {
                    // Other schemes map like the vertical one but without badges, matching
                    // bindViews, which looks up badge views only for the standard and vertical
                    // schemes.
                    case 4:
                        img4.setTag(adList.get(3));
                        bindIcon(img4);
                    case 3:
                        img3.setTag(adList.get(2));
                        bindIcon(img3);
                    case 2:
                        img2.setTag(adList.get(1));
                        bindIcon(img2);
                    case 1:
                        img1.setTag(adList.get(0));
                        bindIcon(img1);
                        break;
                }
            }
        }
        // Listeners are attached again because type 4 may just have repointed the img fields to
        // views that have none yet.
        if (img1 != null) {
            img1.setOnTouchListener(this);
        }
        if (img2 != null) {
            img2.setOnTouchListener(this);
        }
        if (img3 != null) {
            img3.setOnTouchListener(this);
        }
        if (img4 != null) {
            img4.setOnTouchListener(this);
        }

        //预加载
        TaskDisposable taskDisposable = ThreadManager.getInstance().run(new Runnable() {
            @Override
            public void run() {
                try {
                    // Waits 200 ms on the worker thread before preloading; an interrupt is printed
                    // and the preload still goes ahead.
                    Thread.sleep(200);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // International builds fill in local data and then preload each bound entry by
                // appKey; domestic builds only do the local-data step, and only while
                // useDomesticAd is false.
                if (ApkUtil.isInternationalApp()) {
                    //处理本地数据,填入到广告数据中
                    GoogleAdPao.handleLocalData("4");
                    for (MagicView4LogoBean bean : adList) {
                        GoogleAdPao.preLoad("4", bean.appKey);
                    }
                } else if (!useDomesticAd) {
                    //处理本地数据,填入到广告数据中
                    BBAdSystemPao.handleLocalData("4");
                }
            }
        });
        // The task is kept so release can cancel it; after release the list is null and the task
        // simply runs on.
        if (taskDisposables != null) {
            taskDisposables.add(taskDisposable);
        }
    }

    /**
     * Returns true for every event. Down enlarges the view to 1.1 and records the point, and up
     * restores the scale and counts as a tap only if the pointer moved less than the system touch
     * slop. For example, down at (10, 10) and up at (13, 14) is a 5 px move, which is a tap
     * whenever the slop exceeds 5 px. Cancel only restores the scale, and moves are ignored.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            view.setScaleX(1.1f);
            view.setScaleY(1.1f);

            touchDownX = event.getX();
            touchDownY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            view.setScaleX(1.0f);
            view.setScaleY(1.0f);

            double dis = Math.sqrt(
                    Math.pow(event.getX() - touchDownX, 2) +
                            Math.pow(event.getY() - touchDownY, 2));

            if (dis < ViewConfiguration.get(context).getScaledTouchSlop()) {
                onIconClick(view);
            }
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            view.setScaleX(1.0f);
            view.setScaleY(1.0f);
        }
        return true;
    }

    /** 播放图标脉冲动画。 */
    public void playIconPulse() {
        // Types 3 and 4 get no pulse; replayIconPulse plays the same pulse without this check.
        if (MagicViewUtil.getAppType() != 4 && MagicViewUtil.getAppType() != 3) {
            //构建缩放动画集合
            AnimationSet scaleAnimationSet = new AnimationSet(true);

            // Three copies of the 600 ms bounce from createScaleAnimations start at 0, 1500 and
            // 3000 ms, so the bus pulses three times with about 900 ms of rest in between.
            List<Animation> animationList1 = createScaleAnimations(0);
            for (Animation animation : animationList1) {
                scaleAnimationSet.addAnimation(animation);
            }

            List<Animation> animationList2 = createScaleAnimations(1500);
            for (Animation animation : animationList2) {
                scaleAnimationSet.addAnimation(animation);
            }

            List<Animation> animationList3 = createScaleAnimations(3000);
            for (Animation animation : animationList3) {
                scaleAnimationSet.addAnimation(animation);
            }

            if (busIcon != null) {
                busIcon.startAnimation(scaleAnimationSet);
            }
        }
    }

    /** 打开网页巴士车。 */
    public void openWebBus() {
        // Raising both flags makes refreshView and refreshData skip their rebuild until onResume
        // clears isShowing.
        WebViewPao.openWebNavigator(1);
        isShowing = true;
        hasShown = true;
    }

    /** 播放随机图标摇晃动画。 */
    public void playRandomIconShake() {
        // Types 3 and 4 never shake here; type 4 icons wiggle through startWiggle instead.
        if (MagicViewUtil.getAppType() != 4 && MagicViewUtil.getAppType() != 3) {
            List<ImageView> iconList = new ArrayList<>(4);
            // In the standard scheme with one ad, only the down-arrow icon is a candidate;
            // otherwise every visible image from img1 to img4 is.
            if (iconState == STATE_SINGLE && MagicViewUtil.isStandardAppType()) {
                if (downArrow != null && downArrow.getVisibility() == View.VISIBLE) {
                    iconList.add(downArrow);
                }
            } else {
                if (img1 != null && img1.getVisibility() == View.VISIBLE) {
                    iconList.add(img1);
                }
                if (img2 != null && img2.getVisibility() == View.VISIBLE) {
                    iconList.add(img2);
                }
                if (img3 != null && img3.getVisibility() == View.VISIBLE) {
                    iconList.add(img3);
                }
                if (img4 != null && img4.getVisibility() == View.VISIBLE) {
                    iconList.add(img4);
                }
            }

            if (iconList.size() == 0) {
                return;
            }
            // Shuffling with a time seed and taking the first entry picks one icon at random.
            Collections.shuffle(iconList, new Random(System.currentTimeMillis()));
            ImageView view = iconList.get(0);
            // The rotation is applied to the icon's parent layout, so an icon without a parent is
            // skipped.
            if (view.getParent() != null) {
                AnimationSet rotateAnimationSet = new AnimationSet(true);

                // Three 750 ms shakes start at 0, 1550 and 3100 ms, leaving 800 ms between them.
                List<Animation> animationList1 = createRotateAnimations(0);
                for (Animation animation : animationList1) {
                    rotateAnimationSet.addAnimation(animation);
                }

                List<Animation> animationList2 = createRotateAnimations(1550);
                for (Animation animation : animationList2) {
                    rotateAnimationSet.addAnimation(animation);
                }

                List<Animation> animationList3 = createRotateAnimations(3100);
                for (Animation animation : animationList3) {
                    rotateAnimationSet.addAnimation(animation);
                }

                View parentView = (View) view.getParent();

                parentView.startAnimation(rotateAnimationSet);
            }
        }
    }

    /** 刷新广告数据并更新展示列表。 */
    public void refreshData() {
        // While a bus page or box is open, the ad data stays as it is and only the icon visibility
        // is replayed.
        if (isShowing){
            // 巴士车已展示时仅更新图标显示
            updateIconVisibility();
            return;
        }
        BBLogUtil.d(logTag, "refreshData");
        String tempAdListStr = null;
        // Both sources return a JSON array string for slot "4".
        if (ApkUtil.isInternationalApp()) {
            tempAdListStr = GoogleAdPao.getADData("4");
        } else {
            useDomesticAd = false;
            tempAdListStr = BBAdSystemPao.getADData("4");
        }

        // An empty string skips parsing and leaves adList as it was; the list is cleared only when
        // there is something to parse.
        if (!TextUtils.isEmpty(tempAdListStr)) {
            try {
                adList.clear();
                JSONArray jsonArray = new JSONArray(tempAdListStr);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    MagicView4LogoBean bean = new MagicView4LogoBean();
                    bean.appName = jsonObject.optString("appName");
                    // appKey and localImagePath use getString, so a missing key throws and the
                    // outer catch ends the loop. Entries before that one stay in adList, while
                    // that entry and all later ones are lost. The other fields use the opt
                    // variants and fall back to empty strings, or 0 for sequenceNumber.
                    bean.appKey = jsonObject.getString("appKey");
                    bean.localImagePath = jsonObject.getString("localImagePath");
                    bean.openUrl = jsonObject.optString("appLink");
                    bean.showNum = jsonObject.optString("showNum");
                    bean.updateTime = jsonObject.optString("updateTime");
                    bean.adId = jsonObject.optString("adID");
                    bean.mediaAge = jsonObject.optString("mediaAge");
                    bean.adType = jsonObject.optString("adType");
                    bean.ident = jsonObject.optString("ident");
                    // A missing tag becomes "0", which setTagImage shows as no badge.
                    bean.tag = jsonObject.optString("tag", "0");
                    bean.mediaType = jsonObject.optString("mediaType");
                    bean.pushId = jsonObject.optString("pushId");
                    bean.oid = jsonObject.optString("oid");
                    bean.sequenceNumber = jsonObject.optInt("sequenceNumber");

                    //检测图标资源是否存在
                    if (!TextUtils.isEmpty(bean.localImagePath)) {
                        // An entry is kept only when its image path is non-empty and resolves.
                        // Paths under "res/img/" are checked by opening them as an asset, and any
                        // other path is checked as a file on disk; a missing image drops the entry
                        // silently.
                        boolean isExist = false;
                        if (bean.localImagePath.startsWith("res/img/")) {
                            InputStream in = null;
                            try {
                                in = App.get().getAssets().open(bean.localImagePath);
                            } catch (Exception e) {
                            }
                            if (in != null) {
                                isExist = true;
                            }
                        } else {
                            BBLogUtil.e("Orin", bean.localImagePath);
                            File logoFile = new File(bean.localImagePath);
                            if (logoFile.exists()) {
                                isExist = true;
                            } else {
                                BBLogUtil.e("Orin", "文件不存在");
                            }
                        }

                        if (!isExist) {
                            continue;
                        }
                        // International builds record one event for each accepted entry, carrying
                        // its appKey and sequence id.
                        if (ApkUtil.isInternationalApp()) {
                            AiolosAnalytics.get().recordEvent("QABA172B8_C480_6D2D_454F_AE0B91BCCFFC", bean.appKey, getSeqId(bean));
                        }
                        adList.add(bean);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // With no valid entry this returns early, and refreshView later sets the state to none.
        if (adList.size() == 0) {
            BBLogUtil.d("PluginMagicView_TAG", "刷新左下角数据，个数：0");
            return;
        }
        // 最多取前 3 个或前 4 个展示
        int maxIconCount = getMaxIconCount();
        // Only the first entries are kept: for example, five entries on a domestic build leave
        // three.
        if (adList.size() > maxIconCount) {
            adList = adList.subList(0, maxIconCount);
        }

        if (MagicViewUtil.isStandardAppType()) {
            // The standard scheme reverses the list, so positions, which are indexes in adList
            // plus one, count in the reversed order. refreshView's mapping then puts the original
            // first entry in the lowest-numbered bound image.
            Collections.reverse(adList);
        }
        BBLogUtil.d("PluginMagicView_TAG", "刷新左下角数据，个数：" + adList.size());
    }

    /** 根据屏幕类型调整布局。 */
    private void adaptLayout() {
        // Sets padding per scheme, in the units LayoutUtil uses. With a notch, the standard scheme
        // and type 4 offset the whole container by the notch size, while the vertical scheme and
        // type 3 offset only the bus icon. Because the standard check comes first, it takes
        // precedence for any type that would also match a later test.
        if (MagicViewUtil.isStandardAppType()) {
            /*********************巴士**************************************************************************/
            LayoutUtil.setViewPadding(busIcon, 24, 0, 0, 0);

            /*********************下箭头*************************************************************************/
            LayoutUtil.setViewPadding(downArrow, 24, 24, 24, 24);

            /************************4图**************************************************************************/
            LayoutUtil.setViewPadding(img1, 24, 24, 24, 24);

            LayoutUtil.setViewPadding(img2, 24, 24, 24, 24);

            LayoutUtil.setViewPadding(img3, 24, 24, 24, 24);

            LayoutUtil.setViewPadding(img4, 24, 24, 24, 24);

            /****************************标签******************************************************************/
            //ICON标签图片的位置
            LayoutUtil.setViewPadding(img1Tag, 0, 0, 0, 115);
            LayoutUtil.setViewPadding(img2Tag, 0, 0, 0, 115);
            LayoutUtil.setViewPadding(img3Tag, 0, 0, 0, 115);
            LayoutUtil.setViewPadding(img4Tag, 0, 0, 0, 115);

            LayoutUtil.setViewPadding(downArrowTag, 0, 0, 0, 115);

            //适配刘海屏
            if (NotchScreenUtil.hasNotch(context)) {
                LayoutUtil.adapterView4RL(container, 0, 0, NotchScreenUtil.getNotchUnitSize(context), 0, 0, 0);
            }
        } else if (MagicViewUtil.getAppType() == 4) {//魔法巴士方案
            //适配巴士车
            LayoutUtil.setViewPadding(busIcon, 30, 21, 30, 0);

            //适配下箭头
            LayoutUtil.setViewPadding(downArrow, 0, 0, 0, 6);
            //适配刘海屏
            if (NotchScreenUtil.hasNotch(context)) {
                LayoutUtil.adapterView4RL(container, 0, 0, NotchScreenUtil.getNotchUnitSize(context), 0, 0, 0);
            }
        } else if (MagicViewUtil.isVerticalAppType()) {//纵版应用方案
            /**********************************适配巴士车*********************************************************/
            LayoutUtil.setViewPadding(busIcon, 21, 21, 0, 0);

            /**********************************适配下箭头********************************************************/
            LayoutUtil.setViewPadding(downArrow, 0, 0, 0, 6);
            /**********************************适配4图************************************************************/
            LayoutUtil.setViewPadding(img1, 20, 35, 20, 20);

            LayoutUtil.setViewPadding(img2, 20, 35, 20, 20);

            LayoutUtil.setViewPadding(img3, 20, 35, 20, 20);

            LayoutUtil.setViewPadding(img4, 20, 35, 20, 20);

            /************************************标签*************************************************************/
            //ICON标签图片的位置
            LayoutUtil.setViewPadding(img1Tag, 170, 0, 0, 140);
            LayoutUtil.setViewPadding(img2Tag, 170, 0, 0, 140);
            LayoutUtil.setViewPadding(img3Tag, 170, 0, 0, 140);
            LayoutUtil.setViewPadding(img4Tag, 170, 0, 0, 140);

            //适配刘海屏
            if (NotchScreenUtil.hasNotch(context)) {
                LayoutUtil.adapterView4RL(busIcon, 0, 0, 0, NotchScreenUtil.getNotchUnitSize(context), 0, 0);
            }
        } else if (MagicViewUtil.getAppType() == 3) {
            /**********************************适配巴士车*********************************************************/
            LayoutUtil.setViewPadding(busIcon, 30, 0, 0, 0);

            /**********************************适配下箭头********************************************************/
            LayoutUtil.setViewPadding(downArrow, 0, 0, 0, 6);

            /**********************************适配4图************************************************************/
            LayoutUtil.setViewPadding(img1, 9, 9, 9, 9);

            LayoutUtil.setViewPadding(img2, 9, 9, 9, 9);

            LayoutUtil.setViewPadding(img3, 9, 9, 9, 9);

            LayoutUtil.setViewPadding(img4, 9, 9, 9, 9);

            //适配刘海屏
            if (NotchScreenUtil.hasNotch(context)) {
                LayoutUtil.adapterView4RL(busIcon, 0, 0, 0, NotchScreenUtil.getNotchUnitSize(context), 0, 0);
            }
        }
    }

    /** 获取最大图标数量。 */
    public static int getMaxIconCount() {
        //海外版最多 4 个
        if (ApkUtil.isInternationalApp()) {
            // This value also becomes iconState when two or more ads are bound, so in that case
            // iconState reads 4 on international builds and 3 elsewhere.
            return 4;
            //其余最多 3 个
        } else {
            return 3;
        }
    }

    /** 初始化并展示网页巴士车入口。 */
    private void setupWebBusEntry() {
        // App3 / App4 类型不展示网页巴士车入口
        int appType = MagicViewUtil.getAppType();
        // Types 3 and 4 never show the entry, and the call returns before any view is touched.
        if (appType == 3
                || appType == 4) {
            return;
        }

        // The old entry is hidden before the fields switch, so the single and multi entries are
        // never visible at the same time.
        if (webBusEntryLayout != null) {
            webBusEntryLayout.setVisibility(View.GONE);
        }

        if (iconState == STATE_SINGLE) {
            webBusEntryLayout =
                    container.findViewById(R.id.magic_view_web_bus_entry_fl);
            webBusEntryIcon = container.findViewById(R.id.magic_view_web_bus_entry_iv);
        } else {
            webBusEntryLayout =
                    container.findViewById(R.id.magic_view_web_bus_entry_more_fl);
            webBusEntryIcon =
                    container.findViewById(R.id.magic_view_web_bus_entry_more_iv);
        }

        // When AdManagerPao reports the welcome reopen as off, the chosen entry stays hidden and
        // no icon, event or listener is set.
        if (!AdManagerPao.isMediaWelcomReOpen()) {
            webBusEntryLayout.setVisibility(View.GONE);
            return;
        }

        webBusEntryLayout.setVisibility(View.VISIBLE);

        // The icon loads before the exposure event and the click listener; a new listener replaces
        // any earlier one, so repeated calls do not stack clicks.
        loadEntryIcon();

        AiolosAnalytics.get().recordEvent("VDB7CF830_BD66_B92A_847E_A68183790076");

        webBusEntryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onWebBusEntryClick();
            }
        });
    }

    // 初始化触摸监听器
    private void bindTouchListeners() {
        // All the calls share one try, so the first missing view stops the rest. refreshView
        // attaches img1 to img4 again later, but busIcon and downArrow get their listener only
        // here.
        try {
            busIcon.setOnTouchListener(this);
            downArrow.setOnTouchListener(this);
            img1.setOnTouchListener(this);
            img2.setOnTouchListener(this);
            img3.setOnTouchListener(this);
            img4.setOnTouchListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 加载网页巴士车入口图标。 */
    private void loadEntryIcon() {
        // Reports "0" when the icon cannot be shown, which means offline, no path, or a failed
        // file check, and "" when it can; the report is sent before loading.
        if(!NetUtil.isNetActive()) {
            BusIconManager.getInstance().reportIconClick("0");
            return;
        }

        String url = BusIconManager.getInstance().getImagePath();
        if (TextUtils.isEmpty(url)) {
            BusIconManager.getInstance().reportIconClick("0");
            return;
        }else if (!BBFileUtil.checkFile(url)) {
            BusIconManager.getInstance().reportIconClick("0");
            return;
        }else {
            BusIconManager.getInstance().reportIconClick("");
        }

        // The extension is compared case-insensitively with ".gif" and ".png". A GIF goes through
        // Glide with the decoded resource cached on disk, a PNG is decoded directly, and any other
        // type leaves the image unchanged.
        String imageType = StringUtil.getEndType(url);

        if (".gif".equalsIgnoreCase(imageType)) {
            RequestOptions options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);

            Glide.with(App.get())
                    .asGif()
                    .load(url)
                    .apply(options)
                    .into(webBusEntryIcon);
        } else if (".png".equalsIgnoreCase(imageType)) {
            Bitmap bitmap = BitmapUtil.getBitmapFromPath(url);
            webBusEntryIcon.setImageBitmap(bitmap);
        }
    }

    private void bindViews() {
        // Without a container, no view is bound.
        if (container == null) {
            return;
        }
        busIcon = (ImageView) container.findViewById(R.id.magic_view_bus_icon);
        oneIconLayout = container.findViewById(R.id.magic_view_app_icon_one_layout);
        downArrow = (ImageView) container.findViewById(R.id.magic_view_app_icon_img_down_arrow);
        fourIconLayout = (LinearLayout) container.findViewById(R.id.magic_view_app_icon_four_layout);

        img1 = (ImageView) container.findViewById(R.id.magic_view_app_icon_img1);
        img2 = (ImageView) container.findViewById(R.id.magic_view_app_icon_img2);
        img3 = (ImageView) container.findViewById(R.id.magic_view_app_icon_img3);
        img4 = (ImageView) container.findViewById(R.id.magic_view_app_icon_img4);

        img1Layout = (RelativeLayout) container.findViewById(R.id.magic_view_app_icon_img1_layout);
        img2Layout = (RelativeLayout) container.findViewById(R.id.magic_view_app_icon_img2_layout);
        img3Layout = (RelativeLayout) container.findViewById(R.id.magic_view_app_icon_img3_layout);
        img4Layout = (RelativeLayout) container.findViewById(R.id.magic_view_app_icon_img4_layout);

        iconBg = container.findViewById(R.id.magic_view_app_icon_bg);
        // Badge views exist only in the standard and vertical schemes, so the badge fields stay
        // null for the others; refreshView touches them only in those two schemes.
        if (MagicViewUtil.isStandardAppType() || MagicViewUtil.isVerticalAppType()) {
            img1Tag = (ImageView) container.findViewById(R.id.magic_view_app_icon_img1_tag);
            img2Tag = (ImageView) container.findViewById(R.id.magic_view_app_icon_img2_tag);
            img3Tag = (ImageView) container.findViewById(R.id.magic_view_app_icon_img3_tag);
            img4Tag = (ImageView) container.findViewById(R.id.magic_view_app_icon_img4_tag);

            downArrowTag = (ImageView) container.findViewById(R.id.magic_view_app_icon_img_down_arrow_tag);
        }

        if (MagicViewUtil.isStandardAppType()) {
            // Only the standard scheme has the bubble view, and showSvgaBubble returns early for
            // every other scheme.
            bubbleSvgaView = (SVGAImageView) container.findViewById(R.id.bubble_svga_image_view);
        }

        // 竖屏时只对图标布局使用软件绘制，否则对整个容器使用
        if (App.get().isScreenVertical) {
            // When App reports a vertical screen, only the two icon layouts and the bus get
            // software layers; otherwise the whole container does.
            oneIconLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fourIconLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            busIcon.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        } else {
            container.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /** 隐藏魔法图标容器。 */
    public void hideView() {
        // Returns early when the container is already gone. Unsubscribing here and setting the
        // subscription to null means onResume will not restart the wiggle afterwards.
        try {
            if (container.getVisibility() == View.GONE) {
                return;
            }
            container.setVisibility(View.GONE);
            downArrow.clearAnimation();
            img1Layout.clearAnimation();
            img2Layout.clearAnimation();
            img3Layout.clearAnimation();
            img4Layout.clearAnimation();
            if (refreshSubscription != null) {
                refreshSubscription.unsubscribe();
                refreshSubscription = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 清理资源与任务。 */
    public void release() {
        // The Once mark is cleared first, outside the try, so a later session is not blocked by
        // the last tap.
        Once.clearDone(CLICK_REPEAT_KEY);
        try {
            if (taskDisposables != null) {
                for (TaskDisposable taskDisposable : taskDisposables) {
                    // Every recorded task is cancelled; then the list is emptied and set to null,
                    // so later tasks go unrecorded.
                    taskDisposable.cancel();
                }
                taskDisposables.clear();
                taskDisposables = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 展示入口并启动必要动画。 */
    public void onShow() {
        // Two switches decide what shows: the welcome switch controls the ad data and icons, and
        // the box switch controls the bus. The container appears if either one is on.
        boolean isCanWelcome = ContentSwitchControl.canShowWelcome();
        boolean isCanBox = ContentSwitchControl.canShowBoxContent();

        if (isCanWelcome) {
            // A pending refresh request overrides an open-bus flag, so refreshData and refreshView
            // rebuild instead of skipping.
            if (StartupViewPao.INSTANCE.isNeedRefreshData()){
                isShowing = false;
            }
            // refreshData must run before refreshView, because refreshView reads adList to bind
            // views and set iconState, which updateIconVisibility then uses below.
            refreshData();
            refreshView();
        }

        //显示容器
        if (isCanWelcome || isCanBox) {
            if (container != null) {
                container.setVisibility(View.VISIBLE);
            }
        }

        //播放巴士车入场
        if (isCanBox) {
            // The bus entry is started before the icon entry animations are set up.
            playBusIconEntry();
        }
        //播放图标入场动画
        if (isCanWelcome) {
            // isAnimating is raised only for the schemes whose path in updateIconVisibility clears
            // it later; other types are not blocked here.
            if (MagicViewUtil.isStandardAppType() || 4 == MagicViewUtil.getAppType()) {
                isAnimating = true;
            }
            updateIconVisibility();
        }
    }

    /** 清理动画与订阅。 */
    public void clearAnimations() {
        // Stops every view animation and the wiggle timer but keeps the subscription reference, so
        // onResume starts the wiggle again; hideView drops the reference instead.
        try {
            busIcon.clearAnimation();
            img1.clearAnimation();
            img2.clearAnimation();
            img3.clearAnimation();
            img4.clearAnimation();
            downArrow.clearAnimation();
            img1Layout.clearAnimation();
            img2Layout.clearAnimation();
            img3Layout.clearAnimation();
            img4Layout.clearAnimation();
            if (refreshSubscription != null) {
                refreshSubscription.unsubscribe();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 打开推荐应用并上报统计。 */
    public void openRecommendApp() {
        // Does nothing until an icon tap has stored currentBean.
        if (currentBean == null) {
            return;
        }

        // position is the 1-based index of the bean in adList, matched by appKey, or 1 when it is
        // not found; for example, adList [C, B, A] and a tap on A give 3.
        int position = 1;
        for (int i = 0; i < adList.size(); i++) {
            if (adList.get(i).appKey.equals(currentBean.appKey)) {
                position = i + 1;
                break;
            }
        }

        OpenAppBean bean = OpenAppRecommendUtil.toOpenAppBean(currentBean);
        boolean bbShowNum = false;
        // bbShowNum is true for channel-store builds, international builds, or a disabled download
        // manager; these cases are reported as a channel jump and the rest as a download.
        if (BusinessMarketUtil.checkDownloadMarket() || ApkUtil.isInternationalApp() || !ApkUtil.downloadManagerIsEnabled()) {
            bbShowNum = true;
        }
        // On a channel jump while the bubble is still playing, opening waits 1000 ms; a download
        // opens at once either way.
        if (svgaPlaying && bbShowNum) {
            UIUtil.postTaskDelay(new Runnable() {
                @Override
                public void run() {
                    MarketUtil.openRecommendApp(bean);
                }
            }, 1000);
        } else {
            MarketUtil.openRecommendApp(bean);
        }

        //跳转渠道
        if (bbShowNum) {
            Map<String, String> map = new HashMap<String, String>();
            map.put(currentBean.appKey, "跳转渠道");
            if (!TextUtils.isEmpty(currentBean.pushId)) {
                map.put("tcs", "自定义推荐_" + currentBean.pushId);
            }
            AiolosAnalytics.get().startTrack("ZMT003",
                    position + "", map);

            AiolosAnalytics.get().recordEvent("6C617758-8F00-065C-335F-4EDB6994A581",
                    position + "", "跳转渠道");

            return;
        }
        //下载

        Map<String, String> map = new HashMap<String, String>();
        map.put(currentBean.appKey, "下载");
        if (!TextUtils.isEmpty(currentBean.pushId)) {
            map.put("tcs", "自定义推荐_" + currentBean.pushId);
        }
        AiolosAnalytics.get().startTrack("ZMT003",
                position + "", map);

        AiolosAnalytics.get().recordEvent("6C617758-8F00-065C-335F-4EDB6994A581",
                position + "", "下载");

        //写SD卡
        if (App.writeSDCard) {
            // For downloads with SD-card writing enabled, a type 7 message carrying the appKey
            // goes out on the MAGIC_VIEW bus.
            RxBus.get().post("MAGIC_VIEW", new MagicViewMessageBean(7, currentBean.appKey));
        }
    }

    /** 页面恢复时刷新与抖动。 */
    public void onResume() {
        // Resuming clears the open-bus flag before deciding whether to refresh.
        isShowing = false;
        if (ContentSwitchControl.canShowWelcome()) {
            if (StartupViewPao.INSTANCE.isNeedRefreshData()) {
                refreshData();
                refreshView();
            }
        }

        // The wiggle restarts only while a subscription is still held, which is after
        // clearAnimations but not after hideView. Since the first round is over, startWiggle picks
        // a random icon.
        if (refreshSubscription != null) {
            startWiggle(adList.size());
        }
    }

    /** 重新播放图标脉冲动画。 */
    public void replayIconPulse() {
        //构建缩放动画集合
        AnimationSet scaleAnimationSet = new AnimationSet(true);

        // Builds the same three-pulse set as playIconPulse and plays it with no scheme check.
        List<Animation> animationList1 = createScaleAnimations(0);
        for (Animation animation : animationList1) {
            scaleAnimationSet.addAnimation(animation);
        }

        List<Animation> animationList2 = createScaleAnimations(1500);
        for (Animation animation : animationList2) {
            scaleAnimationSet.addAnimation(animation);
        }

        List<Animation> animationList3 = createScaleAnimations(3000);
        for (Animation animation : animationList3) {
            scaleAnimationSet.addAnimation(animation);
        }

        if (busIcon != null) {
            busIcon.startAnimation(scaleAnimationSet);
        }
    }

    /**
     * 图标点击事件
     *
     * @param view 点击的视图
     */
    private void onIconClick(View view) {
        // Debounced by the shared Once key. The bus icon goes to onBusIconClick, and every other
        // view, the down arrow included, goes to handleItemClick.
        if (Once.beenDone(500L, CLICK_REPEAT_KEY)) {
            return;
        }
        Once.markDone(CLICK_REPEAT_KEY);
        int id = view.getId();
        if (R.id.magic_view_bus_icon == id) {

            onBusIconClick();

        } else {
            handleItemClick(view);
        }
    }

    /**
     * 处理广告角标点击
     *
     * @param view 点击的广告角标视图
     */
    private void handleItemClick(View view) {
        // The bean is stored before the animation check, so a tap during the entry animations
        // still replaces currentBean.
        currentBean = (MagicView4LogoBean) view.getTag();
        if (currentBean == null) {
            return;
        }
        //动画中直接返回
        if (isAnimating) {
            return;
        }

        // The bubble appears only where the checks in showSvgaBubble pass.
        if (view instanceof ImageView) {
            showSvgaBubble((ImageView) view);
        }

        //推送数据只上报推送点击
        if (!TextUtils.isEmpty(currentBean.pushId)) {
            // Push entries send only the push click event. Other entries send an oid click for
            // non-default ads and one Umeng click event, chosen by the channel-store build and by
            // adType.
            UmengAnalytics.get().sendEvent("9aa286b3c8174e299db3c6a739effe7b", currentBean.pushId);
        } else {
            if (!BusinessAdUtil.isDefaultAd(currentBean.adType)) {
                AppAdManager.get().sendAiolos4OidDataWithClick("4", currentBean.oid);
            }

            //点击图标
            if (BusinessMarketUtil.checkDownloadMarket()) {
                if ("default".equals(currentBean.adType)) {
                    UmengAnalytics.get().sendEventWithMap("FE16839A5A193427182D2FDE1CCB75A1", "默认图", currentBean.appKey);
                } else {
                    UmengAnalytics.get().sendEventWithMap("FE16839A5A193427182D2FDE1CCB75A1", MagicViewUtil.getAgeRangeText(currentBean.mediaAge),
                            currentBean.adId);
                }
            } else {
                if ("default".equals(currentBean.adType)) {
                    UmengAnalytics.get().sendEventWithMap("FC4530A4B639C9827DF658CC63E0BBC4", "默认图", currentBean.appKey);
                } else if (TextUtils.equals("uninstall", currentBean.adType)) {
                    UmengAnalytics.get().sendEventWithMap("9ED61DECED8CF15E3DFFA4B876E0A2F9", "点击", currentBean.appKey);
                } else {
                    UmengAnalytics.get().sendEventWithMap("FC4530A4B639C9827DF658CC63E0BBC4", MagicViewUtil.getAgeRangeText(currentBean.mediaAge),
                            currentBean.adId);
                }
            }

        }


        //索引
        int position = 1;
        // Uses the same 1-based position rule as openRecommendApp, for the click events and track
        // maps below.
        for (int i = 0; i < adList.size(); i++) {
            if (adList.get(i).appKey.equals(currentBean.appKey)) {
                position = i + 1;
                break;
            }
        }

        //海外数据上报
        if (ApkUtil.isInternationalApp()) {
            //点击图标
            AiolosAnalytics.get().recordEvent("R4C8FDA6E_2E90_D666_EF66_C9925FCC9FBE", currentBean.appKey, getSeqId(currentBean));

            if ("default".equals(currentBean.adType)) {
                AiolosAnalytics.get().recordEvent("62294b17-1607-44ff-bc05-d7b57744d032", currentBean.appKey, "默认配置");
            } else {
                AiolosAnalytics.get().recordEvent("62294b17-1607-44ff-bc05-d7b57744d032", currentBean.appKey, "在线配置");
            }
        } else {
            //点击图标
            AiolosAnalytics.get().recordEvent("4BA37E4D-74DD-C340-5F23-593A4AAE44CA", "" + position, currentBean.appKey);
            AiolosUtil.Companion.sendSelfSequenceEvent(
                    "ZD89CA0C6_4A03_9AAC_C7F7_20B39D9A849B",
                    currentBean.adType, currentBean.mediaType, currentBean.sequenceNumber, currentBean.appKey);

        }


        //打开推荐的应用
        if (ApkUtil.isInstalled(currentBean.appKey)) {
            //App3 / App4 方案直接启动应用
            if (MagicViewUtil.getAppType() == 4 || MagicViewUtil.getAppType() == 3) {
                // Installed apps are launched directly in types 3 and 4, while other schemes post
                // a type 10 message on the MAGIC_VIEW bus instead. Every installed case records an
                // open event and then returns.
                ApkUtil.launchApp(currentBean.appKey, false);
            } else {
                RxBus.get().post("MAGIC_VIEW", new MagicViewMessageBean(10, currentBean.appKey));
            }

            Map<String, String> map = new HashMap<String, String>();
            map.put(currentBean.appKey, "打开");
            if (!TextUtils.isEmpty(currentBean.pushId)) {
                map.put("tcs", "自定义推荐_" + currentBean.pushId);
            }
            AiolosAnalytics.get().startTrack("ZMT003",
                    position + "", map);

            AiolosAnalytics.get().recordEvent("6C617758-8F00-065C-335F-4EDB6994A581",
                    position + "", "打开");
            return;
        }
        // For types 3 and 4 without the app, offline Chinese-language users get a toast and a
        // sound and everyone else gets the no-network activity; online taps go to
        // openRecommendApp.
        if (MagicViewUtil.getAppType() == 3 || MagicViewUtil.getAppType() == 4) {
            // 当前没有网络
            if (!NetUtil.isNetActive()) {

                // 判断是否是中文
                if ("zh".equals(UIUtil.getLanguage())) {
                    // 中文提示并播放无网音效
                    try {
                        ToastUtil.showToastShort(App.get().getApplicationContext().getString(R.string.setting_net));
                        for (int soundId : soundIds) {
                            MediaPlayerUtil.getInstance().stopSound(soundId);
                        }
                        soundIds.clear();
                        int id = MediaPlayerUtil.getInstance().playSound("sound/nowifi_we_re.mp3", false);
                        soundIds.add(id);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // 其他语言跳转到无网提示页面
                    Intent intent = new Intent(context, CommonUnNetworkActivity.class);
                    // The context may not be an Activity, so the new-task flag is set before
                    // starting an activity from it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } else {
                //有网时打开推荐应用
                openRecommendApp();
            }
        } else {
            // 当前没有网络
            if (!NetUtil.isNetActive() && !ApkUtil.isDownloaded(currentBean.appKey)) {
                // Other schemes check in this order. Offline and not downloaded gives a toast and
                // a type 11 message; downloaded sends the bean as JSON in a type 8 message with an
                // install event. A download state of 1 or 7 sends type 9, and only then is the app
                // opened.
                ToastUtil.showToastShort(App.get().getApplicationContext().getString(R.string.setting_net));
                RxBus.get().post("MAGIC_VIEW", new MagicViewMessageBean(11, currentBean.appKey));
                return;
            }

            if (ApkUtil.isDownloaded(currentBean.appKey)) {
                RxBus.get().post("MAGIC_VIEW", new MagicViewMessageBean(8, new Gson().toJson(currentBean)));
                Map<String, String> map = new HashMap<String, String>();
                map.put(currentBean.appKey, "安装");
                if (!TextUtils.isEmpty(currentBean.pushId)) {
                    map.put("tcs", "自定义推荐_" + currentBean.pushId);
                }
                AiolosAnalytics.get().startTrack("ZMT003",
                        position + "", map);

                AiolosAnalytics.get().recordEvent("6C617758-8F00-065C-335F-4EDB6994A581",
                        position + "", "安装");
                return;
            }

            BaseDownloadInfo decorateDbDownloadInfo = DownloadManagerPao.getApkDownloadInfoByPackageName(currentBean.appKey);
            if (decorateDbDownloadInfo != null && (decorateDbDownloadInfo.getDownloadState() == 1
                    || decorateDbDownloadInfo.getDownloadState() == 7)) {
                RxBus.get().post("MAGIC_VIEW", new MagicViewMessageBean(9, currentBean.appKey));
                return;
            }

            // On domestic builds without WiFi, flow verification plays a sound and shows the
            // verify dialog. Otherwise the open is posted after clickDelay on channel-store builds
            // and after 0 ms elsewhere; WiFi or an international build opens at once.
            if (!NetUtil.isWiFiActive() && !ApkUtil.isInternationalApp()) {
                if(WeMediaFlowVerifyLogic.INSTANCE.isShowFlowVerify()){
                    SoundUtil.get().playEffect(R.raw.nowifi_zh);
                    VerifyPao.showVerify(5, 8413, "左下角");
                } else {
                    int delayTime = 0;
                    // 渠道商店版本延迟打开
                    if (BusinessMarketUtil.checkDownloadMarket()) {
                        delayTime = clickDelay;
                    }

                    UIUtil.postTaskDelay(new Runnable() {
                        @Override
                        public void run() {
                            openRecommendApp();
                        }
                    }, delayTime);
                }
            } else {
                openRecommendApp();
            }

        }
    }

    /** 打开本地化巴士车盒子。 */
    public void openLocalBusBox() {
        // Opens the local bus scene only when the icon folder holds at least 100 files, the box
        // style is "1" and SD-card writing is on; every other case uses the web navigator. A
        // missing folder, or fewer or unreadable files, opens the web bus without raising the
        // shown flags.
        File iconDir = new File(C.Path.ICON_PATH);
        if (!iconDir.exists()) {
            WebViewPao.openWebNavigator(1);
        } else {
            File[] iconFiles = iconDir.listFiles();
            if (iconFiles != null && iconFiles.length >= 100) {
                String hasWritePermission = "";
                if (App.writeSDCard) {
                    hasWritePermission = "有公共目录权限";
                } else {
                    hasWritePermission = "无公共目录权限";
                }
                String boxStyle = SpUtil.getString("box_style", "1");
                if (boxStyle.equals("1") && App.get().writeSDCard) {
                    //巴士车是否已显示
                    if (isShowing) {
                        return;
                    }

                    // The flags are raised before the worker starts, so a repeat tap during the
                    // wait returns at the check above.
                    isShowing = true;
                    hasShown = true;
                    UmengAnalytics.get().sendEventWithMap("4BD8C0FB192E15D0112CE43192E49B66", hasWritePermission, "首页乐园巴士车");
                    //写SD卡的情况,打开本地的巴士乐园
                    TaskDisposable taskDisposable = ThreadManager.getInstance().run(new Runnable() {
                        @Override
                        public void run() {
                            // Spins for about 500 ms with Thread.yield on the worker. If
                            // PluginMagicView is then paused, it gives up and clears isShowing so
                            // a later tap can try again.
                            long startTime = System.currentTimeMillis();
                            while ((System.currentTimeMillis() - startTime) < 500) {
                                Thread.yield();
                            }

                            if (PluginMagicView.isPaused) {
                                isShowing = false;
                                return;
                            }
                            // The scene switch runs on the main thread: a type 12 message, an
                            // event, the scene change, and last the welcome bus callback.
                            UIUtil.postTaskSafely(new Runnable() {
                                @Override
                                public void run() {
                                    RxBus.get().post("MAGIC_VIEW", new MagicViewMessageBean(12, ""));
                                    AiolosAnalytics.get().recordEvent("2432a5b4-f7aa-4a4e-89f5-3ac4368089a1");
                                    MainViewActivatingManager.intoOtherScene("乐园巴士车");

                                    GameCallbackManager.gameCallback(WELCOME_BUS_CALLBACK_KEY);
                                }
                            });
                        }
                    });
                    if (taskDisposables != null) {
                        taskDisposables.add(taskDisposable);
                    }
                } else {
                    //非乐园样式或没有写SD卡的情况,打开网页巴士
                    WebViewPao.openWebNavigator(1);

                    String hasWriteSdcard = "";
                    if (App.writeSDCard) {
                        hasWriteSdcard = "有公共目录权限";
                    } else {
                        hasWriteSdcard = "无公共目录权限";
                    }
                    UmengAnalytics.get().sendEventWithMap("4BD8C0FB192E15D0112CE43192E49B66", hasWriteSdcard, "首页网页巴士车");
                    isShowing = true;
                    hasShown = true;
                }
            } else {
                //直接打开网页巴士车
                WebViewPao.openWebNavigator(1);
            }
        }
    }

    /** 开始摇摆动画。 */
    private void startWiggle(int adSize) {
        // With no ads there is no wiggle, and any timer already running is kept.
        if (adSize == 0) {
            return;
        }

        int type = 0;
        // 非首次摇摆时随机选择一个图标
        if (!isFirstRound) {
            // The first round always wiggles img1Layout; later rounds pick an index in [0,
            // adSize), and any index above 3 falls back to img1Layout through the default case.
            type = (new Random().nextInt(adSize));
        }
        RelativeLayout view = null;
        switch (type) {
            case 0:
                view = img1Layout;
                break;
            case 1:
                view = img2Layout;
                break;
            case 2:
                view = img3Layout;
                break;
            case 3:
                view = img4Layout;
                break;
            default:
                view = img1Layout;
                break;
        }

        // A null layout stops here, before the old timer is touched.
        if (view == null) {
            return;
        }
        // One wiggle is four 100 ms linear rotations, 0 to 15, back to 0, to −15 and back to 0,
        // played in sequence for 400 ms in total.
        ObjectAnimator animator1 = createRotation(view, 0, 15);
        ObjectAnimator animator2 = createRotation(view, 15, 0);
        ObjectAnimator animator3 = createRotation(view, 0, -15);
        ObjectAnimator animator4 = createRotation(view, -15, 0);

        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(animator1, animator2, animator3, animator4);
        animatorSet.setInterpolator(new LinearInterpolator());

        // Only one timer runs at a time: the old subscription is dropped before the new one
        // starts.
        if (refreshSubscription != null) {
            refreshSubscription.unsubscribe();
        }
        // Ticks at 0 ms and then every 2400 ms. Each tick is delivered on the main thread, where
        // it restarts the animator set, leaving 2000 ms still between wiggles. Late ticks are
        // dropped rather than queued, and errors are ignored.
        refreshSubscription = Observable.interval(0, 2400, TimeUnit.MILLISECONDS)
                .onBackpressureDrop()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        animatorSet.start();
                    }
                }).doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                })
                .subscribe();
        // After the first call, every later call picks an icon at random.
        isFirstRound = false;
    }

    /** 创建摇晃动画序列。 */
    private List<Animation> createRotateAnimations(int startOffset) {
        // Six rotations about the view's centre compose in the set, each relative to the end of
        // the previous one, with fillAfter holding every step. The cumulative angles run 15, −15,
        // 15, −15, 15 and then 0. Durations of 75 + 150 × 4 + 75 give 750 ms after startOffset,
        // and the view ends upright.
        List<Animation> animationList = new ArrayList<>();
        int frame = 0;
        //轻轻往顺时针甩
        RotateAnimation rotateAnimation1 = new RotateAnimation(0, 15, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation1.setDuration(75);
        rotateAnimation1.setFillAfter(true);
        rotateAnimation1.setStartOffset(startOffset);

        frame = (int) (startOffset + rotateAnimation1.getDuration());

        //重度往逆时针甩
        RotateAnimation rotateAnimation2 = new RotateAnimation(0, -30, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation2.setDuration(150);
        rotateAnimation2.setFillAfter(true);
        rotateAnimation2.setStartOffset(frame);

        frame = (int) (frame + rotateAnimation2.getDuration());

        //重度往顺时针甩
        RotateAnimation rotateAnimation3 = new RotateAnimation(0, 30, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation3.setDuration(150);
        rotateAnimation3.setFillAfter(true);
        rotateAnimation3.setStartOffset(frame);

        frame = (int) (frame + rotateAnimation3.getDuration());

        //重度往逆时针甩
        RotateAnimation rotateAnimation4 = new RotateAnimation(0, -30, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation4.setDuration(150);
        rotateAnimation4.setFillAfter(true);
        rotateAnimation4.setStartOffset(frame);

        frame = (int) (frame + rotateAnimation4.getDuration());

        //重度往顺时针甩
        RotateAnimation rotateAnimation5 = new RotateAnimation(0, 30, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation5.setDuration(150);
        rotateAnimation5.setFillAfter(true);
        rotateAnimation5.setStartOffset(frame);

        frame = (int) (frame + rotateAnimation5.getDuration());

        //轻轻往逆时针甩
        final RotateAnimation rotateAnimation6 = new RotateAnimation(0, -15, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation6.setDuration(75);
        rotateAnimation6.setFillAfter(true);
        rotateAnimation6.setStartOffset(frame);

        animationList.add(rotateAnimation1);
        animationList.add(rotateAnimation2);
        animationList.add(rotateAnimation3);
        animationList.add(rotateAnimation4);
        animationList.add(rotateAnimation5);
        animationList.add(rotateAnimation6);
        return animationList;
    }

    /** 展示点击角标后的气泡。 */
    private void showSvgaBubble(ImageView view) {
        // Only views with a background get a bubble; in the standard scheme, bindIcon leaves a
        // background only on icons whose app is neither downloaded nor installed.
        if (view == null) {
            return;
        }
        if (!MagicViewUtil.isStandardAppType()) {
            return;
        }

        if (view.getBackground() == null) {
            return;
        }
        if (bubbleSvgaView == null) {
            return;
        }

        // Centres the bubble on the icon: the window position plus half the icon size, minus half
        // the bubble size. For example, an 80 × 80 icon at (100, 200) and a 120 × 120 bubble give
        // (80, 180). With a notch, x is reduced by the notch size to match the container offset
        // set in adaptLayout.
        int[] pos = new int[2];
        view.getLocationInWindow(pos);
        pos[0] += (view.getWidth() / 2);
        pos[1] += (view.getHeight() / 2);
        pos[0] -= (bubbleSvgaView.getWidth() / 2);
        pos[1] -= (bubbleSvgaView.getHeight() / 2);

        // 刘海屏需要减去偏移距离
        if(NotchScreenUtil.hasNotch(context)) {
            pos[0] -= NotchScreenUtil.getNotchUnitSize(context);
        }

        // The bubble's layout params are cast to the RelativeLayout kind, so the bubble must sit
        // directly in a RelativeLayout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bubbleSvgaView.getLayoutParams();
        lp.setMargins(pos[0], pos[1], 0, 0);
        container.updateViewLayout(bubbleSvgaView, lp);

        // Raised before playback starts. The icon's background is removed when the bubble starts,
        // so that icon gets no bubble again until bindIcon resets its background.
        svgaPlaying = true;
        if (svgaEntity != null) {
            bubbleSvgaView.setVideoItem(svgaEntity);
            bubbleSvgaView.setLoops(1);
            view.setBackgroundDrawable(null);
            bubbleSvgaView.startAnimation();
        } else {
            // The first use parses the asset asynchronously and registers the finish callback that
            // clears svgaPlaying; later calls reuse both the parsed entity and that callback.
            SVGAParser parser = new SVGAParser(view.getContext());
            parser.parse(svgaAssetPath, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    svgaEntity = videoItem;
                    svgaEntity.setAntiAlias(true);
                    bubbleSvgaView.setVideoItem(svgaEntity);
                    bubbleSvgaView.setLoops(1);
                    view.setBackgroundDrawable(null);
                    bubbleSvgaView.startAnimation();

                    bubbleSvgaView.setCallback(new SVGACallback() {
                        @Override
                        public void onFinished() {
                            svgaPlaying = false;
                        }

                        @Override
                        public void onPause() {

                        }

                        @Override
                        public void onRepeat() {

                        }

                        @Override
                        public void onStep(int i, double v) {

                        }
                    });
                }

                @Override
                public void onError() {
                }
            });
        }
    }

    /**
     * 获取广告序号
     *
     * @param mMagicViewBean 广告实体
     */
    private String getSeqId(MagicView4LogoBean mMagicViewBean) {
        // Asks GoogleAdPao for the sequence id of the entry's appKey and image path in slot "4".
        return GoogleAdPao.getSeqId(mMagicViewBean.appKey, mMagicViewBean.localImagePath, "4");
    }

    /** 处理巴士车主图标点击。 */
    private void onBusIconClick() {
        //点击巴士乐园
        if (BusinessMarketUtil.checkDownloadMarket()) {
            // Both build kinds send a Umeng bus click event carrying the network type before
            // routing.
            UmengAnalytics.get().sendEvent("5F6B598083B675E2ACC80CE96D034A6C", MagicViewUtil.getNetworkType());
        } else {
            UmengAnalytics.get().sendEvent("29dac04dc1d045e3b9ef0d138a315225", MagicViewUtil.getNetworkType());
        }

        // International builds open the web bus when online, with a write-permission label and the
        // shown flags; offline they give the same no-network feedback as handleItemClick.
        if (ApkUtil.isInternationalApp()) {
            AiolosAnalytics.get().recordEvent("b464ffc7-85e7-4f43-aa3c-35315b593548");
            if (NetUtil.isNetActive()) {
                WebViewPao.openWebNavigator(1);
                //打开网页巴士
                String hasWriteSdcard = "";
                if (App.writeSDCard) {
                    hasWriteSdcard = "有公共目录权限";
                } else {
                    hasWriteSdcard = "无公共目录权限";
                }
                UmengAnalytics.get().sendEventWithMap("4BD8C0FB192E15D0112CE43192E49B66", hasWriteSdcard, "首页网页巴士车");
                isShowing = true;
                hasShown = true;
            } else {
                // 中文情况下，提示并播放无网音效
                if ("zh".equals(UIUtil.getLanguage())) {
                    try {
                        ToastUtil.showToastShort(App.get().getApplicationContext().getString(R.string.setting_net));
                        for (int soundId : soundIds) {
                            MediaPlayerUtil.getInstance().stopSound(soundId);
                        }
                        soundIds.clear();
                        int id = MediaPlayerUtil.getInstance().playSound("sound/nowifi_we_re.mp3", false);
                        soundIds.add(id);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // 其他语言打开无网络提示页面
                    Intent intent = new Intent(context, CommonUnNetworkActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }

            }
        } else {
            //[使用次数]点击
            AiolosAnalytics.get().recordEvent("01C1F9B0-04AE-CD0F-417B-60312BE46E44");

            // Domestic and online: WiFi goes to openLocalBusBox, while mobile data opens the local
            // box if BoxPao allows it and otherwise shows the flow verify dialog. Offline, the
            // local box opens if allowed; otherwise a toast and a sound play.
            if (NetUtil.isNetActive()) {

                AiolosAnalytics.get().endEvent("L765E1135_3D40_0EBD_4786_2314C7E157A0");

                if (NetUtil.isWiFiActive()) {
                    //打开离线图片盒子
                    openLocalBusBox();
                } else {
                    //非WiFi时优先打开本地盒子
                    if (BoxPao.isOpenLocalBox()) {
                        BoxPao.openLocalBox();
                        isShowing = true;
                        hasShown = true;
                    } else {
                        //否则弹出流量验证
                        VerifyPao.showVerify(3, 8462, "巴士车");
                    }
                }

            } else {
                // 离线点击巴士车
                if (BoxPao.isOpenLocalBox()) {
                    BoxPao.openLocalBox();
                    //[使用次数]点击
                    AiolosAnalytics.get().endEvent("L765E1135_3D40_0EBD_4786_2314C7E157A0");
                    isShowing = true;
                    hasShown = true;
                } else {
                    // 无网提示
                    ToastUtil.showToastShort(context.getString(R.string.setting_net));
                    SoundUtil.get().playEffect(R.raw.no_wifi_qiqi);
                }
            }
        }
    }

    /** 设置标签图标。 */
    private void setTagImage(ImageView tagImg, MagicView4LogoBean bean) {
        // Clears the previous image first so a reused badge never shows a stale one; tag "1" and
        // "2" select the two badge drawables, and any other value hides the badge.
        tagImg.setImageBitmap(null);
        if ("1".equals(bean.tag)) {
            tagImg.setImageResource(R.drawable.logo_new_icon);// 新
            tagImg.setVisibility(View.VISIBLE);
        } else if ("2".equals(bean.tag)) {
            tagImg.setImageResource(R.drawable.logo_hot_icon);// 热
            tagImg.setVisibility(View.VISIBLE);
        } else {
            tagImg.setVisibility(View.GONE);
        }
    }

    /**
     * Animates the view's rotation property from downDegree to upDegree over 100 ms, linearly;
     * startWiggle chains four of these.
     */
    private ObjectAnimator createRotation(View view, int downDegree, int upDegree) {
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(view, "rotation", downDegree, upDegree);
        rotationAnimator.setDuration(100);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        return rotationAnimator;
    }

    /**
     * 加载图标
     *
     * @param imageView 图标容器
     */
    private void bindIcon(ImageView imageView) {
        // Reads the bean from the view's tag, and a view without one is left unchanged.
        if (imageView == null) {
            return;
        }
        MagicView4LogoBean mMagicViewBean = null;
        try {
            mMagicViewBean = (MagicView4LogoBean) imageView.getTag();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mMagicViewBean == null) {
            return;
        }

        // The standard scheme sets the background by app state: none when the app is downloaded or
        // installed, the down-arrow background in single state, and the generic icon background
        // otherwise. showSvgaBubble depends on that background being present.
        imageView.setImageBitmap(null);
        //检测apk状态设置背景
        if (MagicViewUtil.isStandardAppType()) {
            if (ApkUtil.isDownloaded(mMagicViewBean.appKey) || ApkUtil.isInstalled(mMagicViewBean.appKey)) {
                imageView.setBackgroundDrawable(null);
            } else {
                if (MagicViewBusAndLogoManger.iconState == MagicViewBusAndLogoManger.STATE_SINGLE) {
                    //替换背景
                    imageView.setBackgroundResource(R.drawable.magic_view_app_icon_bg_down_arrow);
                } else {
                    imageView.setBackgroundResource(R.drawable.magic_view_app_icon_bg);
                }
            }
        }

        //如果是内置广告，上报数量
        if ("default".equals(mMagicViewBean.adType)) {
            // Default ads also report a label made of the network string and the single-app flag
            // joined by an underscore.
            StringBuilder label;
            String networkStr = NetUtil.getNetString();
            String onlyApp = DeviceInfoManager.get().isOnlyOneJalnorenAppStr();
            label = new StringBuilder(networkStr);
            label.append("_");
            label.append(onlyApp);
            //默认图展示
            UmengAnalytics.get().sendEventWithMap("2FC9476BFA62A16B52704E7D581EFE96", "左下角", label.toString());
        }

        //推送数据只上报推送展示
        if (!TextUtils.isEmpty(mMagicViewBean.pushId)) {
            // Exposure reporting mirrors the click reporting in handleItemClick: push entries
            // report only the push, and others send an oid exposure for non-default ads plus one
            // Umeng event.
            UmengAnalytics.get().sendEvent("2fc7a3dadef04b5b8cf1c0a304958401", mMagicViewBean.pushId);
        } else {
            if (!BusinessAdUtil.isDefaultAd(mMagicViewBean.adType)) {
                AppAdManager.get().sendAiolos4OidDataWithExposure("4", mMagicViewBean.oid);
            }

            // 图标曝光
            if (BusinessMarketUtil.checkDownloadMarket()) {
                if ("default".equals(mMagicViewBean.adType)) {
                    UmengAnalytics.get().sendEventWithMap(
                            "86CC48DC7E10C39C01A5630FD417A9D5",
                            "默认图",
                            mMagicViewBean.appKey);
                } else {
                    UmengAnalytics.get().sendEventWithMap(
                            "86CC48DC7E10C39C01A5630FD417A9D5",
                            MagicViewUtil.getAgeRangeText(mMagicViewBean.mediaAge),
                            mMagicViewBean.adId);
                }
            } else {
                if ("default".equals(mMagicViewBean.adType)) {
                    UmengAnalytics.get().sendEventWithMap(
                            "17F77EC9B8EDFFAD3BE7D799720434F8",
                            "默认图",
                            mMagicViewBean.appKey);
                } else if (TextUtils.equals("uninstall", mMagicViewBean.adType)) {
                    UmengAnalytics.get().sendEventWithMap(
                            "9ED61DECED8CF15E3DFFA4B876E0A2F9",
                            "曝光",
                            mMagicViewBean.appKey);
                } else {
                    UmengAnalytics.get().sendEventWithMap(
                            "17F77EC9B8EDFFAD3BE7D799720434F8",
                            MagicViewUtil.getAgeRangeText(mMagicViewBean.mediaAge),
                            mMagicViewBean.adId);
                }
            }
        }

        // The 1-based position in adList selects the exposure event for each build kind, and an
        // entry not found in adList sends none of these events.
        int position = 1;
        for (int i = 0; i < adList.size(); i++) {
            if (adList.get(i).appKey.equals(mMagicViewBean.appKey)) {
                position = i + 1;

                if (ApkUtil.isInternationalApp()) {
                    //图标展示
                    if ("default".equals(mMagicViewBean.adType)) {
                        AiolosAnalytics.get().recordEvent("2fbc6771-c747-49bd-a570-df77e84b14ed", mMagicViewBean.appKey, "默认配置");
                    } else {
                        AiolosAnalytics.get().recordEvent("2fbc6771-c747-49bd-a570-df77e84b14ed", mMagicViewBean.appKey, "在线配置");
                    }
                } else {
                    AiolosAnalytics.get().recordEvent("DFA9AAAE-6D9A-1157-24AD-D640242BA023", "" + position, mMagicViewBean.appKey);
                    AiolosUtil.Companion.sendSelfSequenceEvent(
                            "FCBCF842A_F324_D202_CD03_37AEB6089F5A",
                            mMagicViewBean.adType, mMagicViewBean.mediaType, mMagicViewBean.sequenceNumber, mMagicViewBean.appKey);

                }
                break;
            }
        }

        //上报数据
        if (useDomesticAd) {
            // Show counters depend on useDomesticAd. When it is true, uninstall entries count apk
            // shows and default entries write a show time. Otherwise adType, ident, updateTime and
            // showNum must all be non-empty. Keys join a type and the ident around "_4_", using
            // adType on international builds and mediaType elsewhere; for example "m" and "7" give
            // "m_4_7".
            if (TextUtils.equals("uninstall", mMagicViewBean.adType)) {//写本地接口请求过来的，apk的展示数量
                //[计数]巴士车展示的apk数量，
                BBAdSystemPao.writeLocalApkShowNum("4", mMagicViewBean.appKey, mMagicViewBean.adType);
            } else if (TextUtils.equals("default", mMagicViewBean.adType)) {
                BBAdSystemPao.writeShowTime(mMagicViewBean.mediaType + "_4_" + mMagicViewBean.ident, mMagicViewBean.updateTime, mMagicViewBean.showNum, mMagicViewBean.mediaType);
            }
        } else {
            if (!(TextUtils.isEmpty(mMagicViewBean.adType) || TextUtils.isEmpty(mMagicViewBean.ident)
                    || TextUtils.isEmpty(mMagicViewBean.updateTime) || TextUtils.isEmpty(mMagicViewBean.showNum))) {
                if (ApkUtil.isInternationalApp()) {
                    //[计数]巴士车展示的apk数量，
                    GoogleAdPao.writeShowTime(mMagicViewBean.adType + "_4_" + mMagicViewBean.ident, mMagicViewBean.updateTime, mMagicViewBean.showNum);
                } else {
                    //[计数]巴士车展示的apk数量，
                    BBAdSystemPao.writeShowTime(mMagicViewBean.mediaType + "_4_" + mMagicViewBean.ident, mMagicViewBean.updateTime, mMagicViewBean.showNum, mMagicViewBean.mediaType);
                }
            }
        }

        //设置图标
        if (!TextUtils.isEmpty(mMagicViewBean.localImagePath)) {
            // Asset paths load from assets, GIFs go through Glide, and everything else loads as a
            // file bitmap.
            if (mMagicViewBean.localImagePath.startsWith("res/img/")) {
                imageView.setImageBitmap(BitmapUtil.getBitmapFromAssets(mMagicViewBean.localImagePath));
            } else if (mMagicViewBean.localImagePath.endsWith(".gif")) {
                // Glide keeps its request in the view's tag and rejects a view that carries
                // another tag. The bean is therefore removed for the into call and put back
                // afterwards, because click handling and playIconsSlideIn read it there.
                MagicView4LogoBean bean = (MagicView4LogoBean) imageView.getTag();
                imageView.setTag(null);

                RequestOptions options = new RequestOptions();
                options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);

                Glide.with(App.get())
                        .asGif()
                        .load(mMagicViewBean.localImagePath)
                        .apply(options)
                        .into(imageView);

                imageView.setTag(bean);
            } else {
                imageView.setImageBitmap(BitmapUtil.getBitmapFromPath(mMagicViewBean.localImagePath));
            }
        }
        //显示当前图标
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * Four scale steps pivot at the bottom centre and compose in the set: 0.7, then × 1.69 ≈ 1.18,
     * × 0.75 ≈ 0.89, and × 1.13 ≈ 1.00. The view squashes, bounces and settles near full size. The
     * steps start at startOffset plus 0, 150, 392 and 542 ms, and the sequence ends at 600 ms.
     */
    private List<Animation> createScaleAnimations(int startOffset) {
        List<Animation> animationList = new ArrayList<>();
        int frame = 0;

        //缩小
        ScaleAnimation scaleAnimation1 = new ScaleAnimation(1.0f, 0.7f,
                1.0f, 0.7f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        scaleAnimation1.setDuration(150);
        scaleAnimation1.setFillAfter(true);
        scaleAnimation1.setStartOffset(startOffset);

        frame = (int) (startOffset + scaleAnimation1.getDuration());

        //回弹
        ScaleAnimation scaleAnimation2 = new ScaleAnimation(1.0f, 1.69f,
                1.0f, 1.69f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        scaleAnimation2.setDuration(242);
        scaleAnimation2.setFillAfter(true);
        scaleAnimation2.setStartOffset(frame);

        frame = (int) (frame + scaleAnimation2.getDuration());

        //缩小
        ScaleAnimation scaleAnimation3 = new ScaleAnimation(1.0f, 0.75f,
                1.0f, 0.75f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        scaleAnimation3.setDuration(150);
        scaleAnimation3.setFillAfter(true);
        scaleAnimation3.setStartOffset(frame);

        frame = (int) (frame + scaleAnimation3.getDuration());

        //回弹
        final ScaleAnimation scaleAnimation4 = new ScaleAnimation(1.0f, 1.13f,
                1.0f, 1.13f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        scaleAnimation4.setDuration(58);
        scaleAnimation4.setFillAfter(true);
        scaleAnimation4.setStartOffset(frame);

        animationList.add(scaleAnimation1);
        animationList.add(scaleAnimation2);
        animationList.add(scaleAnimation3);
        animationList.add(scaleAnimation4);
        return animationList;
    }

}
