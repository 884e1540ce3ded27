package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' MediaContent (not served here): no media, a video controller without video. */
public class MediaContent {
    private final VideoController videoController = new VideoController();

    public VideoController getVideoController() {
        return videoController;
    }
}
