package com.jalnoren.plugin.startupview.widget

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.media.MediaPlayer
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.jalnoren.app.App
import com.jalnoren.plugin.startupview.R
import com.jalnoren.plugin.startupview.common.StartupViewUmHelper
import com.jalnoren.plugin.startupview.listen.VideoViewImpl
import com.jalnoren.plugin.startupview.managers.DataHandler
import com.jalnoren.plugin.startupview.utils.ImageBlurUtil
import com.jalnoren.plugin.startupview.utils.ScreenAdapterUtil
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.UIUtil
import com.superdo.magina.autolayout.util.LayoutUtil

class StartupVideoView(context: Context, private val pageType: Int) : StartupView(context) {

    init {
        inflate(context, R.layout.view_start_up_video, this)
        setupViews()
    }

    /**
     * Empties the container first, since addView fails for a view that already has a parent; the
     * video path is set only once the view is back in the container.
     */
    private fun attachVideoView() {
        (findViewCached(R.id.videoViewLL) as LinearLayout).removeAllViews()
        (findViewCached(R.id.videoView) as StartupADVideoView).setZOrderMediaOverlay(true)
        (findViewCached(R.id.videoViewLL) as LinearLayout).addView(findViewCached(R.id.videoView) as StartupADVideoView)
        (findViewCached(R.id.videoView) as StartupADVideoView).setVideoPath(DataHandler.getVideoPath())
    }

    private fun adjustLayout() {
        // Sizes are in units of a 1920-high design: the video is 900 units wide, and a side margin
        // of 168 is reserved only when marginLRUnit is at least 84.
        val marginLR: Float = if (App.getPhoneConf().marginLRUnit >= 84) 168f else 0f
        val videoWidth = 900 * App.getPhoneConf().heightUnit * 1.0f / 1920
        // Scale factor relative to a 1920 design height
        val videoLLHeight = App.getPhoneConf().heightUnit * 1.0f / 1920

        LayoutUtil.adapterTextSize(findViewCached(R.id.copyRightTv) as TextView, 42)
        // Space left beside the video, floored at 54 design units and halved on tablets. Example:
        // heightUnit 1920, widthUnit 1080 and marginLRUnit below 84 give videoWidth 900, scale 1
        // and leftWidth 180.
        var leftWidth: Float = App.getPhoneConf().widthUnit - videoWidth - marginLR
        if (leftWidth < 54 * videoLLHeight) {
            leftWidth = 54 * videoLLHeight
        }
        if (UIUtil.isTablet()) {
            leftWidth /= 2
        }
        if (findViewCached(R.id.adTipIv) != null) {
            LayoutUtil.adapterView4RL(
                findViewCached(R.id.adTipIv) as ImageView,
                77f,
                42f,
                0f,
                0f,
                20f,
                leftWidth)
        }
        LayoutUtil.adapterView4RL(
            findViewCached(R.id.copyRightTv) as TextView,
            0f,
            leftWidth,
            0f,
            0f,
            0f,
            0f)

        // The logo is centred when 180 design units fit in leftWidth, otherwise left-aligned; with
        // leftWidth 180 it is CENTER, while a tablet halving to 90 gives LEFT.
        if (DataHandler.isFirstPublishOverseas()) {
            var leftWidth2: Float = 180 * videoLLHeight
            var logoType = "LEFT"
            if (leftWidth2 <= leftWidth) {
                logoType = "CENTER"
            }
            val logoBmp = DataHandler.loadLogoBitmap(App.get(), logoType)
            if (logoBmp != null) {
                findViewCached(R.id.channelLogoIv)?.let {
                    (it as ImageView).setImageBitmap(logoBmp)
                    it.visibility = View.VISIBLE
                }
            }

            if (findViewCached(R.id.channelLogoIv) != null) {
                // For a centred logo the height grows to the larger design value but never beyond
                // leftWidth; at leftWidth 180 it stays 180, giving a margin of 0.
                if (leftWidth2 <= leftWidth) {
                    leftWidth2 = 233.99998f * videoLLHeight
                    if (leftWidth < leftWidth2) {
                        leftWidth2 = leftWidth
                    }
                }
                var channelLogoMarginLeft: Float = (leftWidth - leftWidth2) * 0.5f
                var channelLogoMarginLeftUnit = 0f
                // A logo taller than leftWidth, such as 180 against 90, gives a negative margin;
                // it is clamped to 0 and the margin-unit argument becomes 100 instead.
                if (channelLogoMarginLeft < 0) {
                    channelLogoMarginLeftUnit = 100f
                    channelLogoMarginLeft = 0f
                }
                LayoutUtil.adapterView4RL(
                    findViewCached(R.id.channelLogoIv) as ImageView,
                    leftWidth2 * 1.56f,
                    leftWidth2,
                    channelLogoMarginLeftUnit,
                    0f,
                    0f,
                    channelLogoMarginLeft)
            }
        }
    }

