/*
 * Immutable description of one task for an AppLeftoverScanTask, holding its name, its type,
 * whether subdirectories are included and whether it is enabled.
 */
package com.ralrobex.spaceplus.junk.engine.task;

class TaskInfo {
    public final String name;
    public final int type;
    public final boolean includeSubdirs;
    public final boolean enabled;

    TaskInfo(AppLeftoverScanTask owner, String name, int type, boolean includeSubdirs, boolean enabled) {
        this.owner = owner;
        this.name = name;
        this.type = type;
        this.includeSubdirs = includeSubdirs;
        this.enabled = enabled;
    }

    final AppLeftoverScanTask owner;
}
