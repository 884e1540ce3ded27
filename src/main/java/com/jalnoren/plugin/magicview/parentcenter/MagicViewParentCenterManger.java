/*
 * Controls the parent-center entry image. The constructor hides it, attaches the touch handler
 * and, on notched screens, shifts it by an amount that depends on the app type. show() makes it
 * visible and logs an event only when ContentSwitchControl allows it, and hides it otherwise. A
 * release on the entry either opens the privacy agreement or requests the parent-center ad and
 * shows verification.
 */
package com.jalnoren.plugin.magicview.parentcenter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalnoren.app.App;
import com.jalnoren.channel.ChannelUtil;
import com.jalnoren.managers.WebAgreementManager;
import com.jalnoren.plugin.magicview.common.ContentSwitchControl;
import com.jalnoren.plugin.magicview.common.MagicViewUtil;
import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.plugins.pao.VerifyPao;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.NotchScreenUtil;
import com.superdo.magina.autolayout.AutoLayout;
import com.superdo.magina.autolayout.util.LayoutUtil;

/**
 * 描述：家长中心入口管理类
 */
public class MagicViewParentCenterManger {

    private Context context;
    private ImageView entryView;

    public MagicViewParentCenterManger(ImageView imageView) {
        entryView = imageView;
        // Starts gone, so only a later show() can make the entry visible.
        entryView.setVisibility(View.GONE);
        context = entryView.getContext();
        setTouchListener();
        // 适配刘海屏
        if (NotchScreenUtil.hasNotch(context)) {
            // Types 2 and 1 pass the notch size to adapterView4RL in different argument positions;
            // app types other than 1, 2, 5 and 6 get no notch adjustment.
            if (MagicViewUtil.getAppType() == 2) {
                LayoutUtil.adapterView4RL(entryView,
                        0f, 0f, 0f, 0f,
                        NotchScreenUtil.getNotchUnitSize(context), 0f);
            } else if (MagicViewUtil.getAppType() == 1) {
                LayoutUtil.adapterView4RL(entryView,
                        0f, 0f, 0f,
                        NotchScreenUtil.getNotchUnitSize(context), 0f, 0f);
            } else if (MagicViewUtil.getAppType() == 6) {
                // Types 6 and 5 set margins directly, keeping the other margins: type 6 sets the
                // right margin to the notch size plus 42 layout units, and type 5 sets the top
                // margin to the notch size plus 54 units. The cast requires the view's parent to
                // be a RelativeLayout.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) entryView.getLayoutParams();
                params.setMargins(params.leftMargin, params.topMargin, (int) (NotchScreenUtil.getNotchSize(context) + AutoLayout.getUnitSize() * 42f), params.bottomMargin);
                entryView.setLayoutParams(params);
            } else if (MagicViewUtil.getAppType() == 5) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) entryView.getLayoutParams();
                params.setMargins(params.leftMargin, (int) (NotchScreenUtil.getNotchSize(context) + AutoLayout.getUnitSize() * 54f), params.rightMargin, params.bottomMargin);
                entryView.setLayoutParams(params);
            }
        }
    }

    /**
     * 设置点击事件
     */
    private void setTouchListener() {
        entryView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A press enlarges the entry to 110%. Release and cancel both restore it, but only
                // a release triggers the action.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setScaleX(1.1f);
                    v.setScaleY(1.1f);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setScaleX(1.0f);
                    v.setScaleY(1.0f);

                    // When the pre-install agreement applies, the privacy agreement opens in the
                    // vertical or horizontal form matching the screen, instead of the ad and
                    // verification flow.
                    if (ChannelUtil.showPreInstallAgreement()) {
                        if (App.get().isScreenVertical) {
                            WebAgreementManager.toPrivacyAgreementV(App.get().getCurAct());
                        } else {
                            WebAgreementManager.toPrivacyAgreementH(App.get().getCurAct());
                        }
                    } else {
                        BBAdSystemPao.requestParentCenterAd();
                        VerifyPao.showVerify(2, 8404, "家长中心");
                    }
                    // Logged on every release, whichever branch ran.
                    UmengAnalytics.get().sendEventWithMap("22A85E02FCB8911F432EBF38FE4227C0", "欢迎页面", MagicViewUtil.getNetworkType());
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.setScaleX(1.0f);
                    v.setScaleY(1.0f);
                }
                // Consumes every event, so the view keeps receiving the rest of the gesture after
                // the press.
                return true;
            }
        });
    }

    /**
     * 展示家长中心入口
     */
    public void show() {
        // Calling show() when it is not allowed also hides an entry that was shown earlier.
        if (!ContentSwitchControl.canShowPreInstallAgreement()) {
            hide();
        } else {
            entryView.setVisibility(View.VISIBLE);
            UmengAnalytics.get().sendEventWithMap("723EAF9CB939EC29E99B02742C3FD6B5", "欢迎页面",MagicViewUtil.getNetworkType());
        }
    }

    /**
     * 隐藏家长中心入口
     */
    public void hide() {
        entryView.setVisibility(View.GONE);
    }

}
