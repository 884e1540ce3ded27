/*
 * Stand-in for the SVGA player's SVGAImageView (com.opensource.svgaplayer.SVGAImageView), which no
 * registry here serves. Plain: draws nothing, but plays the movie's frames on the main thread at its
 * fps, telling the SVGACallback onStep per frame, onRepeat between loops and onFinished at the end
 * (loops 0 = endless) or on stopAnimation().
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SVGAVideoEntity videoItem;
    private SVGACallback callback;
    private int loops;
    private int loopsDone;
    private int frame;
    private boolean animating;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            step();
        }
    };

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
        setImageDrawable(videoItem == null ? null : new SVGADrawable(videoItem));
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void startAnimation() {
        if (videoItem == null) {
            return;
        }
        loopsDone = 0;
        play(0);
    }

    /** Goes to the frame; andPlay continues playing from there. */
    public void stepToFrame(int frame, boolean andPlay) {
        if (videoItem == null) {
            return;
        }
        handler.removeCallbacks(tick);
        if (andPlay) {
            play(frame);
        } else {
            animating = false;
            this.frame = frame;
            if (callback != null) {
                callback.onStep(frame, percentage(frame));
            }
        }
    }

    public void stopAnimation() {
        handler.removeCallbacks(tick);
        if (animating) {
            animating = false;
            if (callback != null) {
                callback.onFinished();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(tick);
        animating = false;
    }

    private void play(int from) {
        animating = true;
        frame = from;
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    private void step() {
        if (!animating) {
            return;
        }
        int frames = videoItem.getFrames();
        if (frame < frames) {
            if (callback != null) {
                callback.onStep(frame, percentage(frame));
            }
            frame++;
            handler.postDelayed(tick, 1000L / Math.max(1, videoItem.getFPS()));
            return;
        }
        loopsDone++;
        if (frames > 0 && (loops <= 0 || loopsDone < loops)) {
            if (callback != null) {
                callback.onRepeat();
            }
            frame = 0;
            handler.post(tick);
            return;
        }
        animating = false;
        if (callback != null) {
            callback.onFinished();
        }
    }

    private double percentage(int frame) {
        int frames = videoItem.getFrames();
        return frames <= 0 ? 1.0 : (frame + 1) / (double) frames;
    }
}
