/*
 * Declares a fluent builder for GradientDrawable backgrounds. Every configuring method returns T
 * so that calls chain, and one of the two build methods ends the chain, either returning the
 * drawable or applying it to a view. The four-corner radius overload takes the corners clockwise
 * from top-left.
 */
package com.ralbetec.jalnoren.autolayout.extensions.shape;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * 形状背景构建接口：尺寸以设计稿单位给出（按屏幕换算），颜色以资源 ID 给出（solidArgb 除外）
 *
 * @param <T> 链式调用返回的构建器
 */
public interface IShape<T> {

    T shape(int shape);

    T stroke(float width, int color);

    T stroke(float width, int color, float dashWidth, float dashGap);

    T solid(int colorId);

    T solidArgb(int color);

    T radius(float radius);

    T radius(float topLeft, float topRight, float bottomRight, float bottomLeft);

    T gradient(GradientDrawable.Orientation orientation, int startColor, int centerColor, int endColor);

    T gradient(GradientDrawable.Orientation orientation, int startColor, int endColor);

    T gradientType(int gradientType);

    T gradientCenter(float x, float y);

    T gradientRadius(float radius);

    T setSize(int width, int height);

    /** 设为 view 的背景 */
    void build(View view);

    GradientDrawable build();
}
