package com.ralbetec.jalnoren.debug.base.control;

import androidx.fragment.app.Fragment;

import com.ralbetec.jalnoren.debug.base.interfaces.IDebugWidgetGroup;
import com.ralbetec.jalnoren.debug.base.interfaces.IDebugWidgetPage;
import com.ralbetec.jalnoren.debug.base.interfaces.IEditAndButtonPage;

/**
 * 【调试控制】 Fragment \ Group组 \ 编辑按钮
 */
public interface IDebugPageControl {

    /**
     * 自定义Fragment
     *
     * @param title    标题
     * @param fragment fragment
     */
    void createDebugFragmentPage(String title, Fragment fragment);

    /**
     * 组
     *
     * @param title 标题
     */
    IDebugWidgetGroup createDebugWidgetGroup(String title);

    IDebugWidgetGroup createDebugWidgetGroup(String title, int orientation);

    /**
     * 编辑框和按钮
     *
     * @param title 标题
     */
    IEditAndButtonPage createDebugEditAndButtonPage(String title);

    /**
     * 页面
     *
     * @param title 标题
     */
    IDebugWidgetPage createDebugWidgetPage(String title);
}
