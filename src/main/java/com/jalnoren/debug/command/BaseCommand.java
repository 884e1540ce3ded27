/*
 * Empty supertype that the button, input, pair and switch commands extend; it holds no state.
 */
package com.jalnoren.debug.command;

public class BaseCommand {
}
