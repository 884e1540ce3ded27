/*
 * Base for one block of console commands. Subclasses fill in the title, the width and the command
 * list in initData. refresh clears the list before rebuilding it, so repeated refreshes do not
 * duplicate commands.
 */
package com.jalnoren.debug;

import com.jalnoren.debug.command.BaseCommand;

import java.util.ArrayList;
import java.util.List;

/**
 * 命令组：控制台命令页上的一块，子类在 initData 中设置标题、宽度并添加命令；
 * refresh 清空后重新执行 initData，使开关、数值显示当前状态
 */
public abstract class CommandGroup {

    private String title;
    /** 宽度（px），0 为布局默认宽度 */
    private int width;
    private final List<BaseCommand> commands = new ArrayList<>();

    public abstract void initData();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void addCommand(BaseCommand command) {
        commands.add(command);
    }

    /**
     * Returns the live list, so a caller holding it sees the result of a later refresh.
     */
    public List<BaseCommand> getCommands() {
        return commands;
    }

    /** 清空命令并重新生成 */
    public void refresh() {
        commands.clear();
        initData();
    }
}
