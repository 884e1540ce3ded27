/*
 * Base layout for an engine view. It is a RelativeLayout that keeps a portrait flag set by callers
 * and gives empty default bodies for the result, intent, release and memory callbacks of
 * IEngineView. Subclasses must still implement the lifecycle methods and getGameSurfaceView.
 */
package com.ralbetec.jalnoren.baseservice.engine;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class BaseEngineView extends RelativeLayout implements IEngineView {

    public BaseEngineView(Context context) {
        super(context);
    }

    public BaseEngineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseEngineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * RelativeLayout gained this four-argument constructor in API level 21, so it needs that level
     * or later.
     */
    public BaseEngineView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 是否竖屏
     */
    private boolean isPort;

    /**
     * 设置横竖屏
     *
     * @param isPort true竖屏，false横屏
     */
    public void setScreenOrientation(boolean isPort) {
        this.isPort = isPort;
    }

    /**
     * 获取横竖屏
     *
     * @return true竖屏，false横屏
     */
    protected boolean isPort() {
        return isPort;
    }

    /**
     * These callbacks do nothing by default; subclasses override only the ones they need.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void release() {
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onTrimMemory(int level) {
    }

    @Override
    public void onNewIntent(Intent intent) {

    }
}
