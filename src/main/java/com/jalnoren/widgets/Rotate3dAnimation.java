/*
 * Animation that rotates a view around the vertical axis with android.graphics.Camera,
 * interpolating linearly from the start angle to the end angle about a given pixel pivot.
 */
package com.jalnoren.widgets;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 描述：绕 Y 轴的 3D 翻转动画（Banner 探索广告翻入）
 */
public class Rotate3dAnimation extends Animation {

    private final float fromDegrees;
    private final float toDegrees;
    private final float centerX;
    private final float centerY;
    /**
     * Created in initialize, which the framework calls before applyTransformation, so the
     * animation must be initialized before it is applied.
     */
    private Camera camera;

    /**
     * @param fromDegrees 起始角度
     * @param toDegrees   结束角度
     * @param centerX     旋转中心 x（像素）
     * @param centerY     旋转中心 y（像素）
     */
    public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    public Rotate3dAnimation(int fromDegrees, float toDegrees, int centerX, int centerY) {
        this((float) fromDegrees, toDegrees, (float) centerX, (float) centerY);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear interpolation: from 0 to 90 at interpolatedTime 0.5 gives 45 degrees.
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
        Matrix matrix = t.getMatrix();
        // save and restore return the Camera to its previous state, so rotations do not add up
        // from frame to frame.
        camera.save();
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // Translating to the pivot before rotating and back afterwards makes the rotation turn
        // around (centerX, centerY) and not the view's top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
