/*
 * Supplies a string value each time getValue is called.
 */
package com.ralbetec.jalnoren.debug.base.interfaces;

public interface PairCallback {
    String getValue();
}
