/*
 * Builds a startup screen from an inflated layout and, on start, picks one of three displays: a
 * third-party ad container handed to an outside callback, a fallback that shows only the logo, or
 * a policy-driven branch that loads a background image, may play audio and may show an ad tip. The
 * choice reads DataHandler state, and each display reports its own code, 1 to 4, through
 * sendAppLoadingTimes. Closing is driven either by a CloseTimer or by audio completion, and both
 * end in closeListen. The lifecycle overrides pick the player or the timer by hasAudioMaterial,
 * and portrait or landscape geometry is applied after the content is set.
 */
package com.jalnoren.plugin.startupview.widget

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.jalnoren.app.App
import com.jalnoren.bean.ADMaterialType
import com.jalnoren.plugin.startupview.R
import com.jalnoren.plugin.startupview.common.CloseTimer
import com.jalnoren.plugin.startupview.common.StartupViewUmHelper
import com.jalnoren.plugin.startupview.managers.DataHandler
import com.jalnoren.plugin.startupview.utils.MediaPlayerManager
import com.jalnoren.plugins.pao.AdManagerPao
import com.jalnoren.utils.ApkUtil
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.UIUtil
import com.ralbetec.jalnoren.core.image.ImageLoaderManager
import com.superdo.magina.autolayout.util.LayoutUtil
import com.superdo.magina.autolayout.widget.AutoRelativeLayout

/**
 * @Description 启屏图片
 */
@SuppressLint("ViewConstructor")
class StartupImageView(private val mContext: Context, private val pageType: Int) : StartupView(mContext) {
    /**
     * Created only in the audio branch of showAdByPolicy; otherwise it stays null and the ?. calls
     * in the lifecycle methods do nothing.
     */
    private var mediaPlayerManager: MediaPlayerManager? = null
    /**
     * Built once on first use and then reused, so reloadThirdPartyAd removes and re-adds the same
     * instance rather than a new one.
     */
    private val mThirdPartyAdView by lazy { RelativeLayout(mContext) }

    /**
     * Must be set before start() to have any effect; when it is null the empty container is still
     * added to adParentRl.
     */
    var showThirdPartAdAction: ((thirdPartyView: RelativeLayout) -> Unit)? = null

    /**
     * Non-null from initTimer until the timer fires; the callback clears it so later pause, resume
     * or release2 calls skip a finished timer.
     */
    private var closeTimer: CloseTimer? = null
    /**
     * Set true only in the audio branch and never reset here, so after a reload it keeps its
     * earlier value and still routes lifecycle calls to the player.
     */
    private var hasAudioMaterial = false

    init {
        View.inflate(context, R.layout.view_start_up_image, this)
        if (pageType == 2) {
            initCopyRightView()
            initLogo()
            applyLayout()
        }
    }

    override fun applyLayout() {
        //竖屏
        if (App.get().isScreenVertical) {
            layoutPortrait()
        } else {
            layoutLandscape()
        }
    }

    override fun start() {
        initialize()
    }

    /**
     * 初始化层级
     */
    private fun initialize() {
        // All three checks must pass, and when they do the third-party ad wins over every
        // DataHandler condition below.
        val isThirdAdShow = ApkUtil.isLY() && AdManagerPao.isThirdAdStartupOpen() && AdManagerPao.isOpenScreenReady()
        when {
            isThirdAdShow -> {
                showThirdPartyAd()
            }
            // Any one of these leads to the fallback, for example when there is no current ad or
            // the network does not allow loading.
            DataHandler.isF3Enabled() || DataHandler.isChannelRestricted() || !DataHandler.hasCurrentAd() || !DataHandler.canLoadOnCurrentNetwork() -> {
                showFallback()
            }
            else -> {
                showAdByPolicy()
            }
        }

        //跳转
        findViewById<ImageView>(R.id.bgIv).setOnClickListener {
            BBLogUtil.i("Plugin_StartupView", "onclick")
            DataHandler.onStartupClick()
        }


        initCopyRightView()

        // 非第三方广告且无音频素材时，由计时器控制启屏显示时间
        if (!DataHandler.isThirdAd() && !isThirdAdShow && !hasAudioMaterial) {
            // The timer starts only when neither check reports a third-party ad and no audio is
            // playing; hasAudioMaterial is already set by showAdByPolicy at this point, so the
            // audio case never starts it.
            initTimer()
            closeTimer?.start()
        }
        // Done last because the branches above change which views are visible and whether the
        // container gets a margin.
        applyLayout()
    }

