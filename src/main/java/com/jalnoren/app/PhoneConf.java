/*
 * Arranges the screen size to match the game's orientation, and expresses it in design units
 * scaled so the short side is 1080. For a landscape 2400x1080 screen, the scale is 1.0, giving
 * widthUnit 2400, heightUnit 1080 and a margin of (2400-1920)/2 = 240 per side.
 */
package com.jalnoren.app;

/**
 * 设备屏幕配置（按游戏方向：横屏时 width 为长边）
 * 单位尺寸以短边 1080 为设计基准
 */
public class PhoneConf {
    /** 设计稿短边 */
    private static final float DESIGN_SHORT = 1080f;
    /** 设计稿长边 */
    private static final float DESIGN_LONG = 1920f;

    private final int width;
    private final int height;
    /** 以设计单位计的宽、高 */
    public final float widthUnit;
    public final float heightUnit;
    /** 长边超出 16:9 时每侧的留白（设计单位） */
    public final float marginLRUnit;

    public PhoneConf(int screenW, int screenH, boolean vertical) {
        int longSide = Math.max(screenW, screenH);
        int shortSide = Math.min(screenW, screenH);
        width = vertical ? shortSide : longSide;
        height = vertical ? longSide : shortSide;
        float unit = shortSide / DESIGN_SHORT;
        widthUnit = width / unit;
        heightUnit = height / unit;
        // Clamped at 0 for screens narrower than 16:9. A 2048x1536 screen gives 1440 - 1920, which
        // is negative, so the margin becomes 0.
        marginLRUnit = Math.max(0f, (longSide / unit - DESIGN_LONG) / 2f);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
