/*
 * Provides a single button that opens a fixed service page through WebViewPao's web navigator.
 */
package com.jalnoren.plugin.debugsystem.ui.fragment;

import android.view.View;
import android.widget.Button;

import com.jalnoren.plugin.debugsystem.R;
import com.jalnoren.plugin.debugsystem.base.BaseFragment;
import com.jalnoren.plugins.pao.WebViewPao;

public class RouteFragment extends BaseFragment {
    private Button mBtn;

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_route;
    }

    @Override
    public void initView() {
        mBtn = (Button) mView.findViewById(R.id.btn);
        // The page address is fixed in code, so every tap opens the same page and nothing is read
        // from the fragment's state.
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewPao.openWebNavigator("http://webbox.vendor.example/activity/function/service.html");
            }
        });
    }

}
