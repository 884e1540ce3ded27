/*
 * Listens to layout passes of the first child of the content frame. When the visible window area
 * shrinks sharply, it sets the child's height to that area, and otherwise back to MATCH_PARENT.
 * assist needs the content view already set, and clear removes the listener and drops the view.
 */
package com.jalnoren.helper;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 全屏模式下软键盘遮挡输入框（Android bug 5497）：键盘弹出时把内容高度缩到可见区域
 */
public class AndroidBug5497Workaround {

    private View childOfContent;
    private int usableHeightPrevious;
    private ViewTreeObserver.OnGlobalLayoutListener listener;

    public void assist(View decorView) {
        FrameLayout content = decorView.findViewById(android.R.id.content);
        // Without a content child there is nothing to resize, so no listener is added.
        if (content == null || content.getChildCount() == 0) return;
        childOfContent = content.getChildAt(0);
        listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        };
        childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    public void clear() {
        if (childOfContent != null && listener != null) {
            childOfContent.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
        childOfContent = null;
        listener = null;
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom - r.top;
        // Layout passes fire often, and skipping unchanged heights keeps requestLayout from
        // triggering endless repeat passes.
        if (usableHeightNow == usableHeightPrevious) return;
        int fullHeight = childOfContent.getRootView().getHeight();
        ViewGroup.LayoutParams lp = childOfContent.getLayoutParams();
        // Example: root 2000 px and visible 1200 px hide 800 px, which is more than 500, so the
        // keyboard counts as shown and the height becomes 1200. Hiding 300 px keeps MATCH_PARENT.
        if (fullHeight - usableHeightNow > fullHeight / 4) {
            lp.height = usableHeightNow;// 键盘弹出
        } else {
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        childOfContent.requestLayout();
        usableHeightPrevious = usableHeightNow;
    }
}
