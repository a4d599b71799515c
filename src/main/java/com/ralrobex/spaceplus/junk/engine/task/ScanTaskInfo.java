package com.ralrobex.spaceplus.junk.engine.task;

/**
 * Which task handled an item and how it ended, for the clean log.
 */
public class ScanTaskInfo {
    public final String name;
    public final int state;

    public ScanTaskInfo(String name, int state) {
        this.name = name;
        this.state = state;
    }
}
