/*
 * Holds one synchronized linked list of log entries, returned by reference to every caller.
 */
package com.jalnoren.plugin.debugsystem.base;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class BaseLogManager<T> {

    private List<T> logs = Collections.synchronizedList(new LinkedList<T>());

    public List<T> getLogs() {
        return logs;
    }
}
