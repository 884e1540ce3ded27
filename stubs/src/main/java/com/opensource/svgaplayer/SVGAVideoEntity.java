/*
 * Stand-in for the SVGA player's SVGAVideoEntity (com.opensource.svgaplayer.SVGAVideoEntity), which
 * no registry here serves. Plain: the parsed movie, here empty (no sprites, no frames).
 */
package com.opensource.svgaplayer;

import java.util.ArrayList;
import java.util.List;

public class SVGAVideoEntity {
    private boolean antiAlias = true;
    private final int fps;
    private final int frames;
    private final List<SVGAVideoSpriteEntity> sprites = new ArrayList<>();

    public SVGAVideoEntity(int fps, int frames) {
        this.fps = fps;
        this.frames = frames;
    }

    public boolean getAntiAlias() {
        return antiAlias;
    }

    public void setAntiAlias(boolean antiAlias) {
        this.antiAlias = antiAlias;
    }

    public int getFPS() {
        return fps;
    }

    public int getFrames() {
        return frames;
    }

    public List<SVGAVideoSpriteEntity> getSprites() {
        return sprites;
    }
}
