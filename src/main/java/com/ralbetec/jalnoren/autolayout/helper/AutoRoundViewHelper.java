/*
 * Rounds the corners of a host View in one of two ways: through an outline clip, or by clipping
 * the drawing canvas to a path built here. bindView stores the view and reads a uniform radius and
 * four per-corner radii from XML. With a positive uniform radius on API 21+, it installs a
 * rounded-rect outline provider. Otherwise draw builds a path from the radii, caches it until the
 * view's size changes, and clips the given canvas to it. The setRound overloads replace the radii
 * after binding.
 */
package com.ralbetec.jalnoren.autolayout.helper;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.ralbetec.jalnoren.autolayout.R;
import com.superdo.magina.autolayout.AutoLayout;

public class AutoRoundViewHelper {

    View contentView;

    /**
     * Cached clip path, in absolute view coordinates; draw rebuilds it when it is null or the size
     * differs from oldWidth/oldHeight.
     */
    Path path;

    /**
     * Uniform radius in pixels; in draw any nonzero value is used for all four corners instead of
     * the per-corner radii.
     */
    private float round = 0;

    private float leftTopRound = 0;

    private float rightTopRound = 0;

    private float leftBottomRound = 0;

    private float rightBottomRound = 0;

    /**
     * Width and height recorded by draw at the last rebuild check, compared to detect a size
     * change.
     */
    private float oldWidth = 0;

    private float oldHeight = 0;