    /**
     * 计时结束后关闭启屏
     */
    private fun initTimer() {
        // The field is cleared before closeListen is called, so a lifecycle call after expiry
        // finds no timer to restart or reset.
        closeTimer = CloseTimer {
            closeTimer = null
            closeListen?.invoke()
        }
    }

    /**
     * 音频播放结束后关闭启屏
     */
    private fun initMediaPlayer() {
        val manager = MediaPlayerManager()
        // Only onComplete closes the screen; onStart is left empty.
        manager.callback = (object : MediaPlayerManager.Callback {
            override fun onComplete() {
                closeListen?.invoke()
            }

            override fun onStart() {}
        })
        mediaPlayerManager = manager
    }

    private fun showThirdPartyAd() {
        //开启第三方广告
        showThirdPartAdAction?.invoke(mThirdPartyAdView)
        // The container is added after the action has had a chance to fill it; this matches the
        // isThirdAd branch of showAdByPolicy, which also reports code 4.
        findViewById<AutoRelativeLayout>(R.id.adParentRl).addView(mThirdPartyAdView)
        initLogo()
        DataHandler.sendAppLoadingTimes(pageType, 4)
    }

    private fun showAdByPolicy() {
        when {
            DataHandler.isThirdAd() -> {
                //开启第三方广告
                showThirdPartAdAction?.invoke(mThirdPartyAdView)
                findViewById<AutoRelativeLayout>(R.id.adParentRl).addView(mThirdPartyAdView)
                initLogo()
                DataHandler.sendAppLoadingTimes(pageType, 4)
            }
            DataHandler.isAd() -> {
                StartupViewUmHelper.reportOpenEvent(false)
                loadBackground()
                // 获取第一个素材
                DataHandler.getFirstMaterial()?.let { material ->
                    when (material.getADMaterialType()) {
                        ADMaterialType.IMAGE_AND_AUDIO,
                        ADMaterialType.GIF_AND_AUDIO,
                            -> {
                            // Set before the player is created so that the timer check in
                            // initialize, which runs afterwards, skips the timer.
                            hasAudioMaterial = true
                            initMediaPlayer()
                            mediaPlayerManager?.playFile(DataHandler.getAudioPath())
                        }
                        else -> Unit
                    }
                }
                //adtip
                if (DataHandler.isShowMarked()) {
                    // The tip is shown only in this ad branch, and its position is set later by
                    // applyLayout.
                    val adTipIv = findViewById<ImageView>(R.id.adTipIv)
                    adTipIv.setImageResource(R.drawable.plugin_startupre_ad_tip)
                    adTipIv.setVisibility(View.VISIBLE)
                }
                DataHandler.sendAppLoadingTimes(pageType, 2)
            }
            else -> {
                // Reached when DataHandler reports neither a third-party ad nor an ad; it records
                // a show time and reports code 3.
                StartupViewUmHelper.reportAdExposure(false)
                //广告次数+1
                DataHandler.recordShowTime()
                loadBackground()
                DataHandler.sendAppLoadingTimes(pageType, 3)
            }
        }
    }

    /**
     * 获取新背景图片
     */
    private fun loadBackground() {
        // Only the branches that call this make bgIv visible, but initialize attaches its click
        // listener in every case.
        val bgIv = findViewById<ImageView>(R.id.bgIv)
        ImageLoaderManager.getInstance().loadImage(bgIv, DataHandler.getImagePath())
        bgIv.setVisibility(View.VISIBLE)
    }

    /**
     * 默认显示
     */
    private fun showFallback() {
        StartupViewUmHelper.reportNetworkStatus()
        initLogo()
        DataHandler.sendAppLoadingTimes(pageType, 1)
    }

    override fun pause() {
        // Picks the player when audio drives closing and the timer otherwise; either call does
        // nothing when its target is null.
        when {
            hasAudioMaterial -> {
                mediaPlayerManager?.resume()
            }
            else -> {
                closeTimer?.start()
            }
        }
    }

    override fun resume() {
        when {
            hasAudioMaterial -> {
                mediaPlayerManager?.pause()
            }
            else -> {
                closeTimer?.pause()
            }
        }
    }

    /**
     * 重新开启第三方开屏广告
     */
    fun reloadThirdPartyAd() {
        BBLogUtil.ad("重新开启第三方广告")
        // Posted as a task: the old container is removed from adParentRl, ad data is reloaded, and
        // initialize runs again, which may add the same container back.
        UIUtil.postTaskSafely {
            mThirdPartyAdView?.let { mThirdPartyAdView ->
                findViewById<AutoRelativeLayout>(R.id.adParentRl)?.let {
                    it.removeView(mThirdPartyAdView)
                }
            }

            DataHandler.loadAdData()
            initialize()
        }
    }

