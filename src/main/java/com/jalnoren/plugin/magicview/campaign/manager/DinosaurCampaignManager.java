/*
 * Tracks how long the app stays in the foreground once a campaign is shown, and asks the request
 * helper to save a hammer when the single-session total reaches a threshold. The eager singleton
 * holds a run-time bean, the start of the current interval and some flags. startTiming creates the
 * bean and stamps the clock, background and foreground callbacks bank or restart the interval, and
 * game-page callbacks run the eligibility check on the welcome page. tryShowCampaign sets the
 * shown flag that gates those callbacks, and recordPosition stores a view centre that
 * scheduleHammerAnim checks before opening a hammer activity.
 */
package com.jalnoren.plugin.magicview.campaign.manager;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jalnoren.app.App;
import com.jalnoren.app.AppGlobal;
import com.jalnoren.plugin.magicview.campaign.activity.ShowHammer4VerticalActivity;
import com.jalnoren.plugin.magicview.campaign.activity.ShowHammerActivity;
import com.jalnoren.plugin.magicview.campaign.bean.DinosaurCampaignRunTimeBean;
import com.jalnoren.plugin.magicview.campaign.helper.DinosaurCampaignRequestHelper;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.TimeUtil;
import com.jalnoren.utils.UIUtil;
import com.google.gson.Gson;
import com.ralbetec.jalnoren.base.BBHelper;

/**
 * Desc: 恐龙期运行时长管理管理类
 */
public class DinosaurCampaignManager {

    public static final String LOG_TAG = "恐龙2期";
    public static final String SINGLE_RUN_TIME_DATA_KEY = "DINOSAUR_CAMPAIGN_SINGLE_RUN_TIME_DATA";
    private static DinosaurCampaignManager INSTANCE = new DinosaurCampaignManager();

    /**
     * Threshold in the same units as TimeUtil.getTimes(); getRequiredRunTime swaps it for 10 in
     * debug builds.
     */
    private static final long requiredRunTime = 180;

    private DinosaurCampaignRunTimeBean runTimeBean;
    /**
     * Start of the interval not yet added to the bean; accumulateRunTime and onReturnForeground
     * move it forward.
     */
    private long lastTimestamp;
    /**
     * Set by the first tryShowCampaign call and never reset by any method here, so later calls do
     * nothing.
     */
    private boolean requested;
    /**
     * Gates onEnterBackground, onReturnForeground, onLeaveGamePage and the goBackToHomePage
     * branch; set even if the user-info request later fails.
     */
    private boolean shown;

    private boolean inHomePage;

    /**
     * A value of 0 means not recorded yet; recordPosition and scheduleHammerAnim both rely on
     * that.
     */
    private float positionX, positionY;

    /**
     * @return 获取Manager对象
     */
    public static DinosaurCampaignManager getInstance() {
        return INSTANCE;
    }

    /**
     * 重置计时时间 单次
     */
    private void resetRunTimeBean() {
        if (runTimeBean != null) {
            runTimeBean.clearSingleRunTime();
        }
    }

    /**
     * 清空数据
     */
    public void clearData() {
        BBLogUtil.e(LOG_TAG, "清空数据");
        resetRunTimeBean();
        // Clearing the bean's single run time before dropping the reference also zeroes the value
        // on that bean object itself.
        runTimeBean = null;
    }

    /**
     * 开启计时
     */
    public void startTiming() {
        BBLogUtil.e(LOG_TAG, "开启计时");
        runTimeBean = new DinosaurCampaignRunTimeBean();
        // 清空计时时间 单次
        runTimeBean.clearSingleRunTime();
        //新的活动
        BBLogUtil.e(LOG_TAG, "新活动，开始");
        // Starts the first interval; without it the first accumulation would measure from 0 or
        // from a previous campaign's stamp.
        lastTimestamp = TimeUtil.getTimes();
    }

    /**
     * 累加时间 单次
     */
    private void accumulateRunTime() {
        // Needs a non-null runTimeBean, which every caller checks first. Example: lastTimestamp
        // 100 and now 130 adds 30, saves the bean as JSON under SINGLE_RUN_TIME_DATA_KEY, then
        // restamps to 130 so those 30 are not counted twice.
        long accumulate = TimeUtil.getTimes() - lastTimestamp;
        BBLogUtil.e(LOG_TAG, "累计时长 = " + accumulate);
        runTimeBean.cumulativeRunTime(accumulate);
        String json = new Gson().toJson(runTimeBean);
        SpUtil.putString(SINGLE_RUN_TIME_DATA_KEY, json);
        lastTimestamp = TimeUtil.getTimes();
    }

