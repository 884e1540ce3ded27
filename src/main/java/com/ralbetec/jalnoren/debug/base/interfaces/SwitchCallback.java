/*
 * Reads a switch's current state and receives each new checked state.
 */
package com.ralbetec.jalnoren.debug.base.interfaces;

public interface SwitchCallback {
    boolean getValue();
    void changeSwitch(boolean isChecked);
}
