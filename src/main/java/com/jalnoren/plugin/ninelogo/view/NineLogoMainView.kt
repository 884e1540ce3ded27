/*
 * Builds and runs a nine-icon splash screen. It inflates a layout for the current orientation,
 * wires touch handling onto nine icon slots and a play button, starts two SVGA animations and
 * looping background sound, then asks the presenter to load the list. showIcons binds up to nine
 * entries and starts a play-button pulse that repeats through the handler. Touches scale the
 * pressed view and play a hit sound. Releasing an icon passes its entry to the presenter, while
 * releasing the play button, or getting an empty list, runs finishLogo, which tears everything
 * down.
 */
package com.jalnoren.plugin.ninelogo.view

import android.content.Context
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.LinearLayout

import com.jalnoren.analytics.AiolosAnalytics
import com.jalnoren.app.App
import com.jalnoren.plugin.ninelogo.NineLogoAiolosKey
import com.jalnoren.plugin.ninelogo.PluginNineLogo
import com.jalnoren.plugin.ninelogo.R
import com.jalnoren.plugin.ninelogo.model.NineLogoBean
import com.jalnoren.plugin.ninelogo.presenter.INineLogoPersenter
import com.jalnoren.plugin.ninelogo.presenter.NineLogoPersenterCompl
import com.jalnoren.plugins.pao.GoogleDownloadSoundPao
import com.jalnoren.plugins.pao.StartupViewPao
import com.jalnoren.utils.BitmapUtil
import com.jalnoren.utils.GameCallbackManager
import com.jalnoren.utils.MediaPlayerUtil
import com.google.gson.Gson
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.ralbetec.jalnoren.base.proxy.LogUtil

/**
 * 功能：九宫格开屏布局
 */
