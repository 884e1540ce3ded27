/*
 * Holds a titled list of command groups. The nested Builder collects groups into a new list and
 * gives that same list object to the page it builds; a page made with new has no list until
 * setGroups is called.
 */
package com.jalnoren.debug;

import java.util.ArrayList;
import java.util.List;

public class CommandPage {

    private List<CommandGroup> groups;
    private String title;

    public void addGroup (CommandGroup group) {
        // Adds only when a list exists; on a page created directly and never given setGroups, the
        // group is dropped without error.
        if (groups != null) {
            groups.add(group);
        }
    }

    public List<CommandGroup> getGroups() {
        return groups;
    }

    public String getTitle() {
        return title;
    }

    public void setGroups(List<CommandGroup> groups) {
        this.groups = groups;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static class Builder {

        private List<CommandGroup> groups;
        private String title;

        public Builder(String title) {
            this.title = title;
            groups = new ArrayList<>();
        }

        public Builder addCommandGroup(CommandGroup group) {
            groups.add(group);
            return this;
        }

        public CommandPage build() {
            CommandPage page = new CommandPage();
            page.title = title;
            // The page gets the builder's own list, not a copy, so groups added to this Builder
            // after build also appear on the page.
            page.groups = groups;
            return page;
        }

    }

}
