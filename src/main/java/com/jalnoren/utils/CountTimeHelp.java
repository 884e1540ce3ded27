/*
 * All scheduling runs on a main-thread Handler, and each tick measures elapsed time from startTime
 * instead of counting ticks, so late ticks do not stretch the total. start clears any pending tick
 * and restarts from maxCountTime; stop clears the flag and the queued tick.
 */
package com.jalnoren.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 倒计时工具：在主线程按周期回调剩余时间，到时回调 onFinish。
 * stop 为停止（不是暂停），再次 start 从设置的总时长重新开始。
 */
public class CountTimeHelp {

    /** 默认回调周期：1 秒 */
    private static final long DEFAULT_PERIOD = 1000L;

    /**
     * Listener callbacks therefore arrive on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long maxCountTime;
    private long period = DEFAULT_PERIOD;
    private long startTime;
    private boolean running;
    private OnCountListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // A tick that slips past stop sees the cleared flag and ends the loop.
            if (!running) {
                return;
            }
            // uptimeMillis is the same clock the Handler's delays use.
            long finished = SystemClock.uptimeMillis() - startTime;
            long remain = Math.max(0, maxCountTime - finished);
            OnCountListener current = listener;
            if (remain <= 0) {
                running = false;
                if (current != null) {
                    current.onFinish();
                }
                return;
            }
            if (current != null) {
                // Example: a total of 5000 with 2000 elapsed gives remain 3000 and progress 0.4.
                current.onCount(remain, maxCountTime, finished, maxCountTime == 0 ? 1f : (float) finished / maxCountTime);
            }
            // The last wait is shortened to the remainder, so with period 1000 and remain 300 the
            // finish comes 300 ms later, not 1000.
            handler.postDelayed(this, Math.min(period, remain));
        }
    };

    private CountTimeHelp(long maxCountTime) {
        this.maxCountTime = maxCountTime;
    }

    /**
     * 创建倒计时
     *
     * @param maxCountTime 总时长，毫秒
     */
    public static CountTimeHelp newCountDownHelp(long maxCountTime) {
        return new CountTimeHelp(maxCountTime);
    }

    /** 总时长，毫秒（下次 start 生效） */
    public void setMaxCountTime(long maxCountTime) {
        this.maxCountTime = maxCountTime;
    }

    /** 回调周期，毫秒 */
    public void setPeriod(long period) {
        this.period = period > 0 ? period : DEFAULT_PERIOD;
    }

    public void setOnCountListener(OnCountListener listener) {
        this.listener = listener;
    }

    /** 从总时长开始计时；正在计时时重新开始 */
    public void start() {
        // Removing the pending tick first keeps a restart from running two loops at once.
        handler.removeCallbacks(tick);
        running = true;
        startTime = SystemClock.uptimeMillis();
        // The first callback comes after one period, not at start; a total of 0 finishes on the
        // first tick.
        handler.postDelayed(tick, Math.min(period, maxCountTime));
    }

    /** 停止计时，不再回调 */
    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * 计时回调
     */
    public interface OnCountListener {
        /**
         * 周期回调
         *
         * @param remainTime   剩余时间，毫秒
         * @param totalTime    总时长，毫秒
         * @param finishedTime 已过时间，毫秒
         * @param progress     已过比例 0..1
         */
        void onCount(long remainTime, long totalTime, long finishedTime, float progress);

        /** 计时结束 */
        void onFinish();
    }
}