    /**
     * Uses the same routing as pause and resume, so only the object that was driving closing is
     * released or reset.
     */
    override fun release2() {
        when {
            hasAudioMaterial -> {
                mediaPlayerManager?.release()
            }
            else -> {
                closeTimer?.reset()
            }
        }
    }

    /**
     * 个性化logo资源
     */
    private fun initLogo() {
        // Only a language value of exactly "zh" selects the Chinese logo.
        val logoRes: Int = if (TextUtils.equals(UIUtil.getLanguage(), "zh")) {
            R.drawable.plugin_startupre_logo_zh
        } else {
            R.drawable.plugin_startupre_logo
        }

        val logoIv = findViewById<ImageView>(R.id.logoIv)
        logoIv.setImageResource(logoRes)
        logoIv.setVisibility(View.VISIBLE)
    }

    private fun initCopyRightView() {
        // Setting a click listener makes the text clickable, so taps on it are taken by this empty
        // handler and do not reach bgIv.
        findViewById<TextView>(R.id.copyRightTv)?.let {
            it.text = DataHandler.getCopyrightText()
            it.setOnClickListener {
            }

        }

        //夜间模式，修改版权信息文字颜色
        if (UIUtil.deviceIsNightModel()) {
            findViewById<TextView>(R.id.copyRightTv).setTextColor(UIUtil.getColor(R.color.base_black))
        }
    }

    /**
     * 竖屏
     */
    private fun layoutPortrait() {
        val factor = App.getPhoneConf().widthUnit.toFloat()
        val scale = 1.0f * App.getPhoneConf().heightUnit / 1920
        // With heightUnit 1920 and widthUnit 1080, scale is 1 and margin is -(1520-1080)/2 = -220,
        // so the 1520-wide container overhangs 220 on each side; a third-party ad gets no
        // overhang.
        val margin = if (DataHandler.isThirdAd()) 0f else -(1520 * scale - factor) / 2
        LayoutUtil.adapterView4RL(findViewById<AutoRelativeLayout>(R.id.adParentRl),
                1520 * scale, 1800 * scale, margin, 0f, margin, 0f)


        //logo
        findViewById<ImageView>(R.id.logoIv)?.let {
            LayoutUtil.adapterView4RL(it, 676f, 356f)
        }
        // ad 图标
        findViewById<ImageView>(R.id.adTipIv)?.let {
            // Subtracting margin offsets the container's negative overhang, so with margin -220
            // this value becomes 245.
            LayoutUtil.adapterView4RL(it, 96f, 52f, 0f, 0f, 25f - margin, 25f)
        }
        //版权信息距离图片的距离
        val offset = 30 * 4 * scale

        //版权信息字体大小
        LayoutUtil.adapterTextSize(findViewById(R.id.copyRightTv), 36)

        // The offset is 120*scale, for example 120 when heightUnit is 1920.
        LayoutUtil.adapterView4RL(findViewById(R.id.copyRightTv), factor, offset)

        //区域logo
        if (DataHandler.isFirstPublishOverseas()) {
            // 加载logo
            DataHandler.loadLogoBitmap(App.get(), "LEFT")?.let { bmp ->
                findViewById<ImageView>(R.id.channelLogoIv)?.apply {
                    setImageBitmap(bmp)
                    visibility = View.VISIBLE
                }
            }
            findViewById<ImageView>(R.id.channelLogoIv)?.let {
                val width = 412f
                val height = 264f
                val logoOffset = 27f

                // Since scale is heightUnit/1920, delta equals 120*scale, which is offset up to
                // float rounding; for heightUnit 1920 both are 120.
                val delta = App.getPhoneConf().heightUnit - 1800 * scale
                LayoutUtil.adapterView4RL(it, width, height, logoOffset, 0f, 0f,
                        if (delta < offset)
                            offset
                        else
                            delta)
            }
        }
    }

