/*
 * Plays a scripted gift-box reveal on an already inflated view tree and tears it down afterwards.
 * startExitAnimation resets the scene and starts the entrance on the mouth, body and seal layers.
 * The end of the mouth's set calls playGiftOpenAnimation, whose end fires the particle burst and,
 * 500 ms later, playIconEntrance. Once the icon has settled, the light layers, a long-running
 * particle stream and possibly the close button appear, onShown is called, and finishMagicView is
 * scheduled after getDelayMillis. finishMagicView clears animations and particles, hides the root,
 * resets the static running flag, switches scene and posts a bus message, while subclasses adjust
 * the hold time and hook through getDelayMillis and onShown.
 */
package com.jalnoren.plugin.magicview.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalnoren.app.App;
import com.jalnoren.managers.MainViewActivatingManager;
import com.jalnoren.plugin.magicview.R;
import com.jalnoren.utils.RxBus;
import com.jalnoren.utils.UIUtil;
import com.plattysoft.leonids.ParticleSystem;
import com.superdo.magina.autolayout.AutoLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 神奇魔法球 - 小面具的基类
 */
@SuppressWarnings("WeakerAccess")
public class MagicViewLittleMaskingBase {
    /**
     * Static, so one flag is shared by every instance. The delayed auto-exit only calls
     * finishMagicView while it is true, and finishMagicView sets it false, so finishing earlier
     * makes the pending exit do nothing.
     */
    public static boolean running = false; // 当前是否有魔法球正在执行动画

    protected static int initialState = 1;
    /**
     * Static and left at its default of 0. Because delayState also starts at 0, the check after
     * the icon entrance compares 0 with 0 and shows the close button unless one of the two is
     * changed.
     */
    protected static int closeState;

    protected View rootView;
    protected Context context;

    public ImageView giftMouth;
    public ImageView giftBody;
    protected ImageView giftSeal;
    protected ImageView appIcon;
    protected RelativeLayout particleLayout;
    protected RelativeLayout lightParticleLayout;
    protected RelativeLayout closeButton;
    protected ImageView lightLayout;
    protected ImageView lightLayout1;
    protected View clickLayout;

    /**
     * One slot per burst drawable in emitParticles. The slots stay null until that runs, which is
     * why stopAllAnimations checks each entry.
     */
    protected ParticleSystem[] particleSystems = new ParticleSystem[5];
    /**
     * The continuous stream around the icon, created in emitLightParticles. It is null until then
     * and is stopped both when the reveal restarts and when the view finishes.
     */
    protected ParticleSystem bigParticleSystem;

    protected int delayState = 0; // 延迟显示步骤编号, 与closeState相同时显示关闭按钮

    /**
     * Every child view is looked up once here, so rootView must already contain all ten ids.
     * findViewById returns null for a missing id, and that only surfaces later as a
     * NullPointerException when the field is used.
     */
    public MagicViewLittleMaskingBase(View rootView) {
        this.rootView = rootView;
        context = rootView.getContext();

        giftMouth = (ImageView) rootView.findViewById(R.id.magic_view_recommend_app_gift_mouth);
        giftBody = (ImageView) rootView.findViewById(R.id.magic_view_recommend_app_gift_body);
        giftSeal = (ImageView) rootView.findViewById(R.id.magic_view_recommend_app_gift_seal);
        particleLayout = (RelativeLayout) rootView.findViewById(R.id.magic_view_recommend_app_particle_layout);
        appIcon = (ImageView) rootView.findViewById(R.id.magic_view_recommend_app_icon);
        lightParticleLayout = (RelativeLayout) rootView.findViewById(R.id.magic_view_recommend_app_light_particle_layout);
        lightLayout = (ImageView) rootView.findViewById(R.id.magic_view_recommend_app_light_layout);
        lightLayout1 = (ImageView) rootView.findViewById(R.id.magic_view_recommend_app_light_layout1);
        closeButton = (RelativeLayout) rootView.findViewById(R.id.magic_view_recommend_app_close_btn);
        clickLayout = rootView.findViewById(R.id.magic_view_recommend_app_click_layout);
    }

