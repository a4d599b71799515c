package com.ralrobex.spaceplus.boost.engine.settings;

/**
 * Options of a process scan, passed in CpuCleanParams.params under key 1.
 */
public class CpuSettings {
    /** Samples each app's CPU use during the scan (takes about half a second more). */
    public boolean scanEnabled;
    /** Selects every cleanable app, including those the user unchecked before. */
    public boolean cleanEnabled;
}
