/*
 * Draws a circular countdown ring and drives it with an Rx interval timer that ticks 20 times a
 * second. setup sizes the arc and the paints, sets the tick total and stores the listener. It must
 * run before start, or the total stays 0 and start returns at once. Each tick, delivered on the
 * main thread, moves the sweep angle, requests a redraw and reports whole seconds. cancel stops
 * the stream but keeps the ticks already run, so a later start resumes from there.
 */
package com.jalnoren.plugin.babybusinterstitial.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.jalnoren.plugin.babybusinterstitial.R
import com.jalnoren.utils.UIUtil
import com.superdo.magina.autolayout.AutoLayout
import com.superdo.magina.autolayout.util.LayoutUtil
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.Observer
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

/**
 * @Des: 圆形进度条
 */
class TimerCircleBarView : View {

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

    //弧线颜色
    private val progressPaint: Paint
    //背景弧线颜色
    private val bgPaint: Paint
    //弧线区域
    private var arcBounds: RectF? = null

    //每个tick的度数
    private var degreesPerTick: Float = 0.toFloat()
    private var sweepAngle: Float = 0.toFloat()

    /**
     * The interval period is 1000 / 20 = 50 ms, and every 20th tick marks a whole second.
     */
    private val ticksPerSecond = 20
    //一共多少tick
    private var totalTicks: Int = 0
    //本轮计时已走的tick
    private var tickCount: Int = 0
    //之前各轮累计的tick
    private var currentTick: Int = 0

    private var subscription: Subscription? = null
    private var listener: TimerListener? = null

    init {
        bgPaint = Paint()
        progressPaint = Paint()
        initPaints()
    }

    /**
     * @param seconds 计时的总时间
     */
    private fun setProgressNum(seconds: Int) {
        // Example: 5 seconds gives 100 ticks and 3.6 degrees per tick. 0 seconds leaves nothing
        // for start to run.
        totalTicks = seconds * ticksPerSecond
        tickCount = 0
        currentTick = 0
        degreesPerTick = 360f / totalTicks
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.run {
            // The background ring is a full circle. The progress arc starts at -90 degrees, the
            // top, and grows clockwise by sweepAngle.
            if (arcBounds != null) {
                //画底层弧线
                drawArc(arcBounds!!, 0f, 360f, false, bgPaint)
                //画进度条
                drawArc(arcBounds!!, -90f, sweepAngle, false, progressPaint)
            }
        }
    }

    /**
     * 取消计时，保留已计的进度
     */
    fun cancel() {
        subscription?.unsubscribe()
        // Adds this run's ticks to the earlier total so that start can continue with the remaining
        // ticks.
        currentTick += tickCount
    }

    /**
     * 开始计时
     */
    fun start() {
        val isCurrentRunning = subscription != null && !subscription!!.isUnsubscribed
        // Counts remaining ticks, not milliseconds. With 100 in total and 40 already done, take
        // limits the new stream to 60 ticks.
        val currentTimeLeftMillis = totalTicks - currentTick
        if (isCurrentRunning || currentTimeLeftMillis <= 0) {
            return
        }
        // Ticks are delivered on the main thread. Ticks that arrive while the main thread is still
        // behind are dropped.
        subscription = Observable.interval(1000 / ticksPerSecond.toLong(), TimeUnit.MILLISECONDS)
            .onBackpressureDrop()
            .observeOn(AndroidSchedulers.mainThread())
            .take(currentTimeLeftMillis)
            .subscribe(object : Observer<Long> {
                override fun onCompleted() {
                    listener?.onCompleted()
                    subscription = null
                }

                // Errors are also reported to the listener as completion.
                override fun onError(e: Throwable) {
                    listener?.onCompleted()
                    subscription = null
                }

                override fun onNext(tick: Long) {
                    onTick(tick)
                }
            })
    }

    private fun onTick(tick: Long) {
        // The interval restarts at 0 on each start, so the overall position is the earlier total
        // plus this run's index.
        tickCount = tick.toInt()
        updateProgress(currentTick + tick)
    }

    /**
     * @param tickCount 循环的次数
     */
    private fun updateProgress(tickCount: Long) {
        sweepAngle = degreesPerTick * tickCount
        // Example: position 40 of a 5-second timer gives 144 degrees and reports second 2.
        // Positions between whole seconds only redraw.
        if (tickCount % ticksPerSecond == 0L) {
            //回调
            listener?.onTick((tickCount / ticksPerSecond).toInt())
        }
        //刷新
        postInvalidate()
    }


    private fun initPaints() {
        bgPaint.apply {
            style = Paint.Style.STROKE
            color = UIUtil.getColor(R.color.plugin_jalnoren_interstitial_timer_bg)
            isAntiAlias = true
        }
        progressPaint.apply {
            style = Paint.Style.STROKE
            color = UIUtil.getColor(R.color.plugin_jalnoren_interstitial_timer_progress)
            isAntiAlias = true
        }
    }

    fun setup(width: Float, height: Float, strokeWidth: Float, seconds: Int, onComplete: TimerListener) {
        layoutArc(width, height, strokeWidth)
        setProgressNum(seconds)
        listener = onComplete
    }

    private fun layoutArc(view_w: Float, view_h: Float, strokeWidth: Float) {
        val factor = AutoLayout.getUnitSize()
        // The arc is inset by half the stroke so that the stroke stays inside the bounds. With
        // width 100, stroke 10 and unit size 2, the rectangle runs from 10 to 190.
        val start = (strokeWidth / 2 * factor)
        arcBounds = RectF(start, start, factor * (view_w - strokeWidth / 2), factor * (view_h - strokeWidth / 2))
        //设置控件大小和位置
        LayoutUtil.adapterView4RL(this, view_w, view_h)
        val stroke = strokeWidth * factor
        bgPaint.strokeWidth = stroke
        progressPaint.strokeWidth = stroke
    }


    interface TimerListener {
        /**
         * @param tickTimeInSeconds 秒
         */
        fun onTick(tickTimeInSeconds: Int)

        /**
         * 计时完毕
         */
        fun onCompleted()
    }
}