    /**
     * 横屏
     */
    private fun layoutLandscape() {
        // For heightUnit 1080 this gives 900*1080/1920 = 506.25.
        val adParentShowHeight = 900 * (App.getPhoneConf().heightUnit * 1.0f) / 1920f
        var marginLeft = 0f
        //较宽设备时，加大左侧间距并显示顶部logo
        if (App.getPhoneConf().marginLRUnit >= 84) {
            // For widthUnit 1920 and a show height of 506.25, marginLeft is 706.875, which is
            // above 168, so the logo margin becomes (706.875-80)/2 ≈ 313.4.
            marginLeft = (App.getPhoneConf().widthUnit * 1.0f - adParentShowHeight) / 2
            val avgMarginNum = 44f
            val logoLeftMargin = if (marginLeft > (avgMarginNum*2 + 80f)) {
                (marginLeft - 80f) / 2
            } else {
                // When the centered margin is 168 or less, it is raised to 44*2+80 = 168 and the
                // logo keeps a margin of 44.
                marginLeft = avgMarginNum*2 + 80f
                //左边距变化，加logo的左边距
                avgMarginNum
            }
            //顶部logo
            findViewById<ImageView>(R.id.bbsIv).visibility = View.VISIBLE
            // The top logo is 660 wide for "zh" and 298 wide for any other language.
            val bbsLogoWidth = if (UIUtil.getLanguage() == "zh") 660f else 298f
            val bbsLogoRes: Int = if (TextUtils.equals(UIUtil.getLanguage(), "zh")) {
                R.drawable.plugin_startupre_top_logo_zh
            } else {
                R.drawable.plugin_startupre_top_logo
            }
            findViewById<ImageView>(R.id.bbsIv).setImageResource(bbsLogoRes)
            LayoutUtil.adapterView4RL(findViewById<ImageView>(R.id.bbsIv), bbsLogoWidth, 80f, 64f, logoLeftMargin, 0f, 0f)
        } else {
            findViewById<ImageView>(R.id.bbsIv).visibility = View.INVISIBLE
        }

        // Only wide devices, where marginLRUnit is 84 or more, get a non-zero marginLeft; all
        // others place the container with marginLeft 0.
        LayoutUtil.adapterView4RL(findViewById<AutoRelativeLayout>(R.id.adParentRl),
                App.getPhoneConf().heightUnit.toFloat(), adParentShowHeight, 0f, marginLeft, 0f, 0f)

        //logo
        findViewById<ImageView>(R.id.logoIv)?.let {
            LayoutUtil.adapterView4RL(it, 825f, 335f)
        }

        //图片中的文字大小 根据屏幕高度计算
        val factor = 1.0f * App.getPhoneConf().heightUnit / 1920
        //版权信息字体大小
        LayoutUtil.adapterTextSize(findViewById(R.id.copyRightTv), 42)
        // For heightUnit 1080, factor is 0.5625 and this starting width is 30.375.
        var copyRightWidth = 54 * factor
        //剩余宽度
        val widthRemaining = App.getPhoneConf().widthUnit - adParentShowHeight - marginLeft
        //当剩余宽度小于版权文字宽度时 将ad标识往下放
        //否则 仍然保持着样式
        if (widthRemaining < copyRightWidth) {
            LayoutUtil.adapterView4RL(findViewById(R.id.adTipIv), 77f, 42f,
                    0f, 0f, 20f, copyRightWidth)
        } else {
            LayoutUtil.adapterView4RL(findViewById(R.id.adTipIv), 77f, 42f,
                    0f, 0f, 20f, 0f)
            copyRightWidth = widthRemaining
        }
        LayoutUtil.adapterView4RL(findViewById(R.id.copyRightTv),
                0f, copyRightWidth, 0f, 0f, 0f, 0f)

        //区域logo
        if (DataHandler.isFirstPublishOverseas()) {
            val bgColorRight = 180 * factor
            val gravity = if (bgColorRight > copyRightWidth) {
                "LEFT"
            } else {
                "CENTER"
            }
            // 加载logo
            DataHandler.loadLogoBitmap(App.get(), gravity)?.let { bmp ->
                findViewById<ImageView>(R.id.channelLogoIv)?.apply {
                    setImageBitmap(bmp)
                    visibility = View.VISIBLE
                }
            }
            findViewById<ImageView>(R.id.channelLogoIv)?.let {
                // 根据版权区域大小调整供应商logo大小
                val logoWidth = 233.99998f * factor
                var logOldWidth = 180 * factor
                val finalWidth = if (logOldWidth > copyRightWidth) {
                    logOldWidth
                } else {
                    if (logoWidth > copyRightWidth) {
                        logOldWidth = copyRightWidth
                        logOldWidth
                    } else {
                        logOldWidth = logoWidth
                        logOldWidth
                    }
                }
                val calMarginLeft = ((copyRightWidth - logOldWidth) * 0.5f).let {
                    if (it < 0) {
                        0f
                    } else {
                        it
                    }
                }
                val calMarginTop = if ((copyRightWidth - logOldWidth) * 0.5f < 0) 100f else 0f

                // The first size passed is 1.56 times finalWidth, and the second is finalWidth
                // itself.
                LayoutUtil.adapterView4RL(it,
                        finalWidth * 1.56f, finalWidth, calMarginTop, 0f, 0f, calMarginLeft)
            }
        }
    }
}
