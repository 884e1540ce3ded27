/*
 * Stand-in for the Aiolos SDK's exit callback (com.jalnoren.aiolos.interfaces.IOnExitListener),
 * the maker's analytics library, which no registry serves.
 */
package com.jalnoren.aiolos.interfaces;

/** Called once the SDK has finished its exit work. */
public interface IOnExitListener {
    void onExit();
}
