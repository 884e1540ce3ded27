/*
 * Key-value command whose value is either fixed at construction or produced on demand by a
 * Callback. Each constructor fills one source and leaves the other null.
 */
package com.jalnoren.debug.command;

/**
 * 键值对命令
 */

public class PairCommand extends BaseCommand {

    /**
     * Produces the value when it is read; the command's own getValue returns only the stored
     * field, which is null for pairs built with a callback.
     */
    public interface Callback {
        String getValue();
    }

    private String key;
    private String value;
    private Callback callback;

    public Callback getCallback() {
        return callback;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public PairCommand(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public PairCommand (String key, Callback callback) {
        this.key = key;
        this.callback = callback;
    }

}
