/*
 * Draws a decoded GIF stretched to fill the view and loops it. setMovie decodes the stream and
 * resets the start time. onDraw picks the frame from elapsed uptime modulo the movie length, then
 * invalidates itself, so it keeps redrawing while a movie is set.
 */
package com.jalnoren.plugin.magicview.campaign.card;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;

/**
 * 描述：播放 GIF 的视图（android.graphics.Movie），循环播放
 */
public class GifView extends View {

    private Movie movie;
    private long movieStart;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置 GIF 数据流（解不出时不显示）
     */
    public void setMovie(InputStream is) {
        movie = is == null ? null : Movie.decodeStream(is);
        movieStart = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Returns before invalidate, so an empty or undecodable movie ends the redraw loop.
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        // The clock starts at the first draw after setMovie, not at setMovie itself.
        if (movieStart == 0) {
            movieStart = now;
        }
        // Some GIFs report a length of 0; falling back to 1000 ms avoids a modulo by zero.
        int duration = movie.duration() > 0 ? movie.duration() : 1000;
        // e.g. 2500 ms elapsed on a 1000 ms movie shows time 500.
        movie.setTime((int) ((now - movieStart) % duration));
        canvas.save();
        // Each axis is scaled on its own, so the aspect ratio is not kept.
        canvas.scale((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
        movie.draw(canvas, 0, 0);
        canvas.restore();
        invalidate();
    }
}
