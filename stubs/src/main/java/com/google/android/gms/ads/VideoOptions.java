package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' VideoOptions (not served here). */
public class VideoOptions {
    public static class Builder {
        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