    /**
     * 播放礼物入场及开盖动画
     */
    protected void startExitAnimation() {
        // Resets the scene to the closed gift before replaying the reveal. Icon, lights and close
        // button are hidden, and the seal is shown so the open step can launch it.
        closeButton.setVisibility(View.INVISIBLE); // 关闭按钮隐藏
        appIcon.setVisibility(View.INVISIBLE); // icon消失
        giftSeal.setVisibility(View.VISIBLE); // gift封口待命发射
        lightLayout.setVisibility(View.INVISIBLE); // 背景放射光消失
        lightLayout1.setVisibility(View.INVISIBLE); // 背景核心光消失
        // 停止中央持续粒子的发射
        if (bigParticleSystem != null) {
            bigParticleSystem.stopEmitting();
            bigParticleSystem.cancel();
        }
        // 礼物入场动画
        AnimationSet holdAnimationSet = createEntranceSet();
        // Only the mouth's set is kept in holdAnimationSet, so only its end triggers the open
        // step; body and seal get equal sets of their own. Each set lasts 1350 ms: a 500 ms
        // zoom-in, a shake from 500 to 1250 ms, then a 100 ms jump.
        giftMouth.startAnimation(holdAnimationSet);
        giftBody.startAnimation(createEntranceSet());
        giftSeal.startAnimation(createEntranceSet());
        // 入场完毕后开盖
        holdAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            // Fires when the mouth's entrance ends, at about 1350 ms. Attaching the listener after
            // startAnimation still works because the animation only begins on a later draw pass.
            @Override
            public void onAnimationEnd(Animation animation) {
                // 入场完毕, 执行开盖动画
                playGiftOpenAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    // 停止所有动画
    protected void stopAllAnimations() {
        // Clearing drops the fill-after transforms these views hold, and the invalidate calls
        // below request a redraw so the views repaint without them.
        giftMouth.clearAnimation();
        giftBody.clearAnimation();
        giftSeal.clearAnimation();
        appIcon.clearAnimation();
        lightLayout.clearAnimation();
        lightLayout1.clearAnimation();

        giftMouth.invalidate();
        giftBody.invalidate();
        giftSeal.invalidate();
        appIcon.invalidate();
        lightLayout.invalidate();
        lightLayout1.invalidate();
        // 停止所有粒子的发射
        for (ParticleSystem particleSystem : particleSystems) {
            // stopEmitting stops new particles being created and cancel ends the system's running
            // animation.
            if (particleSystem != null) {
                particleSystem.stopEmitting();
                particleSystem.cancel();
            }
        }
        // 停止中央持续粒子的发射
        if (bigParticleSystem != null) {
            bigParticleSystem.stopEmitting();
            bigParticleSystem.cancel();
        }
    }

    // 礼物开盖动画
    protected void playGiftOpenAnimation() {
        /*
         * 打开盖子的动画参数
         * 第一次缩放持续0.1s, X轴不缩放, Y轴缩放到0.7f, 从底部中点开始
         * 第二次缩放持续0.1s, X轴从1缩放到0.7f, Y轴从1缩放到1.43f, 从底部中点开始
         * 第三次缩放持续0.1s, X轴从1缩放到1.43f, Y轴不缩放, 从底部中点开始
         * */
        AnimationSet openAnimationSet = new AnimationSet(true);
        // Both scale steps pivot on the bottom centre (0.5, 1.0) so the gift squashes onto its
        // base, and passing true to AnimationSet makes the children use the set's interpolator.
        // With fillAfter the scales compose: Y goes from 1 to 0.7 in the first 100 ms, then X is
        // multiplied by 0.7 and Y by 1.43 in the next 100 ms, so Y ends near 1.0 (0.7 × 1.43 ≈
        // 1.0).
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.7f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 1.0f);
        scaleAnimation.setDuration(100);
        scaleAnimation.setStartOffset(0);
        scaleAnimation.setFillAfter(true);
        openAnimationSet.addAnimation(scaleAnimation);
        scaleAnimation = new ScaleAnimation(1.0f, 0.7f, 1.0f, 1.43f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 1.0f);
        scaleAnimation.setDuration(100);
        scaleAnimation.setStartOffset(100);
        scaleAnimation.setFillAfter(true);
        openAnimationSet.addAnimation(scaleAnimation);
        // 克隆一个全新的open动画, 因为动画不可以被多次使用, 不知道原理
        AnimationSet closeAnimationSet = new AnimationSet(true);
        // Adds the same two scale objects to a second set, not copies, so the seal squashes along
        // with the mouth. This happens before the third scale is added, so the seal's set never
        // receives that step.
        for (Animation animation : openAnimationSet.getAnimations()) {
            closeAnimationSet.addAnimation(animation);
        }
        // 一闪之后打开, 然后关闭
        scaleAnimation = new ScaleAnimation(1.0f, 1.43f, 1.0f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 1.0f);
        // The third step, from 200 to 300 ms, multiplies X by 1.43, which cancels the earlier 0.7
        // (0.7 × 1.43 ≈ 1.0). The open set therefore ends at 300 ms with the mouth back near full
        // size.
        scaleAnimation.setDuration(100);
        scaleAnimation.setStartOffset(200);
        scaleAnimation.setFillAfter(true);
        openAnimationSet.addAnimation(scaleAnimation);
        // 嘴开了
        giftMouth.startAnimation(openAnimationSet);
        // Filled after the third scale was added, so this set holds all three steps and the body
        // follows the mouth exactly. It is started on giftBody.
        AnimationSet sealAnimationSet = new AnimationSet(true);
        for (Animation animation : openAnimationSet.getAnimations()) {
            sealAnimationSet.addAnimation(animation);
        }
        // 身体播放相同的动画
        giftBody.startAnimation(sealAnimationSet);
        // 放炮
        openAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            // Runs when the mouth's 300 ms open ends. The burst fires at once, and the icon
            // entrance is posted through UIUtil.postTaskDelay with a further 500 ms delay.
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 开始发射粒子
                emitParticles();
                // 稍微停顿一下
                UIUtil.postTaskDelay(new Runnable() {
                    @Override
                    public void run() {
                        // 播放icon的两段式入场动画
                        playIconEntrance();
                    }
                }, 500);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // 封口旋转飞出
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        // The seal spins one full turn about its centre from 200 to 900 ms, after the squash it
        // shares with the mouth, in step with the translation below.
        rotateAnimation.setDuration(700);
        rotateAnimation.setStartOffset(200);
        rotateAnimation.setFillAfter(true);
        // Moves right by half the screen width plus 423 scaled units and up by half the height
        // plus 428. For example, width 1920, height 1080 and unit size 1.0 give dx = 960 + 423 =
        // 1383 px and dy = -540 - 428 = -968 px.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                0,
                App.getGameConf().getWidth() / 2 + (int) (423 * AutoLayout.getUnitSize()),
                0,
                -App.getGameConf().getHeight() / 2 - (int) (428 * AutoLayout.getUnitSize()));
        translateAnimation.setDuration(700);
        translateAnimation.setStartOffset(200);
        translateAnimation.setFillAfter(true);
        closeAnimationSet.addAnimation(rotateAnimation);
        closeAnimationSet.addAnimation(translateAnimation);
        giftSeal.startAnimation(closeAnimationSet);
        // Hides the seal when its 900 ms set ends; otherwise fillAfter would leave it drawn at its
        // translated, rotated end state.
        closeAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 消失
                giftSeal.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    // 魔法图标闪现
    protected void playIconEntrance() {
        // Made visible again because startExitAnimation hid it. The icon then grows from zero size
        // about its centre while sliding up, both over 1000 ms.
        appIcon.setVisibility(View.VISIBLE);
        AnimationSet iconEntranceAnimationSet = new AnimationSet(true);
        // 1, 从0开始放大到原尺寸, 持续1s, 中心点居中
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setFillAfter(true);
        // 2, 从下方移入
        int[] location = new int[2];
        giftBody.getLocationOnScreen(location);
        // Starts half the screen height below its layout position and ends at offset 0. On a 1080
        // px tall screen it starts 540 px lower.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                0,
                0,
                App.getGameConf().getHeight() / 2,
                0);
        translateAnimation.setDuration(1000);
        translateAnimation.setFillAfter(true);
        // 动画组合添加
        iconEntranceAnimationSet.addAnimation(scaleAnimation);
        iconEntranceAnimationSet.addAnimation(translateAnimation);
        // 执行动画
        appIcon.startAnimation(iconEntranceAnimationSet);
        // Everything shown after the icon settles hangs off this set's end, about 1000 ms after it
        // starts. The adapter lets this listener override only onAnimationEnd.
        iconEntranceAnimationSet.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // 显示后置元素
                lightLayout.setVisibility(View.VISIBLE);
                // A fixed 30° view rotation, with the looping rotate animation applied on top of
                // it.
                lightLayout.setRotation(30);
                lightLayout.setAlpha(50);
                lightLayout1.setVisibility(View.VISIBLE);
                lightLayout1.setAlpha(50);
                // 背景后置种种元素开启动画
                lightLayout.startAnimation(createLightAnimation(15000));
                // The two periods differ, 15 s against 30 s per full turn, so the two light layers
                // turn at different speeds until their animations are cleared.
                lightLayout1.startAnimation(createLightAnimation(30000));
                // 中央粒子持续发射
                emitLightParticles();
                // 关闭按钮显示(当需要时)
                if (delayState == closeState) {
                    // Shown only when delayState equals closeState. With both at their default of
                    // 0, it is shown on every run.
                    closeButton.setVisibility(View.VISIBLE);
                }
                // 子类扩展
                onShown();
                // Schedules the automatic finish getDelayMillis() ms after the icon settles, which
                // is 12000 ms unless a subclass overrides it.
                UIUtil.postTaskDelay(new Runnable() {
                    @Override
                    public void run() {
                        // The flag is read when the task runs, not when it is posted. If
                        // finishMagicView already ran and cleared it, this exit is skipped.
                        if (running) { // 还活着
                            // 执行自动退出
                            finishMagicView();
                        }
                    }
                }, getDelayMillis());
            }
        });
    }

    /**
     * 销毁界面
     */
    public void finishMagicView() {
        // 停止所有动画避免持有,结束View
        stopAllAnimations();
        // 隐藏view
        rootView.setVisibility(View.GONE);
        // 正常销毁, 通知自由
        running = false;
        // 进入下次场景
        MainViewActivatingManager.intoWelcomeScene();
        // Runs last, so by now animations and particles are stopped, the root is GONE and running
        // is false. Nothing guards against repeat calls, so each call to finishMagicView posts one
        // more message.
        RxBus.get().post("MAGIC_VIEW", new MagicViewMessageBean(14, ""));
    }

    /**
     * 礼物入场: 放大移入, 摇晃, 弹起
     */
    protected AnimationSet createEntranceSet() {
        // The set's length is its latest child end, here 1350 ms, which is when the mouth's
        // listener fires.
        AnimationSet entranceSet = new AnimationSet(true);
        // 1.放大
        int startX = App.getGameConf().getWidth() / 2 - (int) (345 * AutoLayout.getUnitSize() / 2);
        // Offsets are in pixels scaled by AutoLayout units. With width 1920 and unit size 1.0,
        // startX = 960 - 172 = 788 px and startY = 175 - 107 = 68 px, since the int casts drop the
        // halves of 172.5 and 175.5.
        int startY = (int) (351 * AutoLayout.getUnitSize() / 2) - (int) (428 * AutoLayout.getUnitSize() / 4);
        // Negative for any screen taller than 428 units. At height 1080 with unit size 1.0 it is
        // 214 - 540 = -326 px, so the box rises by that much while zooming in.
        int endY = (int) (428 * AutoLayout.getUnitSize() / 2) - App.getGameConf().getHeight() / 2;
        TranslateAnimation translateAnimation = new TranslateAnimation(
                startX,
                0,
                startY,
                endY);
        translateAnimation.setDuration(500);
        translateAnimation.setFillAfter(true);
        // Zooms from nothing to full size about the centre, over the same 500 ms as the move.
        ScaleAnimation scale = new ScaleAnimation(0, 1.0f, 0, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(500);
        scale.setFillAfter(true);
        entranceSet.addAnimation(scale);
        entranceSet.addAnimation(translateAnimation);
        // 2.摇晃
        List<Animation> shake = createShakeAnimations(500);
        // The shake steps take start offsets from 500 ms, right after the zoom, and the last one
        // ends at 1250 ms.
        for (Animation animation : shake) {
            entranceSet.addAnimation(animation);
        }
        // 3.爆炸
        TranslateAnimation bombAnimation = new TranslateAnimation(
                0,
                0,
                0,
                -endY);
        // Moves by -endY, starting at 1250 ms right after the shake. Translations in a set add up,
        // so the net y offset returns to 0 at 1350 ms, for example -326 + 326.
        bombAnimation.setDuration(100);
        bombAnimation.setStartOffset(1250);
        bombAnimation.setFillAfter(true);
        entranceSet.addAnimation(bombAnimation);
        return entranceSet;
    }

    /**
     * 放炮
     */
    protected void emitParticles() {
        int[] location = new int[2];
        giftBody.getLocationOnScreen(location);
        // The five drawables map one-to-one onto the particleSystems slots, by index.
        Resources res = particleLayout.getResources();
        Drawable[] drawables = new Drawable[]{
                res.getDrawable(R.drawable.magic_view_recommend_app_particle1),
                res.getDrawable(R.drawable.magic_view_recommend_app_particle2),
                res.getDrawable(R.drawable.magic_view_recommend_app_particle3),
                res.getDrawable(R.drawable.magic_view_recommend_app_particle4),
                res.getDrawable(R.drawable.magic_view_recommend_app_particle5)
        };

        float unitSize = AutoLayout.getUnitSize();
        for (int i = 0; i < 5; i++) { // 5种粒子各发射一组
            // Each run replaces the slot with a new system of at most 10 particles, each living
            // 5000 ms. Emitting 5 per second for 2000 ms gives about 10 particles, which matches
            // that cap.
            particleSystems[i] = new ParticleSystem(particleLayout, 10, drawables[i], 5000);
            // Angles 225 to 315 aim the burst upward in a 90° cone, and the acceleration at 90°
            // pulls the particles back down. Each particle fades over its last 4500 ms.
            particleSystems[i].setSpeedModuleAndAngleRange(0.1f, 0.3f, 225, 315)
                    .setRotationSpeed(30)
                    .setScaleRange(unitSize * 0.5f, unitSize * 1.5f)
                    .setAcceleration(0.0002f, 90)
                    .setFadeOut(4500)
                    .emit(location[0] + giftBody.getWidth() / 2, location[1] + giftBody.getHeight() / 2, 5, 2000);
        }

    }

    /**
     * 背景光粒子持续发射
     */
    protected void emitLightParticles() {
        int[] location = new int[2];
        // Centred on appIcon's screen position, which is read only after its entrance animation
        // has ended.
        appIcon.getLocationOnScreen(location);
        float unitSize = AutoLayout.getUnitSize();
        bigParticleSystem = new ParticleSystem(lightParticleLayout, 100, lightParticleLayout.getResources().getDrawable(R.drawable.magic_view_recommend_app_particle), 2000);
        // At 15 particles per second with a 2000 ms life, about 30 are alive at once, well under
        // the cap of 100. The emit time of 30 × 60 × 1000 ms, which is 30 minutes, keeps it
        // running until it is stopped.
        bigParticleSystem.setSpeedModuleAndAngleRange(0.01f, 0.2f, 0, 360)
                .setRotationSpeed(30)
                .setScaleRange(unitSize * 1f, unitSize * 2.5f)
                .setAcceleration(0f, 90)
                .setFadeOut(500)
                .emit(location[0] + appIcon.getWidth() / 2, location[1] + appIcon.getHeight() / 2, 15, 30 * 60 * 1000);
    }

    /**
     * 背景光淡入并持续旋转的动画
     */
    protected AnimationSet createLightAnimation(int duration) {
        // duration is the time for one full turn in ms; callers pass 15000 and 30000. The fade-in
        // always takes 500 ms.
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(500);
        animation.setFillAfter(true);
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        // -1 equals Animation.INFINITE, so the rotation is asked to repeat without end.
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setDuration(duration);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setFillAfter(true);
        animationSet.addAnimation(animation);
        animationSet.addAnimation(rotateAnimation);
        return animationSet;
    }

    /**
     * 摇晃动画
     */
    protected List<Animation> createShakeAnimations(int timeOffset) {
        int deltaAngle;
        // The vertical app type gets a smaller swing of 7° instead of 15°.
        if (MagicViewUtil.isVerticalAppType()) {
            deltaAngle = 7;
        } else {
            deltaAngle = 15;
        }
        List<Animation> shakeAnimations = new ArrayList<>();
        RotateAnimation animation;
        // sum carries each step's start offset. With timeOffset 500, the steps start at 500, 575,
        // 725, 875, 1025 and 1175 ms, and the last ends at 1250 ms.
        int sum = timeOffset;
        // The six steps rotate by +d, -2d, +2d, -2d, +2d and -d, which compose to 0 so the box
        // ends upright. With d = 15, the angle goes 15, -15, 15, -15, 15, 0.
        animation = new RotateAnimation(0, deltaAngle, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        // Half-angle steps get half the time, so the swing speed stays the same: 15° in 75 ms
        // equals 30° in 150 ms.
        animation.setDuration(75);
        animation.setFillAfter(true);
        animation.setStartOffset(sum);
        sum += animation.getDuration();
        shakeAnimations.add(animation);
        animation = new RotateAnimation(0, -deltaAngle * 2, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(150);
        animation.setFillAfter(true);
        animation.setStartOffset(sum);
        sum += animation.getDuration();
        shakeAnimations.add(animation);
        animation = new RotateAnimation(0, deltaAngle * 2, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(150);
        animation.setFillAfter(true);
        animation.setStartOffset(sum);
        sum += animation.getDuration();
        shakeAnimations.add(animation);
        animation = new RotateAnimation(0, -deltaAngle * 2, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(150);
        animation.setFillAfter(true);
        animation.setStartOffset(sum);
        sum += animation.getDuration();
        shakeAnimations.add(animation);
        animation = new RotateAnimation(0, deltaAngle * 2, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(150);
        animation.setFillAfter(true);
        animation.setStartOffset(sum);
        sum += animation.getDuration();
        shakeAnimations.add(animation);
        animation = new RotateAnimation(0, -deltaAngle, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(75);
        animation.setFillAfter(true);
        animation.setStartOffset(sum);
        shakeAnimations.add(animation);
        return shakeAnimations;
    }

    /**
     * 获取自动退出前的显示时长
     */
    protected int getDelayMillis() {
        // Milliseconds from the end of the icon entrance to the automatic finish. Subclasses
        // override it to hold the view longer or shorter.
        return 12000;
    }

    // 各子类可以自定控制模块的持续显示逻辑放在这个位置
    protected void onShown() {
    }

    /**
     * Implements all three callbacks as empty methods so that a listener can override just one. It
     * is an inner, non-static class, so each instance keeps a reference to its enclosing object.
     */
    public class AnimationListenerAdapter implements Animation.AnimationListener {
        protected AnimationListenerAdapter() {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