    private fun setupViews() {
        applyLayout()
        // Each view gets its own decode of the first frame: a blurred copy at screen size backs
        // the container and a plain one backs the video view. If decoding fails, decodeFile
        // returns null and that background is not set.
        var bitmap = BitmapFactory.decodeFile(DataHandler.getVideoFirstFramePath())
        if (bitmap != null) {
            bitmap = ImageBlurUtil.blur(bitmap, App.getPhoneConf().width, App.getPhoneConf().height)
            (findViewCached(R.id.videoViewLL) as LinearLayout).background = BitmapDrawable(bitmap)
        }
        bitmap = BitmapFactory.decodeFile(DataHandler.getVideoFirstFramePath())
        if (bitmap != null) {
            (findViewCached(R.id.videoView) as StartupADVideoView).background = BitmapDrawable(bitmap)
        }

        setVideoCallback()

        (findViewCached(R.id.videoViewLL) as LinearLayout).setOnClickListener {
            BBLogUtil.i("Plugin_StartupView", "onclick")
            DataHandler.onStartupClick()
        }
        if (DataHandler.isShowMarked()) {
            (findViewCached(R.id.adTipIv) as ImageView).setImageResource(R.drawable.plugin_startupre_ad_tip)
            (findViewCached(R.id.adTipIv) as ImageView).visibility = View.VISIBLE
        }

        if (findViewCached(R.id.copyRightTv) != null) {
            (findViewCached(R.id.copyRightTv) as TextView).text = DataHandler.getCopyrightText()
            (findViewCached(R.id.copyRightTv) as TextView).setOnClickListener {
            }
        }
        if (UIUtil.deviceIsNightModel()) {
            (findViewCached(R.id.copyRightTv) as TextView).setTextColor(UIUtil.getColor(R.color.base_black))
        }
    }

    private fun setVideoCallback() {
        (findViewCached(R.id.videoView) as StartupADVideoView).callback = (object : VideoViewImpl.Callback {
            override fun onVideoStart() {
                (findViewCached(R.id.videoView) as StartupADVideoView).background = null
            }

            override fun onVideoPrepared() {

            }

            override fun onVideoPause() {

            }

            override fun onVideoStop() {

            }

            override fun onVideoComplete() {
                // Both normal completion and an error end the screen through closeListen, which
                // does nothing if unset.
                closeListen?.invoke()
            }

            override fun onError(mp: MediaPlayer?, what: Int, extra: Int) {
                closeListen?.invoke()
            }
        })
    }

    override fun pause() {
        (findViewCached(R.id.videoView) as StartupADVideoView).play()
    }

    override fun start() {
        BBLogUtil.i("StartupVideoView start")
        DataHandler.sendAppLoadingTimes(pageType, 2)
        attachVideoView()
    }

    override fun applyLayout() {
        // Also called from setupViews during construction, so the open event is reported with
        // false at that point, and again on any later call.
        ScreenAdapterUtil.createLayoutParams().let {
            (findViewCached(R.id.videoView) as StartupADVideoView).layoutParams = it
        }
        adjustLayout()
        StartupViewUmHelper.reportOpenEvent(false)
    }

    override fun release2() {
        (findViewCached(R.id.videoView) as StartupADVideoView).release()
    }

    override fun resume() {
        (findViewCached(R.id.videoView) as StartupADVideoView).pause()
    }

}
