/*
 * Draws a dark LinearLayout overlaid with a crosshatch of faint diagonal stripes. One repeating
 * LinearGradient, half translucent white and half transparent, is drawn over the whole view twice.
 * The first pass is rotated 135 degrees and the second 45 degrees, so the two sets of stripes
 * cross.
 */
package com.ralbetec.jalnoren.baseservice.engine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.superdo.magina.autolayout.AutoLayout;

public class RatioLinearLayout extends LinearLayout {
    /**
     * The gradient runs from -11 to +11 of AutoLayout's unit size, so one repeat spans 22 units:
     * 11 translucent and 11 clear.
     */
    private final static int OFFSET = -11;
    private Paint mPaint;
    private Matrix mMatrix;
    private LinearGradient mLinearGradient;

    public RatioLinearLayout(Context context) {
        this(context, null);
    }

    public RatioLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // LinearLayout skips onDraw by default; this turns it on so the stripes get painted.
        setWillNotDraw(false);
        setBackgroundColor(0xff232323);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mLinearGradient = new LinearGradient(OFFSET * AutoLayout.getUnitSize(), 0f,
                AutoLayout.getUnitSize() * Math.abs(OFFSET), 0,
                new int[]{0x10ffffff, 0x10ffffff, 0x00000000, 0x00000000},
                new float[]{0f, 0.5f, 0.5f, 1.0f}, Shader.TileMode.REPEAT);
        mMatrix = new Matrix();
        mMatrix.setRotate(135);
        mLinearGradient.setLocalMatrix(mMatrix);
        mPaint.setShader(mLinearGradient);
        setClickable(false);
        setFocusable(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPaint == null) {
            return;
        }
        mMatrix.setRotate(135);
        mLinearGradient.setLocalMatrix(mMatrix);
        canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), mPaint);

        // Drawing with the same shader at a second rotation adds the crossing set of stripes.
        mMatrix.setRotate(45);
        mLinearGradient.setLocalMatrix(mMatrix);
        canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), mPaint);
    }
}
