/*
 * Base for a debug widget of edit boxes and buttons: two public lists, set by constructor, setters
 * or directly and read by getters; subclasses implement click to act on a button index and the
 * entered texts.
 */
package com.ralbetec.jalnoren.debug.base.widget;

import android.util.Pair;

import java.util.Arrays;
import java.util.List;

/**
 * EditText 按钮布局
 */
public abstract class WidgetEtAndBtn extends BaseWidget {
    public void setEditTextList(List<Pair<String, String>> editTextList) {
        this.editTextList = editTextList;
    }

    public void setEditTextList(Pair<String, String>... editTextList) {
        // Arrays.asList returns a fixed-size view of the varargs array, so add or remove on it
        // throws UnsupportedOperationException.
        this.editTextList = Arrays.asList(editTextList);
    }

    public void setButtonList(List<String> buttonList) {
        this.buttonList = buttonList;
    }

    public void setButtonList(String... buttonList) {
        this.buttonList = Arrays.asList(buttonList);
    }

    public List<Pair<String, String>> getEditTextList() {
        return editTextList;
    }

    public List<String> getButtonList() {
        return buttonList;
    }

    public List<Pair<String, String>> editTextList;
    public List<String> buttonList;

    /**
     * Both lists stay null until set.
     */
    public WidgetEtAndBtn() {
    }

    public WidgetEtAndBtn(List<Pair<String, String>> editTextList, List<String> buttonList) {
        this.editTextList = editTextList;
        this.buttonList = buttonList;
    }

    /**
     * @param buttonIndex 按钮顺序
     * @param editStrings 编辑框填写的文字
     */
    public abstract void click(int buttonIndex, String... editStrings);
}
