/*
 * One segment of an SVGA animation: a named frame range with a loop flag, a length in ms and a
 * description, plus an optional sound and end callback. The constructor sets the public fields;
 * the sound and callback are attached afterwards. deepCopyObject makes a fresh instance, so a
 * caller can attach its own sound or callback without changing the template it copied.
 */
package com.jalnoren.plugin.magicview.common;

/**
 * 描述：魔法页 SVGA 动画片段（七七等）：一段帧范围、是否循环段、时长、描述，可带音效与结束回调
 */
public class MagicViewSVGAAnimationBean {

    /** 动画名（资源表的键） */
    public String animationName;
    /** 描述；礼物动画以 "13"（推荐应用）、"15"（活动奖励）开头 */
    public String animationDesc;
    /** 起始帧 */
    public int startFrame;
    /** 结束帧 */
    public int endFrame;
    /** 是否循环段 */
    public boolean loop;
    /** 时长（毫秒） */
    public int duration;
    /** 音效名（assets/sound/&lt;name&gt;.mp3），可为空 */
    private String soundName;
    /** 播放结束回调，可为空 */
    private MagicViewSVGAAnimationEndCallback animationEndCallback;

    public MagicViewSVGAAnimationBean(String animationName, int startFrame, int endFrame, boolean loop, int duration,
                                      String animationDesc) {
        this.animationName = animationName;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.loop = loop;
        this.duration = duration;
        this.animationDesc = animationDesc;
    }

    public String getSoundName() {
        return soundName;
    }

    public void setSoundName(String soundName) {
        this.soundName = soundName;
    }

    public void setAnimationEndCallback(MagicViewSVGAAnimationEndCallback animationEndCallback) {
        this.animationEndCallback = animationEndCallback;
    }

    /** 执行结束回调（没有回调时不做事） */
    public void executeAnimationEndCallback() {
        // With no callback this does nothing, so callers can run it at the end of every segment.
        if (animationEndCallback != null) {
            animationEndCallback.onSvgaAnimationEnd();
        }
    }

    /**
     * 复制一份（资源表里的原件不被音效、回调改动）；原件为空时返回 null
     */
    public static MagicViewSVGAAnimationBean deepCopyObject(MagicViewSVGAAnimationBean source) {
        if (source == null) {
            return null;
        }
        // Every field is copied. The callback object is shared by the original and the copy, not
        // cloned; only reassigning it on the copy leaves the original alone.
        MagicViewSVGAAnimationBean copy = new MagicViewSVGAAnimationBean(source.animationName, source.startFrame,
                source.endFrame, source.loop, source.duration, source.animationDesc);
        copy.soundName = source.soundName;
        copy.animationEndCallback = source.animationEndCallback;
        return copy;
    }
}
