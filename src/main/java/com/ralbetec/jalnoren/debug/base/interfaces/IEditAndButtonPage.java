/*
 * Fluent setup of an edit-box and button page: labels, log toggle, log lines and listener; each
 * call returns the page.
 */
package com.ralbetec.jalnoren.debug.base.interfaces;

public interface IEditAndButtonPage {
    IEditAndButtonPage setEditTexts(String... texts);

    IEditAndButtonPage setButtons(String... texts);

    IEditAndButtonPage setEnableLog(boolean enableLog);

    IEditAndButtonPage addLog(String logString);

    IEditAndButtonPage setListener(IDebugEditAndButtonPageListener iDebugEditAndButtonPageListener);
}
