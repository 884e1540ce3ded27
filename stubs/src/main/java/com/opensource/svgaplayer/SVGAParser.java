/*
 * Stand-in for the SVGA player's SVGAParser (com.opensource.svgaplayer.SVGAParser, incl. the
 * fork's parse(name, callback, boolean)), which no registry here serves. Plain: it reads only the
 * movie's fps and frame count from the asset (SVGA 2: a zlib-deflated MovieEntity whose field 2,
 * the params, holds fps as field 3 and frames as field 4), no images or sprites, and answers
 * onComplete on the main thread; an asset it can't read gives an empty movie (15 fps, no frames).
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.InflaterInputStream;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Context context;

    public SVGAParser(Context context) {
        this.context = context;
    }

    public void parse(final String assetName, final ParseCompletion callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                int[] params = readParams(assetName);
                callback.onComplete(new SVGAVideoEntity(params[0], params[1]));
            }
        });
    }

    /** The fork's variant (its flag chose a lighter frame cache); same answer here. */
    public void parse(String assetName, ParseCompletion callback, boolean lazyFrames) {
        parse(assetName, callback);
    }

    /** {fps, frames} of the movie in the asset */
    private int[] readParams(String assetName) {
        int[] params = {15, 0};
        try (InputStream in = new InflaterInputStream(context.getAssets().open(assetName))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            byte[] movie = out.toByteArray();
            int[] pos = {0};
            while (pos[0] < movie.length) {
                long key = readVarint(movie, pos);
                if (key == (2 << 3 | 2)) {
                    int end = (int) readVarint(movie, pos) + pos[0];
                    while (pos[0] < end) {
                        long field = readVarint(movie, pos);
                        if (field == (3 << 3)) {
                            params[0] = (int) readVarint(movie, pos);
                        } else if (field == (4 << 3)) {
                            params[1] = (int) readVarint(movie, pos);
                        } else {
                            skip(movie, pos, (int) (field & 7));
                        }
                    }
                } else {
                    skip(movie, pos, (int) (key & 7));
                }
            }
        } catch (IOException | RuntimeException e) {
            // unreadable or blank: an empty movie
        }
        return params;
    }

    private static long readVarint(byte[] data, int[] pos) {
        long value = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = data[pos[0]++];
            value |= (long) (b & 0x7f) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
    }

    private static void skip(byte[] data, int[] pos, int wireType) {
        if (wireType == 0) {
            readVarint(data, pos);
        } else if (wireType == 1) {
            pos[0] += 8;
        } else if (wireType == 2) {
            int length = (int) readVarint(data, pos);
            pos[0] += length;
        } else if (wireType == 5) {
            pos[0] += 4;
        } else {
            throw new IllegalArgumentException("wire type " + wireType);
        }
    }
}
