/*
 * Shows a small popup below a given view with two buttons: one copies the given text through
 * StringUtil.copy and closes the popup, the other only shows a short toast and closes it. Each
 * call builds a new PopupWindow that nothing else keeps a reference to.
 */
package com.jalnoren.plugin.debugsystem.manage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.jalnoren.plugin.debugsystem.R;
import com.jalnoren.plugin.debugsystem.utils.StringUtil;
import com.jalnoren.utils.ToastUtil;

public class PopupWindowManager {


    public static void showClickMenu(final View view, final String data) {
        // Declared final so both click listeners can dismiss this same window.
        final PopupWindow popWnd = new PopupWindow(view.getContext());

        LayoutInflater  li        = LayoutInflater.from(view.getContext());
        final View      popupView = li.inflate(R.layout.layout_popup, null);
        Button          btnCopy   = (Button) popupView.findViewById(R.id.btn_copy);
        btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringUtil.copy(data);
                popWnd.dismiss();
            }
        });

        Button btnFormatting = (Button) popupView.findViewById(R.id.btn_formatting);
        btnFormatting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showToastShort("开发中...");
                popWnd.dismiss();
            }
        });

        popWnd.setContentView(popupView);
        popWnd.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popWnd.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The content view and wrap-content size must be set before this call, which shows the
        // popup anchored below the given view.
        popWnd.showAsDropDown(view);
    }
}
