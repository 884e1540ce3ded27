/*
 * Builds a GradientDrawable through chained setters, then hands it back or installs it as a view
 * background. Sizes, radii and stroke widths pass through LayoutUtil.getUnitSize first, and color
 * arguments are resource ids resolved against BBUI's context, except solidArgb, which takes a raw
 * color. Every setter mutates one shared drawable, so a later call for the same property
 * overwrites an earlier one.
 */
package com.ralbetec.jalnoren.autolayout.extensions.shape;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.ralbetec.jalnoren.autolayout.extensions.BBUI;
import com.superdo.magina.autolayout.util.LayoutUtil;

/**
 * ShapeBuilder
 * 用于动态生成背景
 */
public class ShapeBuilder implements IShape<ShapeBuilder> {

    /**
     * The one drawable every setter writes to; build returns this same object, so setters called
     * after build still change what was returned.
     */
    private GradientDrawable drawable;

    /**
     * Private, so instances come only from create; starts as a rectangle until shape changes it.
     */
    private ShapeBuilder() {
        drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
    }

    public static ShapeBuilder create() {
        return new ShapeBuilder();
    }

    @Override
    public ShapeBuilder shape(int shape) {
        drawable.setShape(shape);
        return this;
    }

    @Override
    public ShapeBuilder stroke(float width, int color) {
        // The scaled width is cast to int, so its fractional part is dropped.
        drawable.setStroke((int) LayoutUtil.getUnitSize(width), getColor(color));
        return this;
    }

    @Override
    public ShapeBuilder stroke(float width, int color, float dashWidth, float dashGap) {
        drawable.setStroke((int) LayoutUtil.getUnitSize(width), getColor(color),
                LayoutUtil.getUnitSize(dashWidth), LayoutUtil.getUnitSize(dashGap));
        return this;
    }

    @Override
    public ShapeBuilder solid(int colorId) {
        drawable.setColor(getColor(colorId));
        return this;
    }

    @Override
    public ShapeBuilder solidArgb(int color) {
        drawable.setColor(color);
        return this;
    }


    @Override
    public ShapeBuilder radius(float radius) {
        drawable.setCornerRadius(LayoutUtil.getUnitSize(radius));
        return this;
    }

    @Override
    public ShapeBuilder radius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        float tl = LayoutUtil.getUnitSize(topLeft);
        float tr = LayoutUtil.getUnitSize(topRight);
        float bl = LayoutUtil.getUnitSize(bottomLeft);
        float br = LayoutUtil.getUnitSize(bottomRight);
        // GradientDrawable reads radii as x,y pairs for top-left, top-right, bottom-right,
        // bottom-left, so each scaled value is written twice for circular corners; e.g. radius(4,
        // 0, 0, 4) rounds only the left corners.
        float[] fs = new float[]{
                tl, tl, tr, tr, br, br, bl, bl
        };
        drawable.setCornerRadii(fs);
        return this;
    }

    @Override
    public ShapeBuilder gradient(GradientDrawable.Orientation orientation, int startColor, int centerColor, int endColor) {
        drawable.setOrientation(orientation);
        drawable.setColors(new int[]{
                getColor(startColor), getColor(centerColor), getColor(endColor)
        });
        return this;
    }

    @Override
    public ShapeBuilder gradient(GradientDrawable.Orientation orientation, int startColor, int endColor) {
        drawable.setOrientation(orientation);
        drawable.setColors(new int[]{
                getColor(startColor), getColor(endColor)
        });
        return this;
    }

    @Override
    public ShapeBuilder gradientType(int gradientType) {
        drawable.setGradientType(gradientType);
        return this;
    }

    @Override
    public ShapeBuilder gradientCenter(float x, float y) {
        // Center coordinates are not scaled, unlike the radius and size values.
        drawable.setGradientCenter(x, y);
        return this;
    }

    @Override
    public ShapeBuilder gradientRadius(float radius) {
        drawable.setGradientRadius(LayoutUtil.getUnitSize(radius));
        return this;
    }

    @Override
    public ShapeBuilder setSize(int width, int height) {
        drawable.setSize((int) LayoutUtil.getUnitSize(width), (int) LayoutUtil.getUnitSize(height));
        return this;
    }

    @Override
    public void build(View view) {
        // The build() result is unused here; the view then shares the same drawable instance.
        build();
        view.setBackground(drawable);
    }

    @Override
    public GradientDrawable build() {
        return drawable;
    }

    private int getColor(int colorId) {
        return BBUI.INSTANCE.getContext().getResources().getColor(colorId);
    }

}
