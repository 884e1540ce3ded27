/*
 * Abstract command that pairs a list of string pairs for input fields with a list of button
 * labels. Subclasses supply click, which gets the position of the pressed button and the field
 * values.
 */
package com.jalnoren.debug.command;

import android.util.Pair;

import java.util.Arrays;
import java.util.List;

/**
 * 输入框和按钮的组合命令
 */

public abstract class EtAndBtnCommand extends BaseCommand {

    public List<Pair<String, String>> editTextList;
    public List<String> buttonList;

    public List<String> getButtonList() {
        return buttonList;
    }

    public List<Pair<String, String>> getEditTextList() {
        return editTextList;
    }

    public void setButtonList(List<String> buttonList) {
        this.buttonList = buttonList;
    }

    public void setEditTextList(List<Pair<String, String>> editTextList) {
        this.editTextList = editTextList;
    }

    /**
     * 按钮点击事件回调
     *
     * @param index 按钮顺序
     * @param editTextValue editText的值
     */
    abstract public void click(int index, String... editTextValue);

    /**
     * Arrays.asList wraps the given array in a fixed-size list, so calling add or remove on the
     * result throws UnsupportedOperationException; the varargs setEditTextList works the same way.
     */
    public void setButtonList (String... btnList) {
        buttonList = Arrays.asList(btnList);
    }

    public void setEditTextList(Pair<String, String>... editTextList) {
        this.editTextList = Arrays.asList(editTextList);
    }

    public EtAndBtnCommand(List<Pair<String, String>> editTextList, List<String> buttonList) {
        this.editTextList = editTextList;
        this.buttonList   = buttonList;
    }

    /**
     * Leaves both lists null until a setter is called.
     */
    public EtAndBtnCommand() {}

}
