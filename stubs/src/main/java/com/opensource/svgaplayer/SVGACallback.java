/*
 * Stand-in for the SVGA player's SVGACallback (com.opensource.svgaplayer.SVGACallback), which no
 * registry here serves. Events of SVGAImageView's playback.
 */
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
