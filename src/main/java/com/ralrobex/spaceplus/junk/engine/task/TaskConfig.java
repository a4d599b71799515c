package com.ralrobex.spaceplus.junk.engine.task;

/**
 * The delete flags a clean starts from (see JunkTask's FLAG_ constants).
 */
public class TaskConfig {
    private final int flags;

    public TaskConfig(int flags) {
        this.flags = flags;
    }

    public int getFlags() {
        return flags;
    }
}
