/*
 * Describes a named toggle with a description and a Callback. The name-only constructor delegates
 * with an empty description.
 */
package com.jalnoren.debug.command;

public class SwitchCommand extends BaseCommand {

    /**
     * getValue returns a boolean state and changeSwitch takes the new checked value; the command
     * stores no boolean of its own, so the callback owns the state.
     */
    public interface Callback {

        boolean getValue();

        void changeSwitch(boolean isChecked);

    }

    private String name;
    private String describe;
    private Callback callback;

    public Callback getCallback() {
        return callback;
    }

    public String getDescribe() {
        return describe;
    }

    public String getName() {
        return name;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setName(String name) {
        this.name = name;
    }

    public SwitchCommand(String name, Callback callback) {
        this(name, "", callback);
    }

    public SwitchCommand(String name, String describe, Callback callback) {
        this.name = name;
        this.describe = describe;
        this.callback = callback;
    }

}
