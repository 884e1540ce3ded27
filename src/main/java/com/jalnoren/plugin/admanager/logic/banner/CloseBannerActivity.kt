/*
 * Shows a small screen with three choices: close this screen, buy VIP ad removal, or close the ad.
 * Showing the screen and each choice are sent to both Umeng and Aiolos under one shared event id,
 * told apart by the Chinese label. Every handler first drops fast repeated taps through
 * ClickUtils. Only closing the ad finishes with RESULT_OK, so a caller that started this screen
 * for a result can tell it apart from a plain close.
 */
package com.jalnoren.plugin.admanager.logic.banner

import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import com.jalnoren.analytics.AiolosAnalytics
import com.jalnoren.base.BaseAppActivity
import com.jalnoren.listeners.VerifyListener
import com.jalnoren.plugin.admanager.R
import com.jalnoren.plugins.pao.PayPao
import com.jalnoren.plugins.pao.VerifyPao
import com.jalnoren.umeng.UmengAnalytics
import com.jalnoren.utils.ClickUtils
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import kotlinx.android.synthetic.main.activity_close_banner.*

class CloseBannerActivity : BaseAppActivity() {

    override fun initContentView(): View {
        return View.inflate(this, R.layout.activity_close_banner, null)
    }


    override fun initView() {
        // The exposure event fires once per initView call, before any listener is attached.
        UmengAnalytics.get().sendEvent("cc5d2f7ec6804f36b7c6f7bceb5c9f74", "弹窗曝光")
        AiolosAnalytics.get().recordEvent("cc5d2f7ec6804f36b7c6f7bceb5c9f74", "弹窗曝光")
        closeFl.setOnClickListener {
            if (ClickUtils.isFastDoubleClick(closeFl))
                return@setOnClickListener
            UmengAnalytics.get().sendEvent("cc5d2f7ec6804f36b7c6f7bceb5c9f74", "关闭点击")
            AiolosAnalytics.get().recordEvent("cc5d2f7ec6804f36b7c6f7bceb5c9f74", "关闭点击")
            finish()
        }
        ShapeBuilder
                .create()
                .solid(R.color.close_banner_vip_btn_bg)
                .radius(53f)
                .build(vipLL)
        // Uses a touch listener so the button shrinks to 90% while pressed. Returning true keeps
        // the following up or cancel events coming to this view.
        vipLL.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    v.scaleX = 0.9f
                    v.scaleY = 0.9f

                }
                // Up and cancel both restore full size and, unless throttled, start the VIP flow.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    v.scaleX = 1f
                    v.scaleY = 1f
                    if (ClickUtils.isFastDoubleClick(vipLL))
                        return@setOnTouchListener false
                    UmengAnalytics.get().sendEvent("cc5d2f7ec6804f36b7c6f7bceb5c9f74", "VIP免广告点击")
                    AiolosAnalytics.get().recordEvent("cc5d2f7ec6804f36b7c6f7bceb5c9f74", "VIP免广告点击")
                    // The pay screen opens only after verification succeeds; a failed verification
                    // does nothing.
                    VerifyPao.showVerify(7, 8410, "付费去广告", requestedOrientation, object : VerifyListener {
                        override fun verifyFailure(isLock: Boolean) {

                        }

                        override fun verifySuccessful() {
                            PayPao.showPayActivity("Banner入口")
                        }
                    })
                    // Finishes right after starting verification, without waiting for its result.
                    finish()
                }
            }
            true
        }
        closeBannerTv.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        closeBannerTv.setOnClickListener {
            if (ClickUtils.isFastDoubleClick(closeBannerTv))
                return@setOnClickListener
            UmengAnalytics.get().sendEvent("cc5d2f7ec6804f36b7c6f7bceb5c9f74", "关闭广告点击")
            AiolosAnalytics.get().recordEvent("cc5d2f7ec6804f36b7c6f7bceb5c9f74", "关闭广告点击")
            setResult(RESULT_OK)
            finish()
        }
    }

    // Left empty, so this screen applies no rotation setting of its own through this hook.
    override fun setScreenRotation() {

    }
}
