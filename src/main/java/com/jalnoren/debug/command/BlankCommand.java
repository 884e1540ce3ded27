package com.jalnoren.debug.command;

/**
 * 空占位命令
 */
public class BlankCommand extends BaseCommand {
}
