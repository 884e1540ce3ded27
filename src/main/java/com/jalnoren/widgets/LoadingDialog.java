/*
 * Modal, non-cancellable progress dialog with a centered spinner on a transparent window, created
 * only through Builder.
 */
package com.jalnoren.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 加载中对话框：透明背景上的转圈，不可取消（购买等待期间挡住操作）
 */
public class LoadingDialog extends Dialog {

    /**
     * Private, so every instance goes through Builder.create and gets its content and cancel
     * settings.
     */
    private LoadingDialog(Activity activity) {
        super(activity);
    }

    public static class Builder {

        public LoadingDialog create(Activity activity) {
            LoadingDialog dialog = new LoadingDialog(activity);
            FrameLayout root = new FrameLayout(activity);
            root.addView(new ProgressBar(activity), new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            dialog.setContentView(root);
            // Back press and touches outside are both ignored, so the dialog closes only when code
            // dismisses it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            if (dialog.getWindow() != null) {
                // getWindow can be null, hence the check before clearing the default dialog
                // background.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            return dialog;
        }
    }
}
