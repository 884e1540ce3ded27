/*
 * Inflates the layout id a subclass supplies into mView, then calls initData, initView and
 * bindEvent in that fixed order before returning the view, so later hooks can rely on earlier
 * ones.
 */
package com.jalnoren.plugin.debugsystem.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.Locale;

public abstract class BaseFragment extends Fragment {

    public View mView;
    /**
     * Shared millisecond-precision timestamp format for subclasses; a SimpleDateFormat instance is
     * not thread-safe, so use it from one thread.
     */
    public SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(getLayoutResID(), container, false);
        initData();
        initView();
        bindEvent();
        return mView;
    }

    public abstract int getLayoutResID();

    public void initData() {
    }

    public void initView() {
    }

    public void bindEvent() {
    }
}
