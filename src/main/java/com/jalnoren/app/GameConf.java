/*
 * Limits the screen's long side to maxRatio times the short side, giving the game area. For a
 * 2400x1080 screen with maxRatio 2.0, the width becomes 2160. A portrait 1080x2400 screen gets a
 * height of 2160, and a maxRatio of 0 or less leaves both sides unchanged.
 */
package com.jalnoren.app;

/**
 * 游戏画面配置：按清单 MAX_RATATION（长短边最大比例）限制后的游戏区域，
 * 以及 CLOSE_ROTATE（横屏游戏锁定为固定横屏，不随重力翻转）
 */
public class GameConf {
    private final int width;
    private final int height;
    private final boolean closeRotate;

    public GameConf(PhoneConf phone, float maxRatio, boolean closeRotate) {
        int w = phone.getWidth();
        int h = phone.getHeight();
        if (maxRatio > 0) {
            // A square screen takes this first branch, and it is never clamped while maxRatio is 1
            // or more.
            if (w >= h && w > h * maxRatio) {
                w = (int) (h * maxRatio);
            } else if (h > w && h > w * maxRatio) {
                h = (int) (w * maxRatio);
            }
        }
        this.width = w;
        this.height = h;
        this.closeRotate = closeRotate;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isCloseRotate() {
        return closeRotate;
    }
}
