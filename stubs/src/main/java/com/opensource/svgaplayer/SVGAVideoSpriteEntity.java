/*
 * Stand-in for the SVGA player's sprite entity (com.opensource.svgaplayer.SVGAVideoSpriteEntity,
 * a fork of the SVGA player), which no registry here serves. Plain: keeps the frames it is told
 * to prepare; renders nothing.
 */
package com.opensource.svgaplayer;

import java.util.Set;
import java.util.TreeSet;

public class SVGAVideoSpriteEntity {
    private final Set<Integer> framesContent = new TreeSet<>();

    /** Prepares only these frames (the old ones are dropped). */
    public void initFramesContent(Integer[] frames) {
        framesContent.clear();
        unremoveOldFrameInitFramesContent(frames);
    }

    /** Prepares these frames, keeping the ones already prepared. */
    public void unremoveOldFrameInitFramesContent(Integer[] frames) {
        if (frames != null) {
            for (Integer f : frames) {
                framesContent.add(f);
            }
        }
    }
}
