/*
 * Minimal handle through which a caller appends one line to a page's log.
 */
package com.ralbetec.jalnoren.debug.base.interfaces;

public interface IEditAndButtonPageLogContorl {
    void addLog(String logString);
}
