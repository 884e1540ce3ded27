/*
 * A command that only carries one line of text, fixed at construction.
 */
package com.jalnoren.debug.command;

/**
 * 文本命令：一行文字
 */
public class TextCommand extends BaseCommand {

    private final String name;

    public TextCommand(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
