/*
 * Page callbacks: text changes and button clicks report an index and button text; onShowPage hands
 * over a log-appending handle.
 */
package com.ralbetec.jalnoren.debug.base.interfaces;

import android.util.Pair;

import java.util.List;

/**
 * 页面（EditText + TextView(LogMsg)）输出信息打印
 */
public interface IDebugEditAndButtonPageListener {
    void onEditTextChange(int index, String buttonText, String s);

    void onButtonClick(int index, String buttonText, List<Pair<String, String>> list);

    void onShowPage(IEditAndButtonPageLogContorl iEditAndButtonPageLogControl);
}
