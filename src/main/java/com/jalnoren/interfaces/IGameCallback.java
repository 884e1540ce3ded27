package com.jalnoren.interfaces;

import android.view.SurfaceView;

/**
 * 游戏主界面对插件开放的画面接口（开屏视频叠加在游戏画面上时使用）
 */
public interface IGameCallback {
    /** 游戏画面的 SurfaceView，未创建时为 null */
    SurfaceView getGameSurfaceView();

    /** 设置游戏画面的边距 */
    void setGamePadding(int left, int top, int right, int bottom);

    /** 游戏画面当前的左边距 */
    int getLeftPadding();
}
