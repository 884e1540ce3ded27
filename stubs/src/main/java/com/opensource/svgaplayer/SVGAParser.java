/*
 * Stand-in for the SVGA player's SVGAParser (com.opensource.svgaplayer.SVGAParser, incl. the
 * fork's parse(name, callback, boolean)), which no registry here serves. Plain: it reads nothing
 * and answers onComplete on the main thread with an empty movie (15 fps, no frames).
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public SVGAParser(Context context) {
    }

    public void parse(String assetName, final ParseCompletion callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onComplete(new SVGAVideoEntity(15, 0));
            }
        });
    }

    /** The fork's variant (its flag chose a lighter frame cache); same answer here. */
    public void parse(String assetName, ParseCompletion callback, boolean lazyFrames) {
        parse(assetName, callback);
    }
}
