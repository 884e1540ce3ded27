/*
 * One-method listener; implementers react in onSvgaAnimationEnd when playback finishes.
 */
package com.jalnoren.plugin.magicview.common;

public interface MagicViewSVGAAnimationEndCallback {

    /**
     * svga动画播放结束
     */
    public void onSvgaAnimationEnd();
}