    /**
     * 绑定被修饰的View，并读取圆角属性
     *
     * @param contentView 被圆角修饰的View
     */
    public void bindView(View contentView, AttributeSet attrs) {
        this.contentView = contentView;

        if (attrs != null && contentView != null) {
            TypedArray t = contentView
                    .getContext()
                    .obtainStyledAttributes(attrs, R.styleable.AutoRoundImageView);
            // This scale multiplies only the ratio-based radii below, never the dimen-based ones.
            float autoScaleAll = AutoLayout.getScale(t.getString(R.styleable.AutoRoundImageView_auto_scale_all));
            // 读取圆角数值，dimen 优先，否则按比例计算
            round = t.getDimensionPixelSize(R.styleable.AutoRoundImageView_round_all_dimen, 0);
            // A dimen of 0 or an absent dimen falls back to unit size times the ratio times the
            // scale; e.g. unit size 2, round_all 10 and scale 1.5 give a radius of 30 px.
            if (round == 0) {
                round = AutoLayout.getUnitSize() * t.getFloat(R.styleable.AutoRoundImageView_round_all, 0);
                round *= autoScaleAll;
            }

            leftTopRound = t.getDimensionPixelSize(R.styleable.AutoRoundImageView_round_left_top_dimen, 0);
            if (leftTopRound == 0) {
                leftTopRound = AutoLayout.getUnitSize() * t.getFloat(R.styleable.AutoRoundImageView_round_left_top, 0);
                leftTopRound *= autoScaleAll;
            }

            rightTopRound = t.getDimensionPixelSize(R.styleable.AutoRoundImageView_round_right_top_dimen, 0);
            if (rightTopRound == 0) {
                rightTopRound = AutoLayout.getUnitSize() * t.getFloat(R.styleable.AutoRoundImageView_round_right_top, 0);
                rightTopRound *= autoScaleAll;
            }

            leftBottomRound = t.getDimensionPixelSize(R.styleable.AutoRoundImageView_round_left_bottom_dimen, 0);
            if (leftBottomRound == 0) {
                leftBottomRound = AutoLayout.getUnitSize() * t.getFloat(R.styleable.AutoRoundImageView_round_left_bottom, 0);
                leftBottomRound *= autoScaleAll;
            }

            rightBottomRound = t.getDimensionPixelSize(R.styleable.AutoRoundImageView_round_right_bottom_dimen, 0);
            if (rightBottomRound == 0) {
                rightBottomRound = AutoLayout.getUnitSize() * t.getFloat(R.styleable.AutoRoundImageView_round_right_bottom, 0);
                rightBottomRound *= autoScaleAll;
            }
        }

        // On API 21+ the outline clip does the rounding, and draw then skips its path; the
        // provider reads the field round each time an outline is requested.
        if (round > 0 && Build.VERSION.SDK_INT >= 21) {
            contentView.setClipToOutline(true);
            contentView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), round);
                }
            });
        } else if (contentView.getBackground() == null) {
            // View没有背景时，设置为软件层
            contentView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * 绘制方法，其中canvas是contentView的canvas
     *
     * @param canvas contentView的canvas
     */
    public void draw(Canvas canvas) {
        if (contentView == null) {
            return;
        }
        // Before layout the size is zero, so no path is built or cached yet.
        if (contentView.getWidth() <= 0 || contentView.getHeight() <= 0) {
            return;
        }
        // The path route runs only when the outline route is not in use: no positive uniform
        // radius, or an API level below 21.
        if (round <= 0 || Build.VERSION.SDK_INT < 21) {
            // The path holds absolute coordinates, so a new width or height needs a new path.
            if (path == null || oldWidth != contentView.getWidth() || oldHeight != contentView.getHeight()) {
                // If every radius is zero, no path is made and the canvas is left unclipped.
                if (round != 0) {
                    path = getOutLinePath(round, round, round, round);
                } else if (leftTopRound + rightTopRound + rightBottomRound + leftBottomRound != 0) {
                    path = getOutLinePath(leftTopRound, rightTopRound, rightBottomRound, leftBottomRound);
                }

                oldWidth = contentView.getWidth();
                oldHeight = contentView.getHeight();
            }
            if (path != null) {
                canvas.clipPath(path);
            }
        }
    }

    /**
     * 获取Path
     */
    private Path getOutLinePath(float leftTopRound, float rightTopRound, float rightBottomRound, float leftBottomRound) {
        // Traces the outline clockwise, starting on the left edge below the top-left corner. Each
        // arc sits in a square whose side is twice its radius; e.g. width 100 with top-right
        // radius 10 draws a line to x=90, then an arc in (80,0,100,20) from 270° sweeping 90°.
        Path path = new Path();
        path.reset();
        float diameter;
        //移动到左上角的起始点
        path.moveTo(0, leftTopRound);
        if (leftTopRound > 0) {
            //在这里生成四分之一的扇形
            diameter = 2 * leftTopRound;
            // Starting at 180° and sweeping 90° follows the top-left quarter circle from the left
            // edge up to the top edge.
            path.arcTo(new RectF(0, 0, diameter, diameter), 180, 90);
        }

        path.lineTo(contentView.getWidth() - rightTopRound, 0);
        if (rightTopRound > 0) {
            //在这里生成四分之一的扇形
            diameter = 2 * rightTopRound;
            path.arcTo(new RectF(contentView.getWidth() - diameter, 0,
                    contentView.getWidth(), diameter), 270, 90);
        }

        path.lineTo(contentView.getWidth(), contentView.getHeight() - rightBottomRound);
        if (rightBottomRound > 0) {
            //在这里生成四分之一的扇形
            diameter = 2 * rightBottomRound;
            path.arcTo(new RectF(contentView.getWidth() - diameter, contentView.getHeight() - diameter,
                    contentView.getWidth(), contentView.getHeight()), 0, 90);
        }

        path.lineTo(leftBottomRound, contentView.getHeight());
        if (leftBottomRound > 0) {
            //在这里生成四分之一的扇形
            diameter = 2 * leftBottomRound;
            path.arcTo(new RectF(0, contentView.getHeight() - diameter, diameter, contentView.getHeight()), 90, 90);
        }
        // Returns to the starting point, closing the left edge.
        path.lineTo(0, leftTopRound);

        return path;
    }

    /**
     * 设置View的round，默认不设置就是0，即无圆角
     */
    public void setRound(float round) {
        // Replaces the uniform radius; on API 21+ a positive value installs an outline provider
        // that reads this field when the outline is requested.
        this.round = round;
        if (round > 0 && Build.VERSION.SDK_INT >= 21 && contentView != null) {
            contentView.setClipToOutline(true);
            contentView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), AutoRoundViewHelper.this.round);
                }
            });
        }
    }

    /**
     * These radii take effect in draw only while the uniform radius is zero.
     */
    public void setRound(float leftTopRound, float rightTopRound, float rightBottomRound, float leftBottomRound) {
        this.leftTopRound = leftTopRound;
        this.rightTopRound = rightTopRound;
        this.rightBottomRound = rightBottomRound;
        this.leftBottomRound = leftBottomRound;
    }
}
