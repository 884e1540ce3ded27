/*
 * Describes a named button with a description, a click listener and a finish flag. The
 * constructors differ only in which of these they set, and each value is kept as given for a
 * consumer to read.
 */
package com.jalnoren.debug.command;

import android.view.View;

public class ButtonCommand extends BaseCommand {

    private String name;
    private String describe;
    private View.OnClickListener onClickListener;
    private boolean finish;
    public String getDescribe() {
        return describe;
    }

    public String getName() {
        return name;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Delegates with an empty description, so like the three-argument form it leaves finish at
     * false.
     */
    public ButtonCommand(String name, View.OnClickListener listener) {
        this(name, "", listener);
    }

    /**
     * Leaves finish at its default of false; use the four-argument constructor or setFinish to
     * turn it on.
     */
    public ButtonCommand(String name, String describe, View.OnClickListener onClickListener) {
        this.name = name;
        this.describe = describe;
        this.onClickListener = onClickListener;
    }

    public ButtonCommand(String name, String describe, boolean finish, View.OnClickListener onClickListener) {
        this.name = name;
        this.describe = describe;
        this.finish   = finish;
        this.onClickListener = onClickListener;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }
}
