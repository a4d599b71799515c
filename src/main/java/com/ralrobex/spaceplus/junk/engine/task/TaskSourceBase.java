package com.ralrobex.spaceplus.junk.engine.task;

/**
 * Hands out the delete tasks of one kind of junk, one at a time; null when none is left.
 */
public abstract class TaskSourceBase {
    public abstract JunkTask nextTask();
}