class NineLogoMainView(context: Context?, pluginNineLogo: PluginNineLogo) :
    LinearLayout(context), INineLogoView, View.OnTouchListener {

    // 图标数量
    private val itemCount = 9
    // 开始按钮
    private var playButton: ImageView? = null
    // 视图
    private var rootView: View? = null

    /**
     * Built on the constructing thread's looper in init; the SVGA parse thread posts its results
     * through it, so it must exist before createView runs.
     */
    private var handler: Handler? = null
    /**
     * Message code for the play-button pulse; handleMessage ignores any other code.
     */
    private val messageWhat = 1
    // 开始按钮动画的重复间隔
    private val hideDelayMillis = 3600L

    /**
     * Either view is hidden if its SVGA file fails to parse.
     */
    private var qiqiSvgaView: SVGAImageView? = null
    private var birdSvgaView: SVGAImageView? = null

    /**
     * Stays null until initIconViews creates it; bindIcon and handleIconClick dereference it with
     * !!, so they rely on that having run.
     */
    private var presenter: INineLogoPersenter? = null
    /**
     * -1 means no background sound is playing, and stopBackgroundSound skips the stop call in that
     * case.
     */
    private var soundId = -1

    /**
     * Used only by finishLogo to close the plugin.
     */
    private var pluginNineLogo: PluginNineLogo? = pluginNineLogo

    // svga资源路径
    private val qiqiSvgaPath = "svga/ninelogo_qiqi_bones.svga"
    /**
     * Both SVGA paths are parsed on the background thread in loadSvgaAnimations.
     */
    private val birdSvgaPath = "svga/ninelogo_bird_bones.svga"

    /**
     * The box sound loops in the background, while the hit sound plays once on each touch-down.
     */
    private val boxSoundPath = "sound/boxbg.ogg"
    private val hitSoundPath = "sound/hit.ogg"

    // 图标视图数组
    private val iconViews = arrayOfNulls<ImageView>(itemCount)

    /**
     * The order matters: handler first, then layout and views, then sound.
     */
    init {
        handler = Handler(object : Handler.Callback {
            override fun handleMessage(msg: Message): Boolean {
                // Each pulse re-sends this message, so the pulse repeats until
                // clearHandlerCallbacks removes the pending copy.
                if (msg.what == messageWhat) {
                    playIconAnimation()
                }
                return false
            }

        })
        // The inflated layout fills this LinearLayout in both directions.
        addView(createView(), LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        playBackgroundSound()
    }

    /**
     * 创建视图，处理横竖屏
     */
    fun createView(): View? {
        val layoutInflater = LayoutInflater.from(context)
        // Vertical screens get the vertical layout; both layouts are expected to hold the same
        // view ids.
        if (App.get().isScreenVertical) {
            rootView = layoutInflater.inflate(R.layout.nine_logo_vertical_activity, null)
        } else {
            rootView = layoutInflater.inflate(R.layout.nine_logo_activity, null)
        }
        // This creates the presenter, so the loadAdList call below sees a non-null presenter.
        initIconViews()
        presenter?.loadAdList()
        return rootView
    }

    /**
     * 给九宫格图标添加触摸事件
     */
    fun initIconViews() {
        // Looks up ids nine_logo_icon1 to nine_logo_icon9 by name; a missing id resolves to 0,
        // findViewById returns null, and that slot stays null and gets no listener.
        for (index in 0 until itemCount) {
            val iconId =
                resources.getIdentifier("nine_logo_icon${index + 1}", "id", context.packageName)
            val iconView = rootView!!.findViewById<ImageView>(iconId)
            iconViews[index] = iconView
            iconView?.setOnTouchListener(this)
        }
        playButton = rootView!!.findViewById<ImageView>(R.id.nine_logo_play_btn)
        playButton?.setOnTouchListener(this)
        loadSvgaAnimations()
        // Created after the views are wired, and created again on every createView call.
        presenter = NineLogoPersenterCompl(this)
    }

    /**
     * 播放开始按钮的缩放动画，并定时重复
     */
    private fun playIconAnimation() {
        // The child scales are composed. Their product is 0.7 × 1.69 × 0.75 × 1.13 ≈ 1.003, so the
        // button dips to 0.7, swells to about 1.18, and ends near its original size.
        val animationSet = AnimationSet(true)
        var startOffset = 0
        for (animation in createScaleAnimations(startOffset)) {
            animationSet.addAnimation(animation)
        }
        playButton?.startAnimation(animationSet)
        // Reschedules itself, so a pulse starts every 3600 ms. Each pulse runs 600 ms of that
        // interval.
        handler?.sendEmptyMessageDelayed(messageWhat, hideDelayMillis)
    }

    /**
     * 初始化svga动画
     */
    private fun loadSvgaAnimations() {
        // 获取svga视图
        qiqiSvgaView = rootView!!.findViewById(R.id.qiqi_svga_view)
        // The parse callbacks post back through handler and touch these views with !!, so the
        // views are looked up before the thread starts.
        birdSvgaView = rootView!!.findViewById(R.id.bird_svga_view)
        // 创建并启动线程来加载svga动画
        Thread {
            // 解析并设置qiqi的svga动画
            SVGAParser(context).parse(
                qiqiSvgaPath,
                object : SVGAParser.ParseCompletion {
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        handler?.post {
                            // Anti-aliasing is set before the item is attached, then playback
                            // starts on the handler's thread.
                            videoItem.antiAlias = true
                            qiqiSvgaView!!.setVideoItem(videoItem)
                            qiqiSvgaView!!.startAnimation()
                        }
                    }

                    override fun onError() {
                        // 解析并设置qiqi的svga动画失败
                        handler?.post {
                            // A failed parse removes the view from layout instead of leaving an
                            // empty area.
                            qiqiSvgaView!!.visibility = View.GONE
                        }
                    }
                }
            )

            // 解析并设置bird的svga动画
            SVGAParser(context).parse(
                birdSvgaPath,
                object : SVGAParser.ParseCompletion {
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        handler?.post {
                            videoItem.antiAlias = true
                            birdSvgaView!!.setVideoItem(videoItem)
                            birdSvgaView!!.startAnimation()
                        }
                    }

                    override fun onError() {
                        // 解析并设置bird的svga动画失败
                        handler?.post {
                            birdSvgaView!!.visibility = View.GONE
                        }
                    }
                }
            )
        }.start()
    }

    /**
     * 播放背景音乐
     */
    fun playBackgroundSound() {
        try {
            // Stops every sound already playing before starting the looping track, so only this
            // track plays.
            MediaPlayerUtil.getInstance().stopAllSound()
            soundId = MediaPlayerUtil.getInstance().playSound(boxSoundPath, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 停止背景音乐
     */
    fun stopBackgroundSound() {
        try {
            if (soundId != -1) {
                MediaPlayerUtil.getInstance().stopSound(soundId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 清除handler回调
     */
    fun clearHandlerCallbacks() {
        handler?.removeCallbacksAndMessages(null)
    }

    /**
     * 显示九宫格图标
     */
    override fun showIcons(list: MutableList<NineLogoBean>) {
        // An empty list skips the grid and ends the splash at once.
        if (list.size <= 0) {
            finishLogo()
            return
        }
        // Caps binding at nine slots; for example, 12 entries bind the first 9, and 4 entries
        // leave slots 5 to 9 without a tag.
        val max = if (list.size > itemCount) itemCount else list.size
        for (i in 0 until max) {
            // The tag is what handleIconClick reads later; untagged slots do nothing when tapped.
            iconViews[i]?.setTag(list[i])
            bindIcon(iconViews[i]!!, list[i])
        }
        presenter?.updateLocalBlackList()
        // The first pulse waits one full interval after the icons appear.
        handler?.sendEmptyMessageDelayed(messageWhat, hideDelayMillis)
    }

    /**
     * 给图标绑定数据
     */
    override fun bindIcon(icon: ImageView, item: NineLogoBean) {
        LogUtil.e("NineLogoMainView", Gson().toJson(item))
        if (!TextUtils.isEmpty(item.localImagePath)) {
            // Paths under res/img/ are read from the app's assets; any other non-empty path is
            // read from the file system.
            if (item.localImagePath!!.startsWith("res/img/")) {
                icon.setImageBitmap(BitmapUtil.getBitmapFromAssets(item.localImagePath))
            } else {
                icon.setImageBitmap(BitmapUtil.getBitmapFromPath(item.localImagePath))
            }
        }
        presenter!!.recordShowTime(item)
        presenter!!.preLoadAd(item)
        // Only the exact adType "default" is counted as 默认配置. Any other value, null included, is
        // counted as 在线配置.
        if ("default" == item.adType) {
            AiolosAnalytics.get()
                .recordEvent(
                    NineLogoAiolosKey.getAdKey(),
                    item.appKey,
                    "默认配置"
                )
        } else {
            AiolosAnalytics.get()
                .recordEvent(
                    NineLogoAiolosKey.getAdKey(),
                    item.appKey,
                    "在线配置"
                )
        }
    }

    /**
     * 结束开屏
     */
    fun finishLogo() {
        // Either the loading view is shown or the game start callback fires, never both, and the
        // analytics event records which branch ran.
        if (GoogleDownloadSoundPao.isShowLoadingView()) {
            GoogleDownloadSoundPao.showLoadingView()
            AiolosAnalytics.get().recordEvent(NineLogoAiolosKey.getAltEventId(), "loading")
        } else {
            GameCallbackManager.callGameStart()
            AiolosAnalytics.get().recordEvent(NineLogoAiolosKey.getAltEventId(), "game")
        }
        App.get().removeSplashView()
        StartupViewPao.removeStartupView()
        stopBackgroundSound()
        // Removing the pending message stops the repeating pulse. This must happen before the
        // plugin closes, or playIconAnimation would keep firing on a detached view.
        clearHandlerCallbacks()
        qiqiSvgaView?.clearAnimation()
        birdSvgaView?.clearAnimation()
        pluginNineLogo?.closeNineLogo()
    }

    /**
     * 创建图标动画
     */
    private fun createScaleAnimations(
        startOffset: Int,
    ): List<Animation> {
        // Each phase starts when the previous one ends: offsets are 0, 150, 392 and 542 ms for a
        // 600 ms total.
        var startOffset1 = startOffset
        val animationList = mutableListOf<Animation>()
        // 跌落
        val scaleAnimatorFall =
            ScaleAnimation(
                1f, 0.7f, 1f, 0.7f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            ).apply {
                duration = 150
                // fillAfter keeps each phase's final scale, so the next phase scales from that
                // size.
                fillAfter = true
                setStartOffset(startOffset1.toLong())
            }
        startOffset1 += scaleAnimatorFall.duration.toInt()
        // 弹起
        val scaleAnimatorUp =
            ScaleAnimation(
                1f, 1.69f, 1f, 1.69f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            ).apply {
                duration = 242
                fillAfter = true
                setStartOffset(startOffset1.toLong())
            }
        startOffset1 += scaleAnimatorUp.duration.toInt()
        // 收缩
        val scaleAnimatorShrink =
            ScaleAnimation(
                1f, 0.75f, 1f, 0.75f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            ).apply {
                duration = 150
                fillAfter = true
                setStartOffset(startOffset1.toLong())
            }
        startOffset1 += scaleAnimatorShrink.duration.toInt()
        // 放大
        val scaleAnimatorSmall =
            ScaleAnimation(
                1f, 1.13f, 1f, 1.13f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            ).apply {
                duration = 58
                fillAfter = true
                setStartOffset(startOffset1.toLong())
            }
        animationList.add(scaleAnimatorFall)
        animationList.add(scaleAnimatorUp)
        animationList.add(scaleAnimatorShrink)
        animationList.add(scaleAnimatorSmall)
        return animationList
    }

    /**
     * Returning true for every event keeps the view receiving the full gesture, so ACTION_UP
     * arrives and the click is handled here without click listeners.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            // 按下时放大，点击图标时停止开始按钮动画
            v.run {
                scaleX = 1.1f
                scaleY = 1.1f
                // Pressing an icon, though not the play button, stops the play button's current
                // pulse.
                if (id != R.id.nine_logo_play_btn){
                    playButton?.clearAnimation()
                }
            }
            // A failure to play the hit sound is only logged, so the touch still proceeds.
            try {
                // 播放点击音效
                MediaPlayerUtil.getInstance().playSound(hitSoundPath, false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (event.action == MotionEvent.ACTION_UP) {
            // 抬起时恢复大小并处理点击
            v.run {
                scaleX = 1f
                scaleY = 1f
            }
            // Handled on any finger-up inside this view's event stream, with no check that the
            // pointer is still over the view.
            handleIconClick(v)
        } else if (event.action == MotionEvent.ACTION_CANCEL) {
            v.run {
                scaleX = 1f
                scaleY = 1f
                // A cancelled icon press restarts the play-button pulse that the press stopped.
                if (id != R.id.nine_logo_play_btn){
                    playIconAnimation()
                }
            }
        }
        return true
    }

    /**
     * 点击图标
     */
    fun handleIconClick(v: View) {
        if (v.id == R.id.nine_logo_play_btn) {
            finishLogo()
        } else {
            val tag = v.tag
            // The index is the slot position, 0 to 8, passed to the presenter with the entry.
            val index = iconViews.indexOf(v as ImageView)
            if (tag is NineLogoBean) {
                presenter!!.openAd(context, tag, index)
            }
        }
    }
}