    /**
     * 检测时长，满足时发起请求
     */
    private void requestIfEligible() {
        if (isRunTimeSatisfied()) {
            BBLogUtil.e(LOG_TAG, "满足时长条件要请求");
            DinosaurCampaignRequestHelper.saveHammer();
        } else {
            BBLogUtil.e(LOG_TAG, "不满足时长条件，不要请求");
        }
    }

    /**
     * 判断是否满足请求的触发条件-累计当前单次时长是否满足要求时长
     */
    private boolean isRunTimeSatisfied() {
        // Calling getSingleRunTime also banks the running interval, so each check updates and
        // persists the total.
        return getSingleRunTime() >= getRequiredRunTime();
    }

    /**
     * 获取需求累计的时间
     */
    private long getRequiredRunTime() {
        if (BBHelper.isDebug()) {
            return 10;
        }
        return requiredRunTime;
    }

    /**
     * 获取累计时间 单次
     */
    private long getSingleRunTime() {
        // With no bean the result stays 0, which is below either threshold (10 or 180), so no
        // request is made.
        long runTime = 0;
        if (runTimeBean != null) {
            //日常累加
            accumulateRunTime();
            runTime = runTimeBean.getSingleRunTime();
        }
        BBLogUtil.e(LOG_TAG, "获取单次时长 =" + runTime);
        return runTime;
    }

    /**
     * 进入后台
     */
    public void onEnterBackground() {
        if (isCampaignShown()) {
            BBLogUtil.e(LOG_TAG, "退到后台");
            if (!hasRunTimeBean()) {
                return;
            }
            // Banks the time up to the switch to background; onReturnForeground then restarts the
            // clock, so time spent in the background is never added.
            accumulateRunTime();
        } else {
            BBLogUtil.e(LOG_TAG, "退到后台，还未展示恐龙活动");
        }
    }

    /**
     * 回到前台
     */
    public void onReturnForeground() {
        if (isCampaignShown()) {
            BBLogUtil.e(LOG_TAG, "返回前台");
            if (!hasRunTimeBean()) {
                return;
            }
            // Resets the interval start so the period spent in the background is skipped.
            lastTimestamp = TimeUtil.getTimes();
        } else {
            BBLogUtil.e(LOG_TAG, "返回前台，还未展示恐龙活动");
        }
    }

    /**
     * @return 是否展示过恐龙活动
     */
    private boolean isCampaignShown() {
        return shown;
    }

    /**
     * @return 是否初始化过
     */
    private boolean hasRunTimeBean() {
        return runTimeBean != null;
    }

    /**
     * 标记在游戏欢迎页
     */
    public void markInHomePage() {
        inHomePage = true;
    }

    /**
     * 是否有活动
     */
    public boolean hasActiveCampaign() {
        return CampaignManger.getInstance().hasCurrentCard();
    }

    /**
     * 获取活动信息
     */
    public void tryShowCampaign() {
        if (requested) return;
        requested = true;
        if (hasActiveCampaign()) {
            // Shown is set before the request, so the lifecycle and page callbacks start counting
            // even if the request gives no result.
            shown = true;
            DinosaurCampaignRequestHelper.requestUserInfo(false);
        } else {
            BBLogUtil.e(LOG_TAG, "未获取到活动信息");
        }
    }

