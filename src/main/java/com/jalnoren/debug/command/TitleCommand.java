/*
 * A command that only carries a subheading string, fixed at construction.
 */
package com.jalnoren.debug.command;

/**
 * 标题命令：命令组内的小标题
 */
public class TitleCommand extends BaseCommand {

    private final String title;

    public TitleCommand(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
