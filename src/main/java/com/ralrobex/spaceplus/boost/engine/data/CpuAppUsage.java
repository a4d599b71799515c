package com.ralrobex.spaceplus.boost.engine.data;

/**
 * One app that the CPU cooler found using too much CPU. Usages are in percent.
 */
public class CpuAppUsage {
    public String packageName;
    public String appName;
    public int cpuUsage;
    /** The usage the monitor counts as normal for this app. */
    public int baselineUsage;
    public String cpuDetail;
    /** How far cpuUsage lies above baselineUsage, in percent of the baseline. */
    public int overPercent;
}