    /**
     * 添加锤子
     */
    public void scheduleHammerAnim(boolean checkGamePage) {
        // Runs about 1000 ms later on the UI helper's queue; the checks read the state at that
        // moment, not at scheduling time.
        UIUtil.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                // When checkGamePage is false the hammer activity opens with no further checks.
                if (checkGamePage) {
                    //检测不是首页 默认true
                    if (!App.get().isMainAct()) return;
                    //位置获取为0
                    if (positionX == 0 || positionY == 0) return;
                    //检测不在首页
                    if (!inHomePage) return;
                    // An install flag of "1" suppresses this one display and is consumed, so the
                    // next scheduled call can show the hammer.
                    boolean installed = consumeInstallFlag();
                    if (installed) return;
                }
                BBLogUtil.e(LOG_TAG, "展示锤子动画");
                if (App.get().isScreenVertical) {
                    UIUtil.startActivityForResult(new Intent(App.get().getCurAct(), ShowHammer4VerticalActivity.class));
                } else {
                    UIUtil.startActivityForResult(new Intent(App.get().getCurAct(), ShowHammerActivity.class));
                }
            }
        }, 1000);
    }

    /**
     * @return 消耗是否安装
     */
    private boolean consumeInstallFlag() {
        // Resetting to "0" makes the flag true for only the first check after it is set.
        boolean installed = "1".equals(AppGlobal.get("is_install"));
        if (installed) {
            AppGlobal.set("is_install", "0");
        }
        return installed;
    }

    /**
     * 记录位置
     */
    public void recordPosition(View view) {
        if (view == null) {
            return;
        }
        // Records only while either coordinate is 0, so the first good measurement sticks.
        // Example: a view at screen (200, 400) with size 100x60 gives (250, 430); an odd width of
        // 101 still adds 50 because of integer division.
        if (positionX != 0 && positionY != 0) {
            //有任意一个为0 重定位
            return;
        }
        int[] locationInWindow = new int[2];
        int[] locationOnScreen = new int[2];
        view.getLocationInWindow(locationInWindow);
        view.getLocationOnScreen(locationOnScreen);
        BBLogUtil.e(LOG_TAG, "screenX = " + locationOnScreen[0]);
        this.positionX = locationOnScreen[0] + view.getWidth() / 2;

        BBLogUtil.e(LOG_TAG, "positionX = " + positionX);

        BBLogUtil.e(LOG_TAG, "screenY = " + locationOnScreen[1]);
        this.positionY = locationOnScreen[1] + view.getHeight() / 2;
        BBLogUtil.e(LOG_TAG, "positionY = " + positionY);
    }

    public float getPositionX() {
        return positionX;
    }

    public float getPositionY() {
        return positionY;
    }

    /**
     * 进入游戏页
     */
    public void onEnterGamePage(String pageName) {
        BBLogUtil.e(LOG_TAG, "进入游戏页:" + pageName);
        // Entering the welcome page after the campaign is shown marks the home page and runs the
        // time check (which also banks elapsed time).
        if (isCampaignShown() && TextUtils.equals("goBackToHomePage", pageName)) {
            //标记状态
            inHomePage = true;
            BBLogUtil.e(LOG_TAG, "进入/从其他场景返回游戏欢迎页:" + pageName);
            //进入游戏欢迎页
            BBLogUtil.e(LOG_TAG, "触发时长判断条件");
            requestIfEligible();
            return;
        }
        // A resume counts only if the home page was marked earlier, either here or by
        // markInHomePage; it is not gated on shown.
        if (inHomePage && TextUtils.equals("onHomePageResume", pageName)) {
            //从其他Activity返回游戏欢迎页 或者 挂载后台再返回游戏欢迎页
            BBLogUtil.e(LOG_TAG, "从其他Activity返回游戏欢迎页或者挂载后台再返回游戏欢迎页:" + pageName);
            //进入游戏欢迎页
            BBLogUtil.e(LOG_TAG, "触发时长判断条件");
            requestIfEligible();
        }
    }

    /**
     * 离开游戏页
     */
    public void onLeaveGamePage(String pageName) {
        BBLogUtil.e(LOG_TAG, "离开游戏页:" + pageName);
        if (!isCampaignShown()) {
            BBLogUtil.e(LOG_TAG, "离开游戏页:还未展示恐龙活动");
            return;
        }
        if (TextUtils.equals("intoGame", pageName)) {
            BBLogUtil.e(LOG_TAG, "离开游戏欢迎页:" + pageName);
            //退出了欢迎页
            inHomePage = false;
            return;
        }
        // Pause only logs; the time is still counted until the next check or background event.
        if (TextUtils.equals("onHomePagePause", pageName)) {
            BBLogUtil.e(LOG_TAG, "游戏欢迎页onPause:" + pageName);
        }
        //其他界面不作处理
    }

}
